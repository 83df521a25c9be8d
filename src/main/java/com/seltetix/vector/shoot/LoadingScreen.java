/*
 * Shows a loading screen whose percentage counter animates toward progress values reported through
 * setPercentageCompleted. Reported values are queued, and update takes them one at a time,
 * counting from the current percentage up to each over timeDuration seconds while the loading
 * sprite spins. The next queued value is taken only after the running step finishes. present draws
 * the fixed sprites, the rotating loading sprite and the visible digit sprites in one batch, and
 * reaching totalPercentage switches the handler to the home screen.
 */
package com.seltetix.vector.shoot;

import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.math.Vector2;
import com.v2.bros.game.gl.framework.Input;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.ds.GLString;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.texture.LoadingScreenTH;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LoadingScreen {

	/**
	 * Rotation in degrees for the loading sprite; update lowers it by 5 per call and present
	 * passes it to drawSprite.
	 */
	private int angle;
	public static int BITMAP_WIDTH = 256;
	public static int BITMAP_HEIGHT = 256;
	private ScreenHandler handler;
	Button company, outter, inner, loading;
	private ArrayList<Button> drawList = new ArrayList<Button>();
	/**
	 * Progress values waiting to be animated, oldest first: setPercentageCompleted appends them
	 * and update removes them from index 0.
	 */
	private Vector<Integer> percentageList = new Vector<Integer>();

	private int percentage;
	int counter = 0;

	/**
	 * True while a step is running, which keeps update from dequeuing the next value.
	 */
	private boolean startAnimation = false;
	/**
	 * Size of the running step, that is the target minus currentPercentage at the moment it was
	 * dequeued.
	 */
	private float amountToIncrease = 0;;
	Vector2 touchPos = new Vector2();
	ArrayList<Integer> per = new ArrayList<Integer>();

	/**
	 * Seconds each queued step takes, whatever its size.
	 */
	float timeDuration = 0.6f;

	private int totalPercentage = 100;
	private int currentPercentage = 0;
	/**
	 * Progress made so far within the running step, reset to 0 when a step starts.
	 */
	float current = 0;
	private GLString number;

	public LoadingScreen(ScreenHandler handler) {
		this.handler = handler;
		float centerX = handler.WORLD_WIDTH / 2;
		float gap = 0.05f;
		float companyWidth = 5f;

		float adHeight = this.getAdHeightInWorld();

		float ratio = LoadingScreenTH.COMPANY_NAME.width
				/ LoadingScreenTH.COMPANY_NAME.height;
		float companyHeight = Helper.getHeight(companyWidth, ratio);
		// the company name sits just above the ad banner
		Button company = new Button(centerX, companyHeight / 2
				+ adHeight + gap, companyWidth, companyHeight);
		company.setTextureRegion(LoadingScreenTH.TR_COMPANY_NAME);
		drawList.add(company);

		float startPosX = handler.WORLD_WIDTH / 2;
		// Centres the counter row halfway between the top edge of the company sprite and the top
		// of the world.
		float startPosY = (company.position.y + companyHeight / 2 + handler.WORLD_HEIGHT) / 2;
		float posGap = 0.023f;
		float w = 0.20f;
		ratio = LoadingScreenTH.ZERO.width / LoadingScreenTH.ZERO.height;
		float h = Helper.getHeight(w, ratio);
		number = new GLString(10, w, h, getNumberList(), new Vector2(startPosX,
				startPosY));
		number.setPositionGap(posGap);
		number.setString("0");
		
		// With w = 0.2 and posGap = 0.023 this places the percent sign 0.3345 units to the right
		// of startPosX.
		float x = startPosX + (3*w/2) + (3*posGap/2);
		w = .2f;
		ratio = LoadingScreenTH.PERCENT.width / LoadingScreenTH.PERCENT.height;
		h = Helper.getHeight(w, ratio);
		Button percent = new Button(x,startPosY ,w , h);
		percent.setTextureRegion(LoadingScreenTH.TR_PERCENT);
		drawList.add(percent);
		
		
		x = startPosX + w / 2 + (posGap/2);
		// This gives the loading sprite an x of startPosX + 0.1115 and a width of (3 × 0.2 + 2 ×
		// 0.023) × 3 = 1.938 units. It stays out of drawList because present draws it separately,
		// rotated.
		w = ((3*w) + 2*posGap)*3;
		ratio = LoadingScreenTH.LOADING.width / LoadingScreenTH.LOADING.height;
		h = Helper.getHeight(w, ratio);
		loading = new Button(x,startPosY,w , h);
		loading.setTextureRegion(LoadingScreenTH.TR_LOADING);
		
		
		
	}

	/**
	 * Gives the banner height in world units: 50 dp, or 90 dp once the graphics height is at least
	 * 600, converted to pixels, plus 2, then scaled against WORLD_WIDTH.
	 */
	private float getAdHeightInWorld() {
		int adHeightInDp = 50;
		if (handler.glGraphics.getHeight() >= 600) {
			adHeightInDp = 90;
		}
		float adHeightInPx = Helper.convertDpToPx(adHeightInDp, handler.glGame) + 2;// 2
																					// pixel
																					// padding
		return Helper.convertPxToWorld(adHeightInPx,
				handler.glGraphics, handler.WORLD_WIDTH);
	}

	/**
	 * Dequeues only when no step is running, so values reported during a step wait their turn; for
	 * example, with the counter at 20 and 50 queued, amountToIncrease becomes 30.
	 */
	public void update(float deltaTime) {
		handleTouch();
		if (percentageList.size() != 0 && !startAnimation) {
			int percentToIncrease = percentageList.get(0);
			percentageList.remove(0);
			amountToIncrease = (percentToIncrease - currentPercentage);
			startAnimation = true;
			current = 0;
		}

		if (startAnimation) {
			updatePercentage(deltaTime);
		}
		angle -= 5;
		if (angle >= 360) {
			angle = 0;
		}
	}

	private void handleTouch() {
		List<Input.TouchEvent> touchEvents = handler.getGameObj().getInput()
				.getTouchEvents();
		int length = touchEvents.size();
		for (int i = 0; i < length; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPos.set(event.x, event.y);
			handler.camera.touchToWorld(touchPos);

			switch (event.type) {
			case Input.TouchEvent.TOUCH_UP:
				break;
			case Input.TouchEvent.TOUCH_DOWN:
				break;
			case Input.TouchEvent.TOUCH_DRAGGED:
				break;
			}
		}
	}

	/**
	 * Advances at amountToIncrease / timeDuration per second. A step of 30 moves 50 per second,
	 * about 0.8 per frame at a deltaTime of 0.016, and ends after 0.6 seconds. Below the target
	 * the truncated running value is shown; once current reaches the target, the step is committed
	 * exactly and the flag is cleared. A step of 0 ends on the first call.
	 */
	private void updatePercentage(float deltaTime) {
		current += (amountToIncrease / timeDuration) * deltaTime;
		if (current < amountToIncrease) {
			number.setString((int) (currentPercentage + current) + "");
		} else {
			startAnimation = false;
			currentPercentage += amountToIncrease;
			number.setString(currentPercentage+"");
		}
		// Once 100 is reached, the handler switches to the home screen and the review check runs.
		if (currentPercentage >= totalPercentage) {
			handler.setCurrentScreen(ScreenHandler.HOME_SCREEN);
			handler.checkForReviewPopUp();
		}
	}

	/**
	 * Draws everything from LOADING_TEXTURE between a single beginBatch and endBatch. Only the
	 * loading sprite is rotated, and digit sprites whose isVisible is false are skipped.
	 */
	public void present(float deltaTime) {
		handler.batcher.beginBatch(LoadingScreenTH.LOADING_TEXTURE);
		int length = drawList.size();
		for (int i = 0; i < length; i++) {
			Button button = drawList.get(i);
			handler.batcher.drawSprite(button.position.x, button.position.y,
					button.bounds.width, button.bounds.height, 0,
					button.getTextureRegion());

		}
		handler.batcher.drawSprite(loading.position.x, loading.position.y,
				loading.bounds.width, loading.bounds.height, angle,
				loading.getTextureRegion());
		
		ArrayList<Button> list = number.getViewList();
		for(int i = 0;i<list.size();i++){
			Button b = list.get(i);
			if(b.isVisible()){
				handler.batcher.drawSprite(b.position.x,b.position.y,b.bounds.width,b.bounds.height,b.getTextureRegion());
			}
		}		
		handler.batcher.endBatch();
	}

	/**
	 * Records the latest value for getPercentageCompleted and queues it for animation; the
	 * Vector's add, get and remove are synchronized.
	 */
	public void setPercentageCompleted(int percent) {
		percentage = percent;
		percentageList.add(percent);
	}

	/**
	 * Returns the last percentage reported, which the counter may not have reached yet.
	 */
	public int getPercentageCompleted() {
		return percentage;
	}
	
	/**
	 * Returns the ten digit regions, from TR_ZERO at index 0 to TR_NINE at index 9, which serve as
	 * the counter's glyph set.
	 */
	public static ArrayList<TextureRegion> getNumberList(){
		ArrayList<TextureRegion> list = new ArrayList<TextureRegion>();
		list.add(LoadingScreenTH.TR_ZERO);
		list.add(LoadingScreenTH.TR_ONE);
		list.add(LoadingScreenTH.TR_TWO);
		list.add(LoadingScreenTH.TR_THREE);
		list.add(LoadingScreenTH.TR_FOUR);
		list.add(LoadingScreenTH.TR_FIVE);
		list.add(LoadingScreenTH.TR_SIX);
		list.add(LoadingScreenTH.TR_SEVEN);
		list.add(LoadingScreenTH.TR_EIGHT);
		list.add(LoadingScreenTH.TR_NINE);
		return list;
	}
}
