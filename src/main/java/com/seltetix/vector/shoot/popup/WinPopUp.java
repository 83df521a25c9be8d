/*
 * Shows the level-complete popup: a background, heading and score label, a row of home/next/review
 * buttons, share and challenge buttons above the panel, and a submit-score button with a
 * best-score badge below it. The constructor and createFbButtons lay these out from the world size
 * and texture aspect ratios. Callers set the result with setScore and then call
 * checkToShowButtons, which saves a new best score and decides whether the submit button is in
 * iconList. update pairs each touch-down with the following touch-up through touchId, so a button
 * only acts when pressed and released inside it. present draws everything in two batches, one per
 * texture.
 */
package com.seltetix.vector.shoot.popup;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;

import com.v2.bros.framework.gl.SpriteBatcher;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.math.OverlapTester;
import com.v2.bros.framework.math.Vector2;
import com.v2.bros.game.gl.framework.Input;
import com.seltetix.fb.helper.FacebookHandler;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.MainActivity;
import com.seltetix.vector.shoot.ScreenHandler;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.ds.GLString;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.helper.ReviewHandler;
import com.seltetix.vector.shoot.texture.GameScreenTH;
import com.seltetix.vector.shoot.texture.PopUpTH;
import com.seltetix.vector.shoot.texture.WinPopUpTH;

import java.util.ArrayList;
import java.util.List;

public class WinPopUp {

	public static final int HOME_ID = 1;
	public static final int NEXT_ID = 2;
	public static final int REVIEW_ID = 3;
	public static final int SHARE_ID = 4;
	public static final int CHALLENGE_ID = 5;
	public static final int SUBMIT_SCORE_ID = 6;
	
	
	private ScreenHandler handler;
	
	private Vector2 touchPos = new Vector2();
	/**
	 * Id of the button pressed by the current touch, or -1 when none; an action needs this to
	 * match on release.
	 */
	private int touchId;
	
	private Button background;
	private Button heading;
	private Button scoreText;
	
	
	private GLString displayScore;
	
	/**
	 * Holds every touchable button and doubles as the draw list; submitScore is only present while
	 * a new best score is shown.
	 */
	private ArrayList<Button> iconList = new ArrayList<Button>();
	
	private Button submitScore;
	private Button bestScoreIcon;
	
	private int score;
	
