package com.seltetix.vector.shoot;

import static org.junit.Assert.assertTrue;

import com.facebook.LocalGraph;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;
import com.seltetix.app.promo.PromotionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Boots MainActivity on the host (GameHost) with the stand-ins emptied; each test then plays its
 * job through the game's own code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class GameTestBase {
	protected GameHost host;

	@Before
	public void boot() {
		LocalGraph.reset();
		PromotionSource.clear();
		InterstitialAd.fillNextLoads(false);
		FlurryAgent.onEndSession(null);
		host = new GameHost(false, null);
	}

	@After
	public void end() {
		if (!host.activity.isDestroyed()) {
			host.controller.pause().stop().destroy();
		}
	}

	/** The activity is closed and the app launched again. */
	protected void relaunch() {
		host.controller.pause().stop().destroy();
		host = new GameHost(false, null);
	}

	protected void toHome() {
		assertTrue("reaches Home", host.runUntil(() -> host.screen() == ScreenHandler.HOME_SCREEN, 120));
	}

	/** Records the sounds the game plays from now on, by id. */
	protected List<Integer> recordSounds() {
		final List<Integer> played = new ArrayList<Integer>();
		ScreenHandler handler = host.handler();
		// The new SoundManager starts with its own flag, so the old one is carried over; this
		// keeps the sound setting loaded from the preferences.
		boolean on = handler.soundManager.playSound;
		handler.soundManager = new com.seltetix.vector.shoot.helper.SoundManager(handler,
				(LoadingScreen) handler.getScreenObject(ScreenHandler.LOADING_SCREEN)) {
			@Override
			public void playSound(int id) {
				// Only sounds that are heard are recorded; while sound is off the list does not
				// grow.
				if (playSound) {
					played.add(id);
				}
				super.playSound(id);
			}
		};
		handler.soundManager.playSound = on;
		return played;
	}
}
