/*
 * Checks the exit popup from Home: Back opens it along with the large ad, No and a second Back
 * both slide it out and hide the ad, and Yes finishes the activity. A Back on the loading screen
 * finishes the activity at once. Each touch waits SLIDE first, because the popup ignores touches
 * until it has stopped sliding.
 */
package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.texture.ExitPopUpTH;

import org.junit.Test;

public class ExitPopUpTest extends GameTestBase {
	/**
	 * Screen pixels of the popup's Yes and No buttons on the 480x800 surface.
	 */
	private static final int YES_X = 128, NO_X = 353, BUTTON_Y = 748;
	/** The popup slides for 0.35 s; touches count once it is still. */
	private static final float SLIDE = 0.5f;

	@Test
	public void backOnHomeAsksNoReturnsHomeYesFinishes() {
		toHome();
		host.back();
		assertEquals(HomeScreen.EXIT_STATE, host.home().currentState);
		assertEquals(View.VISIBLE, host.handler().largeAdLayout.getVisibility());
		host.run(SLIDE);
		// No shows its pressed image while held, and its normal one again after.
		Button no = host.field(host.field(host.home(), "exitPopUp"), "no");
		host.touch(MotionEvent.ACTION_DOWN, NO_X, BUTTON_Y);
		host.frame();
		// The region's u1 is its x divided by 1024, so comparing u1 shows which of the two No
		// images is drawn.
		assertEquals(ExitPopUpTH.NO_ACTIVE.x / 1024, no.getTextureRegion().u1, 1e-4f);
		host.touch(MotionEvent.ACTION_UP, NO_X, BUTTON_Y);
		host.frame();
		assertEquals(ExitPopUpTH.NO_INACTIVE.x / 1024, no.getTextureRegion().u1, 1e-4f);
		// The popup has only started to slide out, so Home stays in the exit state until the slide
		// ends.
		assertEquals(HomeScreen.EXIT_STATE, host.home().currentState); // still sliding out
		assertTrue(host.runUntil(() -> host.home().currentState == HomeScreen.NORMAL_STATE, SLIDE));
		assertEquals(View.GONE, host.handler().largeAdLayout.getVisibility());
		assertFalse(host.activity.isFinishing());

		// a second Back slides it out as No does
		host.back();
		host.run(SLIDE);
		// This is a Back while the popup is open, not a new popup.
		host.back();
		assertTrue(host.runUntil(() -> host.home().currentState == HomeScreen.NORMAL_STATE, SLIDE));

		host.back();
		host.run(SLIDE);
		host.tap(YES_X, BUTTON_Y);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backWhileLoadingLetsTheActivityFinish() {
		host.frame();
		assertEquals(ScreenHandler.LOADING_SCREEN, host.screen());
		host.back();
		assertTrue(host.activity.isFinishing());
	}
}
