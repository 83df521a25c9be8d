/*
 * Runs the home menu: the constructor lays out the menu buttons in world units from their texture
 * aspect ratios, and update, present and onBackPressed each branch on currentState. A touch is
 * handled as a press and then a release. A touch down on a button shows its active texture and
 * records its id in touchId. The matching touch up runs the action only if the finger is still
 * over that same button, then restores the inactive texture. In the exit and setting states input
 * goes to the popups instead, while the menu is still drawn beneath them.
 */
package com.seltetix.vector.shoot;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.v2.bros.framework.gl.SpriteBatcher;
import com.v2.bros.framework.math.OverlapTester;
import com.v2.bros.framework.math.Vector2;
import com.v2.bros.game.gl.framework.Input;
import com.seltetix.vector.shoot.android.DialogButtonClickListener;
import com.seltetix.vector.shoot.android.HelpScreenDialog;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.helper.MoreAppsHandler;
import com.seltetix.vector.shoot.helper.ReviewHandler;
import com.seltetix.vector.shoot.popup.ExitPopUp;
import com.seltetix.vector.shoot.popup.SettingPopUp;
import com.seltetix.vector.shoot.texture.BackgroundTH;
import com.seltetix.vector.shoot.texture.HomeScreenTH;
import com.seltetix.vector.shoot.texture.SettingTH;

import java.util.ArrayList;
import java.util.List;

public class HomeScreen implements DialogButtonClickListener
{
	//states
	public static final int NORMAL_STATE = 1;
	public static final int EXIT_STATE = 2;
	public static final int SETTING_STATE = 3;
	/**
	 * Selects the branch that update, present and onBackPressed take; only NORMAL_STATE routes
	 * touches to the menu buttons.
	 */
	public int currentState = NORMAL_STATE;
	
	public static final int BITMAP_WIDTH = 1024;
	public static final int BITMAP_HEIGHT = 1024;
	
	//button ids :
	public static final int REVIEW_ID = 1;
	public static final int MOREAPP_ID = 2;
	public static final int PLAY_ID = 3;
	public static final int HELP_ID = 4;
	public static final int VOLUME_ID = 5;
	public static final int SETTING_ID = 6;
	public static final int SCORE_ID = 7;
	
	
	/**
	 * Touchable buttons in hit-test and draw order; the title is kept out of this list, so it is
	 * drawn but never hit.
	 */
	private ArrayList<Button> buttonList = new ArrayList<Button>();
	
	private Button review;
	private Button moreApps;
	private Button play;
	private Button vol;	
	private Button title;
	
	Vector2 touchPos = new Vector2();
	
	/**
	 * Id of the button under the last touch down, or -1 when there is none; button ids start at 1,
	 * so -1 never matches a button.
	 */
	private int touchId = -1;
	/**
	 * Set when the help dialog is requested and cleared by onDialofButtonClicked, so repeated taps
	 * do not post another dialog while it is set.
	 */
	private boolean isDialogVisible = false;
	
	private ExitPopUp exitPopUp;
	private SettingPopUp popup  ;
	
	
	//screen handler
	public ScreenHandler handler ;
	
