/*
 * Checks the boot by recording each new loading percentage while the loading screen shows: the
 * percentages must start at 0, and the run must reach Home within the limit of 120 given to
 * runUntil, with loading at 100 and Home in its normal state.
 */
package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BootTest extends GameTestBase {
	@Test
	public void loadingCountsUpTo100ThenShowsHome() {
		final List<Integer> seen = new ArrayList<Integer>();
		assertTrue(host.runUntil(() -> {
			if (host.screen() == ScreenHandler.LOADING_SCREEN) {
				int percent = host.loadingPercent();
				// Only a change is recorded, so many frames at one percentage add a single entry.
				if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(percent)) {
					seen.add(percent);
				}
			}
			return host.screen() == ScreenHandler.HOME_SCREEN;
		}, 120));
		assertEquals(0, (int) seen.get(0));
		assertEquals(100, host.loadingPercent());
		assertEquals(HomeScreen.NORMAL_STATE, host.home().currentState);
	}
}