	public WinPopUp(ScreenHandler handler){
		
		this.handler = handler;
		touchId = -1;
		

		
		float bg_width = handler.WORLD_WIDTH - 1f;
		float bg_ratio = WinPopUpTH.getTI(WinPopUpTH.ID_BACKGROUND).width/WinPopUpTH.getTI(WinPopUpTH.ID_BACKGROUND).height ;
		float bg_height = Helper.getHeight(bg_width, bg_ratio);
		float bg_posx = handler.WORLD_WIDTH / 2;
		float bg_posy = handler.WORLD_HEIGHT / 2;
		background = new Button(bg_posx,bg_posy,bg_width,bg_height);
		background.setTextureRegion(WinPopUpTH.getTR(WinPopUpTH.ID_BACKGROUND));
		
		
		float home_width = 1.2f;
		float home_ratio = WinPopUpTH.getTI(WinPopUpTH.ID_HOME_ACTIVE).width/WinPopUpTH.getTI(WinPopUpTH.ID_HOME_ACTIVE).height ;
		float home_height = Helper.getHeight(home_width, home_ratio);
		float home_posx = handler.WORLD_WIDTH / 2;
		float home_posy = handler.WORLD_HEIGHT / 2 - 1.7f;
		Button home = new Button(home_posx, home_posy, home_width, home_height);
		home.setId(HOME_ID);
		home.add(WinPopUpTH.getTR(WinPopUpTH.ID_HOME_INACTIVE),1);
		home.add(WinPopUpTH.getTR(WinPopUpTH.ID_HOME_ACTIVE),2);
		home.setTextureRegion(WinPopUpTH.getTR(WinPopUpTH.ID_HOME_INACTIVE));
		
		// Next sits left of home and review right of it, each 1.55 units away (width 1.2 plus a
		// 0.35 gap).
		home_posx = home.position.x - home_width - 0.35f;
		Button next = new Button(home_posx, home_posy, home_width, home_height);
		next.setId(NEXT_ID);
		next.add(WinPopUpTH.getTR(WinPopUpTH.ID_NEXT_INACTIVE),1);
		next.add(WinPopUpTH.getTR(WinPopUpTH.ID_NEXT_ACTIVE),2);
		next.setTextureRegion(WinPopUpTH.getTR(WinPopUpTH.ID_NEXT_INACTIVE));
		
		home_posx = home.position.x + home_width + 0.35f;
		Button review = new Button(home_posx, home_posy, home_width, home_height);
		review.setId(REVIEW_ID);
		review.add(WinPopUpTH.getTR(WinPopUpTH.ID_REVIEW_INACTIVE),1);
		review.add(WinPopUpTH.getTR(WinPopUpTH.ID_REVIEW_ACTIVE),2);
		review.setTextureRegion(WinPopUpTH.getTR(WinPopUpTH.ID_REVIEW_INACTIVE));
		
		float heading_width = 4.3f;
		float heading_ratio = WinPopUpTH.getTI(WinPopUpTH.ID_LEVEL_COMPLETE).width/WinPopUpTH.getTI(WinPopUpTH.ID_LEVEL_COMPLETE).height ;
		float heading_height = Helper.getHeight(heading_width, heading_ratio);
		float heading_posx = handler.WORLD_WIDTH / 2;
		// Puts the heading's top edge 0.3 below the background's top edge.
		float heading_posy = handler.WORLD_HEIGHT /2 + bg_height/2 - heading_height/2 - 0.3f;
		heading = new Button(heading_posx,heading_posy,heading_width,heading_height);
		heading.setTextureRegion(WinPopUpTH.getTR(WinPopUpTH.ID_LEVEL_COMPLETE));
		
		iconList.add(home);
		iconList.add(next);
		iconList.add(review);

		
		float scoretxt_width = 2f;
		float scoretxt_ratio = WinPopUpTH.getTI(WinPopUpTH.ID_SCORE).width / WinPopUpTH.getTI(WinPopUpTH.ID_SCORE).height ;
		float scoretxt_height = Helper.getHeight(scoretxt_width, scoretxt_ratio);
		// The label's right edge is at the screen centre, while the digits start 1 unit right of
		// centre.
		float scoretxt_posx = handler.WORLD_WIDTH/2 - scoretxt_width/2 ;
		float scoretxt_posy = handler.WORLD_HEIGHT /2 ;
		scoreText = new Button(scoretxt_posx,scoretxt_posy + 0.1f,scoretxt_width,scoretxt_height);
		scoreText.setTextureRegion(WinPopUpTH.getTR(WinPopUpTH.ID_SCORE));
		
		
		float scorev_width = 0.3f;
		float scorev_ratio = GameScreenTH.getTI(GameScreenTH.ID_ZERO).width / GameScreenTH.getTI(GameScreenTH.ID_ZERO).width	 ;
		float scorev_height = Helper.getHeight(scorev_width, scorev_ratio);
		float scorev_posx = handler.WORLD_WIDTH / 2 + 1f;
		float scorev_posy = handler.WORLD_HEIGHT / 2  ;
		
		ArrayList<TextureRegion> displayTR = Helper.getNumberBlueList();
		Vector2 scorePosition = new Vector2(scorev_posx,scorev_posy);
		displayScore = new GLString(8, scorev_width, scorev_height,
				displayTR, scorePosition);
		displayScore.setPositionGap(0f);
		
		createFbButtons();
		
	}
	
