/*
 * Shows an exit confirmation popup made of four buttons, a background, a heading and yes and no
 * icons, which slide up from below. The constructor lays them out and builds an in and a reversed
 * out translation for each one. gameObjList, inAnimList and outAnimList share one index order,
 * which startAnimation and handleOutAnimation rely on to pair each button with its animation.
 * update advances the animations and reads touches only once none is running. Yes finishes the
 * game activity; no slides the popup out, and when the background finishes it hides the large ad
 * layout and resets the home screen state.
 */
package com.seltetix.vector.shoot.popup;

import android.app.Activity;
import android.view.View;

import com.v2.bros.framework.animation.GLAnimation;
import com.v2.bros.framework.animation.GLAnimationListener;
import com.v2.bros.framework.animation.GLTranslateAnimation;
import com.v2.bros.framework.game2d.GameObject;
import com.v2.bros.framework.gl.SpriteBatcher;
import com.v2.bros.framework.math.OverlapTester;
import com.v2.bros.framework.math.Vector2;
import com.v2.bros.game.gl.framework.Input;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.seltetix.vector.shoot.HomeScreen;
import com.seltetix.vector.shoot.ScreenHandler;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.texture.ExitPopUpTH;
import com.seltetix.vector.shoot.texture.PopUpTH;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ExitPopUp 
{
	public static final int YES_ID = 1;
	public static final int NO_ID = 2;
	
	public static final int BITMAP_WIDTH = 512;
	public static final int BITMAP_HEIGHT = 512;
	
	/**
	 * Reused for every touch event: handleTouch writes the world-space point here before calling
	 * handleActionDown or handleActionUp, which read it instead of taking a parameter.
	 */
	private Vector2 touchPos = new Vector2();
	
	private Button background, heading, yes, no;
	
	/**
	 * Holds only the two tappable icons, for hit tests; gameObjList holds all four buttons in draw
	 * and animation order, background first.
	 */
	private ArrayList<Button> iconList = new ArrayList<Button>();
	
	private ArrayList<Button> gameObjList = new ArrayList<Button>();

	private ArrayList<GLTranslateAnimation> inAnimList = new ArrayList<GLTranslateAnimation>();
	private ArrayList<GLTranslateAnimation> outAnimList = new ArrayList<GLTranslateAnimation>();

	private float animTimeDuration = 0.35f;
	
	private ScreenHandler handler;
	
	private HomeScreen homeScreen;

	public ExitPopUp(ScreenHandler handler, HomeScreen homeScreen)
	{
		this.handler = handler;
		this.homeScreen = homeScreen;

		// Background
		float bgWidth = 3.2f * 2.f;
		float bgRatio = ExitPopUpTH.BACKGROUND.width / ExitPopUpTH.BACKGROUND.height;
		float bgHeight = Helper.getHeight(bgWidth, bgRatio);

		// Centred horizontally, with its centre at half its height, so the bottom edge sits at
		// world y 0.
		background = new Button(handler.WORLD_WIDTH / 2.f, bgHeight / 2.f, bgWidth, bgHeight);
		background.setTextureRegion(ExitPopUpTH.TR_BACKGROUND);

		// heading of menu
		float h_width = 2.5f;
		float h_ratio = ExitPopUpTH.EXIT.width / ExitPopUpTH.EXIT.height;
		float h_height = Helper.getHeight(h_width, h_ratio);

		float x = handler.WORLD_WIDTH / 2.f;
		// Lines the heading's top edge up with the background's top edge.
		float y = background.position.y + (bgHeight / 2.f) - (h_height / 2.f); 
		heading = new Button(x, y, h_width, h_height);
		heading.setTextureRegion(ExitPopUpTH.TR_EXIT);

		float iconWidth = 1.f;
		float ratio = ExitPopUpTH.YES_ACTIVE.width / ExitPopUpTH.YES_ACTIVE.height;
		float iconHeight = Helper.getHeight(iconWidth, ratio);
		float dist = 2f;

		// Left edge of the icon pair, whose total span is two icon widths plus the gap, 4 units;
		// with a world width of 6.4 this gives 1.2, so yes is centred at 1.7 and no at 1.2 + 1 + 2
		// + 0.5 = 4.7.
		x = (handler.WORLD_WIDTH - ((iconWidth * 2) + dist)) / 2f;
		// Puts the icons just under the heading's bottom edge, lifted by 0.1.
		y = heading.position.y - (heading.bounds.height / 2f) - (iconHeight / 2f) + 0.1f;
		yes = new Button(x + (iconWidth / 2f), y, iconWidth, iconHeight);
		yes.setId(YES_ID);
		yes.setTextureRegion(ExitPopUpTH.TR_YES_INACTIVE);

		no = new Button(x + iconWidth + dist + (iconWidth / 2f), y, iconWidth, iconHeight);
		no.setId(NO_ID);
		no.setTextureRegion(ExitPopUpTH.TR_NO_INACTIVE);

		iconList.add(yes);
		iconList.add(no);

		gameObjList.add(background);
		gameObjList.add(heading);
		gameObjList.add(yes);
		gameObjList.add(no);

		initAnimation();
	}

	private void initAnimation()
	{
		// Called in the same order the buttons are added to gameObjList, so inAnimList index i
		// belongs to gameObjList index i.
		initBgAnim();
		initHeadingAnim();
		initYesAnim();
		initNoAnim();

		for(int i = 0; i < inAnimList.size(); i++)
		{
			// Each out animation is its in animation reversed, with start and end swapped, so the
			// popup leaves along the path it came in on.
			GLTranslateAnimation outAnim = new GLTranslateAnimation(0f, 0f, animTimeDuration, 0, 0);
			GLTranslateAnimation inAnim = inAnimList.get(i);
			outAnim.fromX = inAnim.toX;
			outAnim.fromY = inAnim.toY;
			outAnim.toX = inAnim.fromX;
			outAnim.toY = inAnim.fromY;
			outAnim.init();

			outAnimList.add(outAnim);
		}
	}

	private void initNoAnim()
	{
		GLTranslateAnimation noAnim = new GLTranslateAnimation(0f, 0f, animTimeDuration, 0, 0);
		noAnim.fromX = no.position.x;
		// Starts one background height below the resting spot and rises to it over the shared
		// duration.
		noAnim.fromY = no.position.y - background.bounds.height;
		noAnim.toX = no.position.x;
		noAnim.toY = no.position.y;
		noAnim.init();

		inAnimList.add(noAnim);
	}

	private void initYesAnim()
	{
		GLTranslateAnimation yesAnim = new GLTranslateAnimation(0f, 0f, animTimeDuration, 0, 0);
		yesAnim.fromX = yes.position.x;
		yesAnim.fromY = yes.position.y - background.bounds.height;
		yesAnim.toX = yes.position.x;
		yesAnim.toY = yes.position.y;
		yesAnim.init();

		inAnimList.add(yesAnim);
	}

	private void initHeadingAnim()
	{
		GLTranslateAnimation headingAnim = new GLTranslateAnimation(0f, 0f, animTimeDuration, 0, 0);
		headingAnim.fromX = heading.position.x;
		headingAnim.fromY = heading.position.y - background.bounds.height;
		headingAnim.toX = heading.position.x;
		headingAnim.toY = heading.position.y;
		headingAnim.init();

		inAnimList.add(headingAnim);
	}

	private void initBgAnim()
	{
		GLTranslateAnimation bgTAnim = new GLTranslateAnimation(0f, 0f, animTimeDuration, 0, 0);
		bgTAnim.fromX = background.position.x;
		// Negating the centre y puts the start centre at minus half the height, one background
		// height below rest, so the sheet's top edge starts at y 0.
		bgTAnim.fromY = -background.position.y;
		bgTAnim.toX = background.position.x;
		bgTAnim.toY = background.position.y;
		bgTAnim.init();

		inAnimList.add(bgTAnim);
	}

	public void startAnimation()
	{
		for(int i = 0; i < gameObjList.size(); i++)		
		{
			Button obj = gameObjList.get(i);
			obj.startAnimation(inAnimList.get(i));
		}

		// Clears the listener that handleOutAnimation attaches to the background, so it is not
		// left on the background while it runs the in animation.
		gameObjList.get(0).setAnimationListener(null);
	}

	public void update(float deltaTime)
	{
		// Touches are read only when no button is animating, so no tap is acted on while the popup
		// slides in or out.
		boolean handleTouch = true;

		for(int i = 0; i < gameObjList.size(); i++)
		{
			Button obj = gameObjList.get(i);

			if(obj.isAnimating())
			{
				obj.update(deltaTime);
				handleTouch = false;
			}
		}

		if(handleTouch)
			handleTouch();
	}

	private void handleTouch()
	{
		List<Input.TouchEvent> touchEvents = handler.getGameObj().getInput().getTouchEvents();

		int len = touchEvents.size();
		for(int i = 0; i < len; i++)
		{
			Input.TouchEvent touchEvent = touchEvents.get(i);

			touchPos.set(touchEvent.x, touchEvent.y);
			// Converts the screen point to world coordinates so it can be compared with the
			// buttons' world-space bounds.
			handler.camera.touchToWorld(touchPos);

			switch (touchEvent.type)
			{
			case Input.TouchEvent.TOUCH_DOWN:

				handleActionDown();

				break;
			case Input.TouchEvent.TOUCH_UP:

				handleActionUp();

				break;
			}
		}
	}

	private void handleActionDown()
	{
		for(int j = 0; j < iconList.size(); j++)
		{
			Button icon = iconList.get(j);

			boolean changeTexture = false;

			// Only the icon under the finger switches to its active texture; the other keeps its
			// current one.
			if(OverlapTester.pointInRectangle(icon.bounds, touchPos))
			{
				changeTexture = true;
			}

			if(changeTexture)
			{
				switch (icon.getId()) {
				case YES_ID:

					icon.setTextureRegion(ExitPopUpTH.TR_YES_ACTIVE);

					break;

				case NO_ID:

					icon.setTextureRegion(ExitPopUpTH.TR_NO_ACTIVE);

					break;
				}
			}
		}
	}

	private void handleActionUp()
	{
		for(int j = 0; j < iconList.size(); j++)
		{
			Button icon = iconList.get(j);

			boolean isActionToPerform = false;
			if(OverlapTester.pointInRectangle(icon.bounds, touchPos))
			{
				isActionToPerform = true;
			}

			// Every touch-up resets both icons to inactive wherever it lands, while only the icon
			// under the point performs its action.
			switch (icon.getId()) {
			case YES_ID:

				if(isActionToPerform)
				{
					handler.soundManager.playSound(1);

					((GLGame) handler.getGameObj()).finish();
				}

				icon.setTextureRegion(ExitPopUpTH.TR_YES_INACTIVE);
				break;

			case NO_ID:

				if(isActionToPerform)
				{
					// Starting the out animation makes update skip touches until it ends, so
					// neither icon can be pressed again mid-exit.
					handleOutAnimation();
					handler.soundManager.playSound(2);
				}

				icon.setTextureRegion(ExitPopUpTH.TR_NO_INACTIVE);
				break;
			}
		}
	}

	public void handleOutAnimation()
	{
		for(int i = 0; i < gameObjList.size(); i++)		
		{
			Button obj = gameObjList.get(i);
			obj.startAnimation(outAnimList.get(i));
		}

		// The listener goes on the background alone; the out animations share one duration and
		// start together, so its end marks the end of the whole exit.
		Button obj = gameObjList.get(0);
		obj.setAnimationListener(new GLAnimationListener()
			{	
				@Override
				public void onAnimationEnd(GameObject gameObj)
				{
					Activity activity = (Activity)handler.getGameObj();
					// Android views may be changed only on the UI thread, so the visibility change
					// is posted there rather than made in this callback.
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() 
						{
							handler.largeAdLayout.setVisibility(View.GONE);
						}
					});
					
					homeScreen.currentState = HomeScreen.NORMAL_STATE;
				}
			});
	}

	public void present(float deltaTime)
	{
		// Source factor one and destination one minus source alpha, the premultiplied-alpha blend.
		handler.glGraphics.getGL().glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		SpriteBatcher batcher = handler.batcher;
		
		// All four buttons go into one batch, drawn background first so the heading and icons
		// appear over it.
		batcher.beginBatch(PopUpTH.POPUP_TEXTURE);
		
		// present background
		if(background.isAnimating())
		{
			// While animating, only a translation is drawn, at the animated tX and tY; any other type
			// draws nothing that frame.
			switch (background.getCurrentAnimationType()) {
			case GLAnimation.TRANSLATE:
				
				batcher.drawSprite(background.tX, background.tY, background.bounds.width, background.bounds.height, background.getTextureRegion());
				
				break;

			default:
				break;
			}
		}
		else
		{
			batcher.drawSprite(background.position.x, background.position.y, background.bounds.width, background.bounds.height, background.getTextureRegion());
		}

		// present heading of popup
		if(heading.isAnimating())
		{
			// Same rule as the background: the animated tX and tY while translating, the resting
			// position otherwise.
			switch (heading.getCurrentAnimationType()) {
			case GLAnimation.TRANSLATE:
				
				batcher.drawSprite(heading.tX, heading.tY, heading.bounds.width, heading.bounds.height, heading.getTextureRegion());
				
				break;

			default:
				break;
			}
		}
		else
		{
			batcher.drawSprite(heading.position.x, heading.position.y, heading.bounds.width, heading.bounds.height, heading.getTextureRegion());
		}

		// present yes button of popup
		if(yes.isAnimating())
		{
			switch (yes.getCurrentAnimationType()) {
			case GLAnimation.TRANSLATE:
				
				batcher.drawSprite(yes.tX, yes.tY, yes.bounds.width, yes.bounds.height, yes.getTextureRegion());
				
				break;

			default:
				break;
			}
		}
		else
		{
			batcher.drawSprite(yes.position.x, yes.position.y, yes.bounds.width, yes.bounds.height, yes.getTextureRegion());
		}

		// present no button of popup
		if(no.isAnimating())
		{
			switch (no.getCurrentAnimationType()) {
			case GLAnimation.TRANSLATE:
				
				batcher.drawSprite(no.tX, no.tY, no.bounds.width, no.bounds.height, no.getTextureRegion());
				
				break;

			default:
				break;
			}
		}
		else
		{
			batcher.drawSprite(no.position.x, no.position.y, no.bounds.width, no.bounds.height, no.getTextureRegion());
		}
		
		batcher.endBatch();
	}
}
