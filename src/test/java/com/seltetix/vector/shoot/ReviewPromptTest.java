/*
 * Checks the review prompt, which counts launches in the "launch" preference. The fourth launch
 * shows an AlertDialog and resets the count to 0. Review opens the store page once and sets
 * "review", after which there is no prompt and no counting. Later leaves "review" unset, so three
 * more launches pass quietly and the next one asks again.
 */
package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

public class ReviewPromptTest extends GameTestBase {

	@Test
	public void fourthLaunchAsksAndReviewOpensTheStoreOnce() {
		for (int launch = 1; launch <= 3; launch++) {
			// The base class's boot is launch 1, so only later launches relaunch.
			if (launch > 1) {
				relaunch();
			}
			toHome();
			host.run(1);
			assertNull("launch " + launch, host.dialog());
			assertEquals(launch, prefs().getInt("launch", 0)); // once a launch
		}
		relaunch();
		toHome();
		assertTrue(host.dialog() instanceof AlertDialog);
		// The launch that asks sets the count back to 0.
		assertEquals(0, prefs().getInt("launch", -1));
		host.press("Review");
		assertNull(host.dialog());
		assertEquals("market://details?id=com.seltetix.vector.shoot",
				host.startedIntents.get(0).getDataString());
		assertTrue(prefs().getBoolean("review", false));

		// never again, and no longer counted
		prefs().edit().putInt("launch", 3).commit();
		relaunch();
		toHome();
		host.run(1);
		assertNull(host.dialog());
		assertEquals(3, prefs().getInt("launch", 0));
	}

	@Test
	public void laterKeepsCounting() {
		// Setting 3 makes this relaunch the fourth launch, so Later can be pressed at once.
		prefs().edit().putInt("launch", 3).commit();
		relaunch();
		toHome();
		host.press("Later");
		assertNull(host.dialog());
		assertTrue(host.startedIntents.isEmpty());
		assertFalse(prefs().getBoolean("review", false));
		for (int launch = 1; launch <= 3; launch++) {
			relaunch();
			toHome();
			assertNull("launch " + launch + " after Later", host.dialog());
		}
		relaunch();
		toHome();
		assertTrue(host.dialog() instanceof AlertDialog);
	}

	private SharedPreferences prefs() {
		return host.activity.getSharedPreferences("vector", Context.MODE_PRIVATE);
	}
}