	private void createFbButtons() {

		// Each social icon is one third of the background width.
		float fb_icon_width = background.bounds.width/3;	
		float fb_icon_ratio = WinPopUpTH.getTI(WinPopUpTH.ID_SHARE_NORMAL).width/WinPopUpTH.getTI(WinPopUpTH.ID_SHARE_NORMAL).height ;
		float fb_icon_height = Helper.getHeight(fb_icon_width, fb_icon_ratio);
		float fb_icon_posx;
		float fb_icon_posy =  background.position.y + background.bounds.height/2 + fb_icon_height/2 + 0.3f;
		// Splits the width not used by the two icons into three equal gaps: left margin, middle
		// and right margin. For example, with a world width of 9 and icons 2.67 wide, gap is about
		// 1.22, so challenge is centred near 2.56 and share near 6.44.
		float gap = (handler.WORLD_WIDTH - (2* fb_icon_width) )/ 3;
		
		fb_icon_posx = handler.WORLD_WIDTH - gap - fb_icon_width/2;
		
		Button share = new Button(fb_icon_posx, fb_icon_posy, fb_icon_width, fb_icon_height);
		share.setId(SHARE_ID);
		share.add(WinPopUpTH.getTR(WinPopUpTH.ID_SHARE_NORMAL),1);
		share.add(WinPopUpTH.getTR(WinPopUpTH.ID_SHARE_ACTIVE),2);
		share.setTextureRegion(share.getTextureRegion(1));
		iconList.add(share);
		
		fb_icon_posx = gap + fb_icon_width/2;
		Button challenge = new Button(fb_icon_posx, fb_icon_posy, fb_icon_width, fb_icon_height);
		challenge.setId(CHALLENGE_ID);
		challenge.add(WinPopUpTH.getTR(WinPopUpTH.ID_CHALLENGE_NORMAL),1);
		challenge.add(WinPopUpTH.getTR(WinPopUpTH.ID_CHALLENGE_ACTIVE),2);
		challenge.setTextureRegion(challenge.getTextureRegion(1));
		iconList.add(challenge);
		
		float bestScoreIcon_width = 4.5f;
		float bestScoreIcon_ratio = WinPopUpTH.getTI(WinPopUpTH.ID_BEST_SCORE).width/WinPopUpTH.getTI(WinPopUpTH.ID_BEST_SCORE).height ;
		float bestScoreIcon_height = Helper.getHeight(bestScoreIcon_width, bestScoreIcon_ratio);
		
		float icon_posx;
		float icon_posy = background.position.y - background.bounds.height/2; 
		// Divides the space between y = 0 and the background's bottom edge into three equal gaps
		// stacked around the submit button and the best-score badge. For example, with the bottom
		// at 3, an icon height of 1 and a badge height of 0.5, vGap is 0.5: submit spans 0.5 to
		// 1.5 and the badge spans 2.0 to 2.5.
		float vGap = (icon_posy - (fb_icon_height + bestScoreIcon_height)) / 3;
		
		icon_posy = vGap + fb_icon_height/2;
		icon_posx = background.position.x;
		
		submitScore = new Button(icon_posx, icon_posy, fb_icon_width, fb_icon_height);
		submitScore.setId(SUBMIT_SCORE_ID);
		submitScore.add(WinPopUpTH.getTR(WinPopUpTH.ID_SUBMIT_SCORE_NORMAL),1);
		submitScore.add(WinPopUpTH.getTR(WinPopUpTH.ID_SUBMIT_SCORE_ACTIVE),2);
		submitScore.setTextureRegion(submitScore.getTextureRegion(1));
		iconList.add(submitScore);
		
		icon_posx = submitScore.position.x;
		icon_posy = background.position.y - background.bounds.height/2 - vGap - bestScoreIcon_height/2;
		bestScoreIcon = new Button(icon_posx, icon_posy, bestScoreIcon_width, bestScoreIcon_height);
		bestScoreIcon.setTextureRegion(WinPopUpTH.getTR(WinPopUpTH.ID_BEST_SCORE));
		
	}

	
	public void update(float deltaTime) {
		handleTouch();
	}

