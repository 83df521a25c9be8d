package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class ExitPopUpTest extends GameTestBase {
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
		host.tap(NO_X, BUTTON_Y);
		assertEquals(HomeScreen.EXIT_STATE, host.home().currentState); // still sliding out
		assertTrue(host.runUntil(() -> host.home().currentState == HomeScreen.NORMAL_STATE, SLIDE));
		assertEquals(View.GONE, host.handler().largeAdLayout.getVisibility());
		assertFalse(host.activity.isFinishing());

		// a second Back slides it out as No does
		host.back();
		host.run(SLIDE);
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