	//methods
	public HomeScreen(ScreenHandler scrHandler)
	{
		handler = scrHandler;
		exitPopUp = new ExitPopUp(scrHandler,this);
		
		
		/********Make Buttons***********/		
		float width = 1.2f;
		float ratio = HomeScreenTH.getTI(HomeScreenTH.ID_VOL_ACTIVE).width/HomeScreenTH.getTI(HomeScreenTH.ID_VOL_ACTIVE).height;
		// The height follows from the fixed width and the texture's width-to-height ratio, so the
		// icon keeps its aspect; a centre y of height/2+0.5 then puts its lower edge 0.5 units
		// above y = 0.
		float height = Helper.getHeight(width, ratio);
		//centre one button width left of the world's right edge
		vol = new Button(handler.WORLD_WIDTH-width,height/2+0.5f,width,height);
		// Starts on the active volume texture; initSoundIconState replaces it with the one
		// matching the stored sound setting.
		vol.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_VOL_ACTIVE));
		vol.setId(VOLUME_ID);
		
		buttonList.add(vol);
		
		width = 1.2f;
		ratio = HomeScreenTH.getTI(HomeScreenTH.ID_HELP_ACTIVE).width/HomeScreenTH.getTI(HomeScreenTH.ID_HELP_ACTIVE).height;
		height = Helper.getHeight(width, ratio);
		// Placed left of the volume button with a 0.25 gap: the centre is vol.x - 0.6 - 0.6 -
		// 0.25, i.e. 1.45 units left of the volume centre, on the same row.
		Button helpBtn = new Button(vol.position.x-vol.bounds.width/2-width/2-0.25f,vol.position.y,width,height);
		helpBtn.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_HELP_INACTIVE));
		helpBtn.setId(HELP_ID);
		
		buttonList.add(helpBtn);
		
		
		width = 1.2f;
		ratio = HomeScreenTH.getTI(HomeScreenTH.ID_SETTING_INACTIVE).width/HomeScreenTH.getTI(HomeScreenTH.ID_SETTING_INACTIVE).height;
		height = Helper.getHeight(width, ratio);
		// The same rule one step further left, so setting, help and volume form a row at the
		// bottom right.
		Button settingBtn = new Button(helpBtn.position.x-helpBtn.bounds.width/2-width/2-0.25f,vol.position.y,width,height);
		settingBtn.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_SETTING_INACTIVE));
		settingBtn.setId(SETTING_ID);
		
		buttonList.add(settingBtn);
		
		width = 3.6f;
		ratio = HomeScreenTH.getTI(HomeScreenTH.ID_MORE_APPS_ACTIVE).width/HomeScreenTH.getTI(HomeScreenTH.ID_MORE_APPS_ACTIVE).height ;
		height = Helper.getHeight(width, ratio);
		
		
		// A centre x of width/2 puts the left edge at x = 0; the y value stacks it directly on the
		// help row (help's top edge plus half its own height).
		moreApps  = new Button(width/2,helpBtn.position.y+helpBtn.bounds.height/2+height/2,width,height);
		moreApps.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_MORE_APPS_INACTIVE));
		moreApps.setId(MOREAPP_ID);
		
		buttonList.add(moreApps);
		
		width = 3.6f;
		ratio = HomeScreenTH.getTI(HomeScreenTH.ID_REVIEW_ACTIVE).width/HomeScreenTH.getTI(HomeScreenTH.ID_REVIEW_ACTIVE).height;
		height = Helper.getHeight(width, ratio);
		// Stacked directly above moreApps with no gap, also aligned to the left edge.
		review = new Button(width/2,moreApps.position.y+moreApps.bounds.height/2+height/2,width,height);
		review.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_REVIEW_INACTIVE));
		review.setId(REVIEW_ID);
		
		buttonList.add(review);
		
		width = 3.6f;
		ratio = HomeScreenTH.getTI(HomeScreenTH.ID_PLAY_ACTIVE).width/HomeScreenTH.getTI(HomeScreenTH.ID_PLAY_ACTIVE).height;
		height = Helper.getHeight(width, ratio);
		
		// Stacks play above review, giving the column moreApps, review, play from the bottom up.
		play  = new Button(width/2,review.position.y+review.bounds.height/2+height/2,width,height);
		play.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_PLAY_INACTIVE));
		play.setId(PLAY_ID);
		
		buttonList.add(play);
		
		
		
		// The title fills the band from play's centre up to NEW_WORLD_HEIGHT. Its height is that
		// distance, its centre is the midpoint, and its width comes from the texture ratio; e.g.
		// play at y 6 and NEW_WORLD_HEIGHT 12 give a title 6 high centred at 9.
		float y = (play.position.y+scrHandler.NEW_WORLD_HEIGHT)/2;
		height = scrHandler.NEW_WORLD_HEIGHT-play.position.y;
		ratio = HomeScreenTH.getTI(HomeScreenTH.ID_VECTOR_SHOOT).width/HomeScreenTH.getTI(HomeScreenTH.ID_VECTOR_SHOOT).height;
		width = Helper.getWidth(height, ratio);
		// The title is never added to buttonList, so presentStateNormal draws it but it ignores
		// touches.
		title = new Button(handler.WORLD_WIDTH/2,y,width,height);
		
		
		//Score button
		
		width = 2.3f;
		ratio =  HomeScreenTH.getTI(HomeScreenTH.ID_LEADERBOARD_INACTIVE).width/HomeScreenTH.getTI(HomeScreenTH.ID_LEADERBOARD_INACTIVE).height;
		height = Helper.getHeight(width, ratio);
		
		// The left edge meets review's right edge (centre at review.x + 1.8 + 1.15), on review's
		// row.
		Button score = new Button(review.position.x + review.bounds.width/2 +width/2,review.position.y,width, height);
		score.setId(SCORE_ID);
		
		score.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_LEADERBOARD_INACTIVE));
		buttonList.add(score);
		
		popup = new SettingPopUp(handler);
	}
	
	public void update(float deltaTime) 
	{
		
		// Only one handler runs per frame, so while a popup is open the menu buttons get no
		// touches; an unknown state does nothing.
		switch(currentState)
		{
			case NORMAL_STATE :
				updateStateNormal(deltaTime);
				break;
			case EXIT_STATE :
				exitPopUp.update(deltaTime);
				break;
				
			case SETTING_STATE :
				popup.update(deltaTime);
				break;
		}
		
		
	}
	
	private void updateStateNormal(float deltaTime) 
	{
		handleTouchEvents();
	}

	private void handleTouchEvents() 
	{
		List<Input.TouchEvent> gTouchEvent = handler.getGameObj().getInput().getTouchEvents();
		int len = gTouchEvent.size();
		
		for (int i = 0; i < len; i++) 
		{
			Input.TouchEvent te = gTouchEvent.get(i);
			// The touch is converted to world units in place before dispatch, because button
			// bounds are in world coordinates.
			handler.camera.touchToWorld(touchPos.set(te.x,te.y));
			
			switch(te.type)
			{
				case Input.TouchEvent.TOUCH_DOWN:
				{
					handleActionDown();
					break;
				}
				case Input.TouchEvent.TOUCH_UP:
				{
					handleActionUp();
					// Cleared after every release, whether or not a button fired, so the next
					// release needs a new press.
					touchId = -1;
					break;
				}
			}
		}
	}

	private void handleActionDown() 
	{
		for (int j = 0; j < buttonList.size(); j++) 
		{
			Button button = buttonList.get(j);
			
			boolean isActionToPerform = false; 
			
			if(OverlapTester.pointInRectangle(button.bounds, touchPos))
			{
				isActionToPerform = true;
				
				//click sound
				handler.soundManager.playSound(1);

				// Ends the loop after this pass: j++ makes j Integer.MAX_VALUE, which fails j <
				// size, so only the first hit button in list order reacts. Using MAX_VALUE-1 keeps
				// the increment from overflowing to a negative value.
				j = Integer.MAX_VALUE-1;
			}
			if(isActionToPerform)
			{
				switch (button.getId()) 
				{
					case REVIEW_ID:
					{
						button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_REVIEW_ACTIVE));
						break;
					}
					case MOREAPP_ID:
					{
						button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_MORE_APPS_ACTIVE));
						break;
					}
					case PLAY_ID:
					{
						button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_PLAY_ACTIVE));
						break;
					}
					case HELP_ID:
					{
						button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_HELP_ACTIVE));
						break;
					}
					case VOLUME_ID:
					{
						// Toggles by comparing the current region by reference with the active
						// one, so any other region counts as off and turns sound on.
						if(button.getTextureRegion() != HomeScreenTH.getTR(HomeScreenTH.ID_VOL_ACTIVE))
						{
							button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_VOL_ACTIVE));
							
							// Both the preference store and the live soundManager flag are
							// written, keeping the two in step.
							handler.sharedPreferences.setSound(true);
							
							handler.soundManager.playSound = true;
							
						}
						else
						{
							button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_VOL_INACTIVE));
							handler.sharedPreferences.setSound(false);
							
							handler.soundManager.playSound = false;
						}
						
						break;
					}
					case SETTING_ID:
					{
						button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_SETTING_ACTIVE));
						break;
					}
					case SCORE_ID:
					{
						button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_LEADERBOARD_ACTIVE));
						
						break;
					}
				}
				// Remembered so that handleActionUp fires only if the release lands on this same
				// button.
				touchId = button.getId();
			}
		}
	}

	private void handleActionUp() 
	{
		for (int j = 0; j < buttonList.size(); j++) 
		{
			Button button = buttonList.get(j);
			
			boolean isActionToPerform = false;
			
			//make it sure that pressed and released button are same.
			if(OverlapTester.pointInRectangle(button.bounds, touchPos) && touchId == button.getId())
			{
				isActionToPerform = true;
				
				// The same early exit as on touch down; buttons after the match are not visited,
				// so their textures are not reset in this call.
				j = Integer.MAX_VALUE-1;
			}
			
			// The switch runs for every visited button, hit or not, so each visited button goes
			// back to its inactive texture; only the matched one also runs its action.
			switch (button.getId()) 
			{
				case REVIEW_ID:
				{
					if(isActionToPerform)
					{
						// getGameObj must be an Activity here or the cast throws
						// ClassCastException; the review call is posted to that Activity's UI
						// thread.
						final Activity act = (Activity) handler.getGameObj();
						act.runOnUiThread(new Runnable() 
						{
							
							@Override
							public void run() 
							{
								ReviewHandler.startReview(act);
							}
						});
						
					}
					
					button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_REVIEW_INACTIVE));
					break;
				}
				case MOREAPP_ID:
				{
										
					if(isActionToPerform)
					{
						Context context = (Context) handler.getGameObj();
						
						// Called directly on the current thread, unlike the review and help
						// actions.
						MoreAppsHandler.linkToMoreApps(context);
					}
					
					button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_MORE_APPS_INACTIVE));
					break;
				}
				case PLAY_ID:
				{
					if(isActionToPerform)
					{
						GameScreen gameScreen = handler.gameScreen;
						// Resets to level 1 and reinitialises the game screen, lives and score
						// before switching, so the game screen starts from this fresh state.
						gameScreen.setCurrentLevel(1);
						
						gameScreen.initGameScreen();
						
						//init life and score
						gameScreen.initLifeAndScore();
						
						//switch to the game screen
						handler.setCurrentScreen(ScreenHandler.GAME_SCREEN);
					}
					
					button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_PLAY_INACTIVE));
					break;
				}
				case HELP_ID:
				{
					if(isActionToPerform)
					{
						// Guards against posting a second dialog while the flag is set; only
						// onDialofButtonClicked clears it.
						if(!isDialogVisible)
						{
							isDialogVisible = true;
							
							final Activity act = (Activity) handler.getGameObj();
							act.runOnUiThread(new Runnable() 
							{
								
								@Override
								public void run() 
								{
									HelpScreenDialog dialog = new HelpScreenDialog(handler);
									// Registers this screen so that onDialofButtonClicked can
									// reset isDialogVisible.
									dialog.setListener(HomeScreen.this);
									dialog.show();
								}
							});
						}
						
					}
					
					button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_HELP_INACTIVE));
					break;
				}
				// The volume texture is left as it is here, because it shows the on/off setting
				// rather than a pressed state.
				case VOLUME_ID:
				{
					//sound is toggled on touch down
					break;
				}
				case SETTING_ID:
				{
					if(isActionToPerform)
					{
						// From the next frame, update and present route to the setting popup.
						currentState = SETTING_STATE;
					}
					
					button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_SETTING_INACTIVE));
					break;
				}
				case SCORE_ID:
				{
					if(isActionToPerform)
					{
						// Uses handler.glGame rather than getGameObj, and it must be a
						// MainActivity for the cast inside run.
						final Activity act = handler.glGame;
						act.runOnUiThread(new Runnable() 
						{
							
							@Override
							public void run() 
							{
								((MainActivity)act).handleFBScore();
							}
						});
						
					}
					
					button.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_LEADERBOARD_INACTIVE));
					break;
				}
				
			}
			
			
		}
		
		
	}

	public void present(float deltaTime) 
	{
		// In the popup states the menu is drawn first and the popup is drawn over it.
		switch(currentState)
		{
			case NORMAL_STATE :
				presentStateNormal(deltaTime);
				break;
			case EXIT_STATE :
				presentStateNormal(deltaTime);
				exitPopUp.present(deltaTime);
				break;
			case SETTING_STATE : 
				presentStateNormal(deltaTime);
				popup.present(deltaTime);
				break;
		}
	}
	
	private void presentStateNormal(float deltaTime) 
	{
		SpriteBatcher batcher = handler.batcher;
		
		// Two batches are needed because the background and the menu art use different textures;
		// the title and all buttons share the HomeScreenTH texture, so they go in one batch.
		batcher.beginBatch(BackgroundTH.HOMESCREEN_BG_TEXTURE);
		// The background spans WORLD_WIDTH by WORLD_HEIGHT centred on the world, while the title
		// band is sized from NEW_WORLD_HEIGHT.
		batcher.drawSprite(handler.WORLD_WIDTH/2,handler.WORLD_HEIGHT/2,handler.WORLD_WIDTH,handler.WORLD_HEIGHT, 
				BackgroundTH.TR_HOMESCREEN_BG);
		batcher.endBatch();
		
		batcher.beginBatch(HomeScreenTH.HOMESCREEN_TEXTURE);
		batcher.drawSprite(title.position.x, title.position.y, title.bounds.width, title.bounds.height, HomeScreenTH.getTR(HomeScreenTH.ID_VECTOR_SHOOT));
		
		int n = buttonList.size();
		// Drawn in list order, so a later button covers an earlier one where they overlap.
		for (int i = 0; i < n; i++) 
		{
			Button b = buttonList.get(i);
			batcher.drawSprite(b.position.x, b.position.y, b.bounds.width, b.bounds.height, b.getTextureRegion());
		}
		
		batcher.endBatch();
	}
	

	/**
	 * Back from the menu opens the exit popup and shows largeAdLayout; back while exiting asks the
	 * popup to animate out; back from settings returns to the menu. Sound 2 plays in every state.
	 */
	public void onBackPressed() 
	{
		switch(currentState)
		{
			case NORMAL_STATE :
				currentState = EXIT_STATE;
				handler.largeAdLayout.setVisibility(View.VISIBLE);
				exitPopUp.startAnimation();
				break;
			
			case EXIT_STATE : 
				// currentState is not changed here.
				exitPopUp.handleOutAnimation();
				
				break;
				
			case SETTING_STATE :
				currentState = NORMAL_STATE;
				break;
		}
		
		//back sound
		handler.soundManager.playSound(2);
		
		
	}
	
	
	/**
	 * Syncs the volume icon with the stored sound setting, which the constructor does not do.
	 */
	public void initSoundIconState()
	{
		boolean playSound = handler.sharedPreferences.isSoundEnabled();
		
		if(playSound)
		{
			vol.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_VOL_ACTIVE));
		}
		else
		{
			vol.setTextureRegion(HomeScreenTH.getTR(HomeScreenTH.ID_VOL_INACTIVE));
		}
	}
	
	/**
	 * Writes the static SettingPopUp.checkBox, so it changes that shared checkbox rather than a
	 * field of this screen.
	 */
	public void initFlashLightIconState()
	{
		boolean flashLight = handler.sharedPreferences.isFlashLightEnabled();
		
		if(flashLight)
			SettingPopUp.checkBox.setTextureRegion(SettingTH.getTR(SettingTH.ID_CHECKBOX_ACTIVE));
		else
			SettingPopUp.checkBox.setTextureRegion(SettingTH.getTR(SettingTH.ID_CHECKBOX_INACTIVE));
	}

	/**
	 * The clicked id is ignored: any dialog button clears the flag, so help can be opened again.
	 */
	@Override
	public void onDialofButtonClicked(int id) 
	{
		isDialogVisible = false;
	}
	
}