	private void handleTouch() {
		List<Input.TouchEvent> touchEvents = handler.getGameObj().getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent touchEvent = touchEvents.get(i);

			touchPos.set(touchEvent.x, touchEvent.y);

			handler.camera.touchToWorld(touchPos);

			switch (touchEvent.type) {
			case Input.TouchEvent.TOUCH_DOWN:
				handleActionDown();
				break;
			case Input.TouchEvent.TOUCH_UP:
				handleActionUp();
				// Cleared after every release so the next press starts fresh.
				touchId = -1;
				break;
			}
		}
	}

	private void handleActionDown() {
		
		int n = iconList.size();
		// Only the first button under the touch is pressed; its pressed region (index 2) is shown
		// until release.
		for(int i = 0 ; i < n ; i++){
			Button button = iconList.get(i);
			boolean isActionToPerform = false;
			if (OverlapTester.pointInRectangle(button.bounds, touchPos)) {
				isActionToPerform = true;
			}
			if(isActionToPerform){
				button.setTextureRegion(button.getTextureRegion(2));
				touchId = button.getId();
				break;
			}
		}
	
	}

	private void handleActionUp() {
		
		int n = iconList.size();
		for(int i = 0 ; i < n ; i++){
			Button button = iconList.get(i);
			boolean isActionToPerform = false;
			// Requiring touchId to match means dragging from one button and releasing over another
			// does nothing.
			if (OverlapTester.pointInRectangle(button.bounds, touchPos) && touchId == button.getId()) {
				isActionToPerform = true;
			}
			// Each button the loop visits is restored to its normal region (index 1); the break
			// after an action ends the loop.
			button.setTextureRegion(button.getTextureRegion(1));
			
			if(isActionToPerform){
				switch (button.getId()) {
				case HOME_ID:
						handler.checkForAppPromotion();
						handler.soundManager.playSound(1);
						handler.setCurrentScreen(ScreenHandler.HOME_SCREEN);
						break;
					case NEXT_ID:
						handler.soundManager.playSound(1);
						GameScreen screen = (GameScreen)handler.getScreenObject(ScreenHandler.GAME_SCREEN);
						screen.currentState = GameScreen.GAME_STARTED;
						// Levels advance by one up to 20, after which play wraps back to 11: 19
						// becomes 20, and 20 becomes 11.
						if(screen.getCurrentLevel() >= 20){
							screen.setCurrentLevel(11);
						}else{
							screen.setCurrentLevel(screen.getCurrentLevel()+1);
						}
						// The state and level are set before initGameScreen, which rebuilds the
						// screen.
						screen.initGameScreen();
						break;
					case REVIEW_ID:
						handler.soundManager.playSound(1);
						// Posted with runOnUiThread so the Activity work runs on the Android UI
						// thread.
						handler.glGame.runOnUiThread(new Runnable() { 
							public void run() {
								ReviewHandler.startReview((Activity) handler.getGameObj());
							}
					     });			
						break;
					// Share and challenge play no click sound, unlike the other buttons.
					case SHARE_ID:
						handler.glGame.runOnUiThread(new Runnable() { 
							public void run() {
								((MainActivity) handler.glGame).handleBrag();			
							}
					     });
						break;
					case CHALLENGE_ID:
						handler.glGame.runOnUiThread(new Runnable() { 
							public void run() {
								((MainActivity) handler.glGame).handleChallengefriends();
							}
					     });
						
						break;
					case SUBMIT_SCORE_ID:	
						final MainActivity mainActivity = (MainActivity) handler.glGame;
						mainActivity.runOnUiThread(new Runnable() { 
							public void run() {
								FacebookHandler instance = FacebookHandler.getInstance(mainActivity, mainActivity.getAppId());
								// Reads the score field when the Runnable runs, not when it was
								// posted.
								instance.setScore(score);
								mainActivity.handleSubmitScore();
							}
					     });
						break;
				}
				break;
			}
		}
	
	}

	public void present(float deltaTime) {
		handler.glGraphics.getGL().glBlendFunc(GL10.GL_ONE,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		SpriteBatcher batcher = handler.batcher;
		batcher.beginBatch(PopUpTH.POPUP_TEXTURE);
			batcher.drawSprite(handler.WORLD_WIDTH / 2 , handler.WORLD_HEIGHT / 2 , handler.WORLD_WIDTH , handler.WORLD_HEIGHT , WinPopUpTH.getTR(WinPopUpTH.ID_LIGHT));
			batcher.drawSprite(background.position.x, background.position.y,background.bounds.width,background.bounds.height,background.getTextureRegion());
			batcher.drawSprite(heading.position.x, heading.position.y,heading.bounds.width,heading.bounds.height,heading.getTextureRegion());
			batcher.drawSprite(scoreText.position.x, scoreText.position.y,scoreText.bounds.width,scoreText.bounds.height,scoreText.getTextureRegion());

			int n = iconList.size();
			for(int i = 0 ; i < n ; i++){
				Button button = iconList.get(i);
				batcher.drawSprite(button.position.x, button.position.y,button.bounds.width,button.bounds.height,button.getTextureRegion());
			}
			// The best-score badge is drawn only while the submit button is shown, that is, after
			// a new best.
			if(iconList.contains(submitScore)){
				batcher.drawSprite(bestScoreIcon.position.x, bestScoreIcon.position.y,bestScoreIcon.bounds.width,bestScoreIcon.bounds.height,bestScoreIcon.getTextureRegion());
			}
		batcher.endBatch();
		
		// The score digits use regions in the game-screen texture, so they need their own batch.
		batcher.beginBatch(GameScreenTH.GAMESCREEN_TEXTURE);

			ArrayList<Button> scoreNumList = displayScore.getViewList();
			for(int i = 0; i < scoreNumList.size();i++){
				Button b = scoreNumList.get(i);
				// Only visible digit sprites are drawn.
				if(b.isVisible()){
					batcher.drawSprite(b.position.x, b.position.y,
							b.bounds.width, b.bounds.height,
							b.getTextureRegion());
				}
			}
		batcher.endBatch();
	}

	public void setScore(int score){
		this.score = score;
		// Converts the score to its decimal digits for the GLString.
		displayScore.setString(score+"");
	}

	
	/**
	 * Reads the score field, so setScore must be called first; also drops any press left over from
	 * an earlier showing.
	 */
	public void checkToShowButtons(){
		touchId = -1;
		
		int bestScore = handler.sharedPreferences.getBestScore();
		// Strictly greater, so matching the best score hides the submit button; a new best is
		// saved right away.
		if(bestScore < score){
			handler.sharedPreferences.setBestScore(score);
			showButton();
		}else{
			hideButton();
		}
		
	}
	private void hideButton(){
		// The contains checks keep submitScore in the list at most once; when re-added it goes to
		// the end and is drawn last.
		if(iconList.contains(submitScore)){
			iconList.remove(submitScore);
		}
	}
	private void showButton(){
		if(!iconList.contains(submitScore)){
			iconList.add(submitScore);
		}
	}
	
	
}
