/*
 * Shows the pause popup: a full-width background, a heading and two buttons, home and pause, that
 * slide up from below when startAnimation is called and back down after pause is released over
 * itself. There is no start delay, and present draws on every call. update moves the pieces and
 * reads touch only once none is moving. Releasing home goes to the home screen. Releasing pause
 * slides the popup out and, when the background's slide-out ends, sets the game screen's state to
 * GAME_STARTED.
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
import com.seltetix.vector.shoot.texture.PopUpTH;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PlayPausePopUp {

	/**
	 * Ids stored on the buttons and held in touchId for the press and release handlers.
	 */
	public static final int HOME_ID = 1;
	public static final int PAUSE_ID = 2;
	
	private ScreenHandler handler;
	private Button background,heading;
	private Button home,pause;
	private Vector2 touchPos = new Vector2();
	private ArrayList<Button> iconList = new ArrayList<Button>();
	/**
	 * Holds background, heading, home, pause in the same order in which initAnimation fills
	 * inAnimList and outAnimList; the loops pair them by index.
	 */
	private ArrayList<Button> gameObjList = new ArrayList<Button>();
	private ArrayList<GLTranslateAnimation> inAnimList = new ArrayList<GLTranslateAnimation>();
	private ArrayList<GLTranslateAnimation> outAnimList = new ArrayList<GLTranslateAnimation>();
	/**
	 * Seconds each slide lasts; in and out animations all use it, so pieces started together end
	 * together.
	 */
	private float animTimeDuration = 0.3f;
	
	/**
	 * Id of the button last pressed down, or -1 when none.
	 */
	private int touchId = -1;
	
	public PlayPausePopUp(ScreenHandler handler) {
		this.handler = handler;
		
		float width = handler.WORLD_WIDTH;
		// Keeps the background texture's aspect ratio at full world width; centring at height / 2
		// below then puts its bottom edge at y = 0.
		float height = Helper.getHeight(width , PopUpTH.BACKGROUND.width / PopUpTH.BACKGROUND.height);
		
		this.background = new Button(handler.WORLD_WIDTH / 2,height / 2,width,height);
		this.background.setTextureRegion(PopUpTH.TR_BACKGROUND);
		
		width = 1.0f;
		height = Helper.getHeightRatio(handler.WORLD_WIDTH, handler.WORLD_HEIGHT, handler.glGraphics, width);
		
		float headingWidth = 2.5f;
		float headingHeight = Helper.getHeight(headingWidth, PopUpTH.PAUSE_HEADING.width / PopUpTH.PAUSE_HEADING.height);
		
		// Aligns the heading's top with the background's top: a background 8 high and a heading 1
		// high give y = 4 + 4 - 0.5 = 7.5.
		this.heading = new Button(handler.WORLD_WIDTH / 2,this.background.position.y + (this.background.bounds.height / 2) - headingHeight / 2,headingWidth,headingHeight);
		this.heading.setTextureRegion(PopUpTH.TR_PAUSE_HEADING);
		
		float xOffset = 2.0f;
		// Centres both buttons plus the gap: world width 10 gives span 4 and xPos = 3, so home's
		// centre is 3.5 and pause's is 6.5.
		float xPos = (handler.WORLD_WIDTH - (2 * width + xOffset)) / 2;
		// Puts the buttons just under the heading, with their tops reaching 0.1 into it.
		float yPos = this.heading.position.y - this.heading.bounds.height / 2 - height / 2 + 0.1f;
		
		this.home = new Button(xPos + width / 2,yPos,width,height);
		this.home.setId(HOME_ID);
		this.home.setTextureRegion(PopUpTH.TR_HOME_INACTIVE);
		
		this.pause = new Button(xPos + width + xOffset + width / 2,yPos,width,height);
		this.pause.setId(PAUSE_ID);
		this.pause.setTextureRegion(PopUpTH.TR_PAUSE_INACTIVE);
		
		this.iconList.add(this.home);
		this.iconList.add(this.pause);
		
		this.gameObjList.add(this.background);
		this.gameObjList.add(this.heading);
		this.gameObjList.add(this.home);
		this.gameObjList.add(this.pause);
		
		initAnimation();
	}
	
	private void initHeadingAnim(){
		GLTranslateAnimation inAnim = new GLTranslateAnimation(0,0,animTimeDuration,0,0);
		inAnim.fromX = this.heading.position.x;
		// Starts one background height lower, so the heading rises with the background and keeps
		// its offset to it.
		inAnim.fromY = this.heading.position.y - this.background.bounds.height;
		inAnim.toX = this.heading.position.x;
		inAnim.toY = this.heading.position.y;
		inAnim.init();
		inAnimList.add(inAnim);
	}
	
	/**
	 * Keep these calls in gameObjList order; startAnimation and handleOutAnimation match
	 * animations to pieces by index.
	 */
	private void initAnimation() {
		initBgAnim();
		initHeadingAnim();
		initHomeAnim();
		initPauseAnim();
		
		// Each out animation swaps its in animation's endpoints, so the popup slides back down
		// along the same path.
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
	
	private void initPauseAnim(){
		GLTranslateAnimation inAnim = new GLTranslateAnimation(0,0,animTimeDuration,0,0);
		inAnim.fromX = this.pause.position.x;
		inAnim.fromY = this.pause.position.y - this.background.bounds.height;
		inAnim.toX = this.pause.position.x;
		inAnim.toY = this.pause.position.y;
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
		// With height 8, position.y is 4, so the background moves from -4 to 4, the same 8 units
		// as the other pieces.
		inAnim.fromY = -this.background.position.y;
		inAnim.toX = this.background.position.x;
		inAnim.toY = this.background.position.y;
		inAnim.init();
		inAnimList.add(inAnim);
	}
	
	/**
	 * Starts every piece's slide-in, passes null as the background's end listener and sets touchId
	 * back to -1, so a press left over from the last time the popup was open does not carry over.
	 */
	public void startAnimation(){
		for(int i = 0;i < gameObjList.size();i++){
			Button obj = gameObjList.get(i);
			obj.startAnimation(inAnimList.get(i));
		}
		
		Button obj = gameObjList.get(0);
		obj.setAnimationListener(null);
		touchId = -1;
	}

	/**
	 * Touch is read only in a frame where no piece moved, so buttons cannot be pressed mid-slide.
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
	}

	private void handleTouch() {
		List<Input.TouchEvent> touchEventList = handler.getGameObj().getInput().getTouchEvents();
		int len = touchEventList.size();
		for(int i = 0;i < len;i++){
			Input.TouchEvent touchEvent = touchEventList.get(i);
			// Converts screen coordinates to world units in place before the bounds tests.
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
	 * The loop does not stop at the first hit, so if button bounds overlapped, each hit button
	 * would turn active and touchId would keep the last one's id.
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
					icon.setTextureRegion(PopUpTH.TR_HOME_ACTIVE);
					break;
				case PAUSE_ID:
					touchId = PAUSE_ID;
					icon.setTextureRegion(PopUpTH.TR_PAUSE_ACTIVE);
					break;
				}
			}
		}
	}
	
	/**
	 * An action runs only when the release lands inside the button that was pressed down; every
	 * button goes back to its inactive texture on any release.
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
					// The hide is posted to the UI thread, then the screen switches to home
					// without waiting for it.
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
				icon.setTextureRegion(PopUpTH.TR_HOME_INACTIVE);
				break;
			case PAUSE_ID:
				if(performAction){
					// Pause plays sound 2 and only starts the slide-out; the game state changes
					// when that slide-out ends.
					handler.soundManager.playSound(2);
					handleOutAnimation();
				}
				icon.setTextureRegion(PopUpTH.TR_PAUSE_INACTIVE);
				break;
			}
		}
	}
	
	/**
	 * All out animations share one duration and start here together, so the end of the
	 * background's slide-out marks the whole popup as gone.
	 */
	public void handleOutAnimation() {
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
				
				GameScreen screen = (GameScreen) handler.getScreenObject(ScreenHandler.GAME_SCREEN);
				// The state changes only inside this listener, so the game stays paused while the
				// popup slides away.
				screen.currentState = GameScreen.GAME_STARTED;	//SHOW GAME AFTER ANIMATION FINISHES
			}
		});
	}	

	/**
	 * Blending with GL_ONE and GL_ONE_MINUS_SRC_ALPHA suits premultiplied-alpha textures. Pieces
	 * are drawn as background, home, pause, heading, each over the ones before.
	 */
	public void present(float deltaTime) {
		handler.glGraphics.getGL().glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		SpriteBatcher batcher = handler.batcher;
		
		batcher.beginBatch(PopUpTH.POPUP_TEXTURE);
		
		// While the background moves, all pieces are drawn at their animated tX and tY. Only
		// TRANSLATE is handled, so another animation type would draw nothing until it ends.
		if(this.background.isAnimating()){
			switch(background.getCurrentAnimationType()){
			case GLAnimation.TRANSLATE:
				batcher.drawSprite(background.tX, background.tY, background.bounds.width,background.bounds.height, background.getTextureRegion());
				batcher.drawSprite(this.home.tX, this.home.tY, this.home.bounds.width,this.home.bounds.height, this.home.getTextureRegion());
				batcher.drawSprite(this.pause.tX, this.pause.tY, this.pause.bounds.width,this.pause.bounds.height, this.pause.getTextureRegion());
				batcher.drawSprite(this.heading.tX, this.heading.tY, this.heading.bounds.width,this.heading.bounds.height, this.heading.getTextureRegion());
				break;
			}
		} else {
			batcher.drawSprite(this.background.position.x, this.background.position.y, this.background.bounds.width,this.background.bounds.height, this.background.getTextureRegion());
			batcher.drawSprite(this.home.position.x, this.home.position.y, this.home.bounds.width,this.home.bounds.height, this.home.getTextureRegion());
			batcher.drawSprite(this.pause.position.x, this.pause.position.y, this.pause.bounds.width,this.pause.bounds.height, this.pause.getTextureRegion());
			batcher.drawSprite(this.heading.position.x, this.heading.position.y, this.heading.bounds.width,this.heading.bounds.height, this.heading.getTextureRegion());
		}
		
		batcher.endBatch();
	}
}
