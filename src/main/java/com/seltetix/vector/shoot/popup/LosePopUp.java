/*
 * Shows the lose popup: a full-width background, a heading and two buttons, home and retry, that
 * slide up from below and later back down. update counts elapsed time. Once one second has passed,
 * it makes the ad layout visible and starts the slide-in; until then present draws nothing and
 * handleTouch drops touches. While any piece moves, touch is not read. After that, a press and
 * release on one button either switches to the home screen or slides the popup out and, when the
 * background's slide-out ends, restarts the game screen at level 1.
 */
package com.seltetix.vector.shoot.popup;

import android.app.Activity;
import android.widget.LinearLayout;

import com.v2.bros.framework.animation.GLAnimation;
import com.v2.bros.framework.animation.GLAnimationListener;
import com.v2.bros.framework.animation.GLTranslateAnimation;
import com.v2.bros.framework.game2d.GameObject;
import com.v2.bros.framework.gl.SpriteBatcher;
import com.v2.bros.framework.math.OverlapTester;
import com.v2.bros.framework.math.Vector2;
import com.v2.bros.game.gl.framework.Input;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ScreenHandler;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.texture.LosePopUpTH;
import com.seltetix.vector.shoot.texture.PopUpTH;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LosePopUp {

	/**
	 * Ids stored on the buttons and held in touchId; handleActionDown and handleActionUp switch on
	 * them.
	 */
	public static final int HOME_ID = 1;
	public static final int RETRY_ID = 2;
	
	private ScreenHandler handler;
	private Button background,heading;
	private Button home,retry;
	private Vector2 touchPos = new Vector2();
	/**
	 * iconList holds only the two pressable buttons; gameObjList holds all four pieces as
	 * background, heading, home, retry, the same order in which initAnimation fills inAnimList and
	 * outAnimList.
	 */
	private ArrayList<Button> iconList = new ArrayList<Button>();
	private ArrayList<Button> gameObjList = new ArrayList<Button>();
	private ArrayList<GLTranslateAnimation> inAnimList = new ArrayList<GLTranslateAnimation>();
	private ArrayList<GLTranslateAnimation> outAnimList = new ArrayList<GLTranslateAnimation>();
	/**
	 * Seconds each slide lasts; every in and out animation uses this one value, so pieces started
	 * together also finish together.
	 */
	private float animTimeDuration = 0.35f;
	boolean start = true;
	/**
	 * Id of the button that got the last TOUCH_DOWN, or -1 when none is pressed; handleTouch sets
	 * it back to -1 after each TOUCH_UP.
	 */
	private int touchId = -1;
	/**
	 * Seconds summed by update; present draws nothing until this passes totalTimeToWait.
	 */
	private float wait;
	private float totalTimeToWait = 1.0f;
	/**
	 * True until the delayed slide-in has been started; while true, handleTouch drops every event.
	 */
	private boolean startAnimation = true;
	/**
	 * Kept only for getScore and setScore; nothing in this class reads it.
	 */
	private int score;
	
	public LosePopUp(ScreenHandler handler) {
		this.handler = handler;
		
		float width = handler.WORLD_WIDTH;
		// Keeps the background texture's aspect ratio at full world width.
		float height = Helper.getHeight(width , LosePopUpTH.BACKGROUND.width / LosePopUpTH.BACKGROUND.height);
		
		// Centring at height / 2 puts the background's bottom edge at y = 0.
		this.background = new Button(handler.WORLD_WIDTH / 2,height / 2,width,height);
		this.background.setTextureRegion(LosePopUpTH.TR_BACKGROUND);
		
		width = 2.5f;
		height = Helper.getHeight(width, LosePopUpTH.LOSE.width / LosePopUpTH.LOSE.height);
		
		// Aligns the heading's top with the background's top: a background 8 high has its centre
		// at 4, so a heading 1 high gets y = 4 + 4 - 0.5 = 7.5.
		this.heading = new Button(handler.WORLD_WIDTH / 2,this.background.position.y + (this.background.bounds.height / 2) - height / 2,width,height);
		this.heading.setTextureRegion(LosePopUpTH.TR_LOSE);
		
		width = 1.0f;
		height = Helper.getHeightRatio(handler.WORLD_WIDTH, handler.WORLD_HEIGHT, handler.glGraphics, width);
		
		float xOffset = 2.0f;
		// Centres both buttons plus the gap between them: with world width 10 the span is 2 * 1 +
		// 2 = 4, so xPos = 3, home's centre is 3.5 and retry's is 3 + 1 + 2 + 0.5 = 6.5.
		float xPos = (handler.WORLD_WIDTH - (2 * width + xOffset)) / 2;
		// Puts the buttons just under the heading, with their tops reaching 0.1 into it.
		float yPos = this.heading.position.y - this.heading.bounds.height / 2 - height / 2 + 0.1f;
		
		this.home = new Button(xPos + width / 2,yPos,width,height);
		this.home.setId(HOME_ID);
		this.home.setTextureRegion(LosePopUpTH.TR_HOME_INACTIVE);
		
		this.retry = new Button(xPos + width + xOffset + width / 2,yPos,width,height);
		this.retry.setId(RETRY_ID);
		this.retry.setTextureRegion(LosePopUpTH.TR_RETRY_INACTIVE);
		
		this.iconList.add(this.home);
		this.iconList.add(this.retry);
		
		this.gameObjList.add(this.background);
		this.gameObjList.add(this.heading);
		this.gameObjList.add(this.home);
		this.gameObjList.add(this.retry);
		
		initAnimation();
	}
	
	/**
	 * Starts one background height below the heading's place, so it rises the same distance as the
	 * background and keeps its offset to it during the slide.
	 */
	private void initHeadingAnim(){
		GLTranslateAnimation inAnim = new GLTranslateAnimation(0,0,animTimeDuration,0,0);
		inAnim.fromX = this.heading.position.x;
		inAnim.fromY = this.heading.position.y - this.background.bounds.height;
		inAnim.toX = this.heading.position.x;
		inAnim.toY = this.heading.position.y;
		inAnim.init();
		inAnimList.add(inAnim);
	}
	
	/**
	 * The four init calls must stay in gameObjList order, because startAnimation and
	 * handleOutAnimation pair the lists by index.
	 */
	private void initAnimation() {
		initBgAnim();
		initHeadingAnim();
		initHomeAnim();
		initRetryAnim();
		
		// Each out animation is its in animation with the endpoints swapped, so the slide-out
		// retraces the slide-in downward.
		for(int i = 0;i < inAnimList.size();i++){
			GLTranslateAnimation outAnim = new GLTranslateAnimation(0,0,animTimeDuration,0,0);

			GLTranslateAnimation inAnim = inAnimList.get(i);
			outAnim.fromX = inAnim.toX;
			outAnim.fromY = inAnim.toY;
			outAnim.toX = inAnim.fromX;
			outAnim.toY = inAnim.fromY;
			outAnim.init();
			outAnimList.add(outAnim);
		}
	}
	
	private void initRetryAnim(){
		GLTranslateAnimation inAnim = new GLTranslateAnimation(0,0,animTimeDuration,0,0);
		inAnim.fromX = this.retry.position.x;
		inAnim.fromY = this.retry.position.y - this.background.bounds.height;
		inAnim.toX = this.retry.position.x;
		inAnim.toY = this.retry.position.y;
		inAnim.init();
		inAnimList.add(inAnim);
	}
	
	private void initHomeAnim(){
		GLTranslateAnimation inAnim = new GLTranslateAnimation(0,0,animTimeDuration,0,0);
		inAnim.fromX = this.home.position.x;
		inAnim.fromY = this.home.position.y - this.background.bounds.height;
		inAnim.toX = this.home.position.x;
		inAnim.toY = this.home.position.y;
		inAnim.init();
		inAnimList.add(inAnim);
	}
	
	private void initBgAnim(){
		GLTranslateAnimation inAnim = new GLTranslateAnimation(0,0,animTimeDuration,0,0);
		inAnim.fromX = this.background.position.x;
		// position.y is half the height, so -position.y equals position.y minus the height: with
		// height 8 the background moves from -4 to 4, the same 8 units as the other pieces.
		inAnim.fromY = -this.background.position.y;
		inAnim.toX = this.background.position.x;
		inAnim.toY = this.background.position.y;
		inAnim.init();
		inAnimList.add(inAnim);
	}
	
	/**
	 * Android views must be changed on the UI thread, so the ad layout's visibility change is
	 * posted with runOnUiThread.
	 */
	public void startAnimation(){
		Activity a = (Activity) handler.getGameObj();
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handler.largeAdLayout.setVisibility(LinearLayout.VISIBLE);
			}
		});
		
		for(int i = 0;i < gameObjList.size();i++){
			Button obj = gameObjList.get(i);
			obj.startAnimation(inAnimList.get(i));
		}
		
		// The background gets a listener whose onAnimationEnd is empty, so nothing runs when the
		// slide-in ends.
		Button obj = gameObjList.get(0);
		obj.setAnimationListener(new GLAnimationListener() {
			
			@Override
			public void onAnimationEnd(GameObject obj) {
			}
		});
	}

	/**
	 * Touch is read only in a frame where no piece moved, so buttons cannot be pressed mid-slide.
	 * The delay check comes after touch, so in the frame where wait reaches one second,
	 * handleTouch still drops events.
	 */
	public void update(float deltaTime) {
		boolean handleIt = true;
		for(int i = 0;i < gameObjList.size();i++){
			Button obj = gameObjList.get(i);
			if(obj.isAnimating()){
				obj.update(deltaTime);
				handleIt = false;
			}
		}
		
		if(handleIt){
			handleTouch();
		}
		
		wait += deltaTime;
		// startAnimation turns false after the first call, so the slide-in starts once even though
		// wait keeps growing.
		if(wait >= totalTimeToWait && startAnimation){
			startAnimation();
			startAnimation = false;
		}
	}

	private void handleTouch() {
		List<Input.TouchEvent> touchEventList = handler.getGameObj().getInput().getTouchEvents();
		// Touches before the slide-in starts are taken and dropped: the buttons do not show yet.
		if(startAnimation)		return;
		int len = touchEventList.size();
		for(int i = 0;i < len;i++){
			Input.TouchEvent touchEvent = touchEventList.get(i);
			// Converts screen coordinates to world units in place, so the bounds tests compare
			// like with like.
			touchPos.set(touchEvent.x, touchEvent.y);
			handler.camera.touchToWorld(touchPos);
			
			switch(touchEvent.type){
			case Input.TouchEvent.TOUCH_DOWN:
				handleActionDown();
				break;
			case Input.TouchEvent.TOUCH_UP:
				handleActionUp();
				touchId = -1;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The break stops at the first button whose bounds hold the point, so one touch never marks
	 * two buttons pressed.
	 */
	private void handleActionDown(){
		for(int i = 0;i < iconList.size();i++){
			Button icon = iconList.get(i);
			boolean activeTexture = false;
			if(OverlapTester.pointInRectangle(icon.bounds, touchPos)){
				activeTexture = true;
			}
			
			if(activeTexture){
				switch(icon.getId()){
				case HOME_ID:
					touchId = HOME_ID;
					icon.setTextureRegion(LosePopUpTH.TR_HOME_ACTIVE);
					break;
				case RETRY_ID:
					touchId = RETRY_ID;
					icon.setTextureRegion(LosePopUpTH.TR_RETRY_ACTIVE);
					break;
				}
				break;
			}
		}
	}
	
	/**
	 * An action runs only when the release lands inside the same button that was pressed down, so
	 * sliding off a button cancels it. Every button goes back to its inactive texture on any
	 * release.
	 */
	private void handleActionUp(){
		for(int i = 0;i < iconList.size();i++){
			Button icon = iconList.get(i);
			boolean performAction = false;
			if(OverlapTester.pointInRectangle(icon.bounds, touchPos) && touchId == icon.getId()){
				performAction = true;
			}
			
			switch(icon.getId()){
			case HOME_ID:
				if(performAction){
					// The hide is posted to the UI thread, then the current screen switches to
					// home without waiting for it.
					handler.checkForAppPromotion();
					handler.soundManager.playSound(1);
					Activity a = (Activity)handler.getGameObj();
					a.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							handler.largeAdLayout.setVisibility(LinearLayout.GONE);
						}
					});
					handler.setCurrentScreen(ScreenHandler.HOME_SCREEN);	
				}
				icon.setTextureRegion(LosePopUpTH.TR_HOME_INACTIVE);
				break;
			case RETRY_ID:
				if(performAction){
					handler.soundManager.playSound(1);
					handleOutAnimation();
				}
				icon.setTextureRegion(LosePopUpTH.TR_RETRY_INACTIVE);
				break;
			}
		}
	}
	
	/**
	 * All out animations share one duration and start here together, so the end of the
	 * background's slide-out marks the whole popup as gone.
	 */
	private void handleOutAnimation() {
		for(int i = 0;i < gameObjList.size();i++){
			Button obj = gameObjList.get(i);
			obj.startAnimation(outAnimList.get(i));
		}
		
		Button obj = gameObjList.get(0);
		obj.setAnimationListener(new GLAnimationListener() {
			
			@Override
			public void onAnimationEnd(GameObject obj) {
				Activity a = (Activity) handler.getGameObj();
				a.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						handler.largeAdLayout.setVisibility(LinearLayout.GONE);
					}
				});
				
				// Sets level 1 before initGameScreen, then calls initLifeAndScore, so a retry
				// begins again from the first level.
				GameScreen screen = (GameScreen) handler.getScreenObject(ScreenHandler.GAME_SCREEN);
				screen.setCurrentLevel(1);	//SELECT FIRST LEVEL
				screen.initGameScreen();
				screen.initLifeAndScore();
			}
		});
	}

	/**
	 * Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA suits premultiplied-alpha textures. Pieces
	 * are drawn as background, home, retry, heading, each over the ones before.
	 */
	public void present(float deltaTime) {
		if(wait > totalTimeToWait){
			handler.glGraphics.getGL().glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			SpriteBatcher batcher = handler.batcher;
			
			batcher.beginBatch(PopUpTH.POPUP_TEXTURE);
			
			// While the background moves, all four pieces are drawn at their animated tX and tY.
			// Only TRANSLATE is handled, so another animation type would draw nothing until it
			// ends.
			if(this.background.isAnimating()){
				switch(background.getCurrentAnimationType()){
				case GLAnimation.TRANSLATE:
					batcher.drawSprite(background.tX, background.tY, background.bounds.width,background.bounds.height, background.getTextureRegion());
					batcher.drawSprite(this.home.tX, this.home.tY, this.home.bounds.width,this.home.bounds.height, this.home.getTextureRegion());
					batcher.drawSprite(this.retry.tX, this.retry.tY, this.retry.bounds.width,this.retry.bounds.height, this.retry.getTextureRegion());
					batcher.drawSprite(this.heading.tX, this.heading.tY, this.heading.bounds.width,this.heading.bounds.height, this.heading.getTextureRegion());
					break;
				}
			} else {
				batcher.drawSprite(this.background.position.x, this.background.position.y, this.background.bounds.width,this.background.bounds.height, this.background.getTextureRegion());
				batcher.drawSprite(this.home.position.x, this.home.position.y, this.home.bounds.width,this.home.bounds.height, this.home.getTextureRegion());
				batcher.drawSprite(this.retry.position.x, this.retry.position.y, this.retry.bounds.width,this.retry.bounds.height, this.retry.getTextureRegion());
				batcher.drawSprite(this.heading.position.x, this.heading.position.y, this.heading.bounds.width,this.heading.bounds.height, this.heading.getTextureRegion());
			}
			
			batcher.endBatch();
		}
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
