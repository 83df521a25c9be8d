/*
 * Drives the booted game's Home screen by tapping fixed pixels and checks what each tap leaves
 * behind: the "sound" and "flash" values in the "vector" preferences, the texture regions of the
 * volume button and the settings checkbox, the dialogs shown, the intents started and the Facebook
 * session. The first test toggles both settings, then relaunches to see them restored. It then
 * plants a level, score and empty heart in the GameScreen and checks that Play starts over from
 * them. The second test checks that Help opens one dialog at a time, and that Review, More apps
 * and Score leave the game.
 */
package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.seltetix.vector.shoot.android.HelpScreenDialog;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.popup.SettingPopUp;
import com.seltetix.vector.shoot.texture.GameScreenTH;
import com.seltetix.vector.shoot.texture.HomeScreenTH;
import com.seltetix.vector.shoot.texture.SettingTH;
import com.seltetix.vector.shoot.ui.LeaderBoardScoreDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class HomeScreenTest extends GameTestBase {
	/**
	 * Pixel positions on the 480x800 surface set by the base class's qualifiers; Settings, Help
	 * and Volume share the bottom row ROW_Y, and the checkbox lies inside the settings popup.
	 */
	private static final int PLAY_X = 135, PLAY_Y = 373, REVIEW_X = 135, REVIEW_Y = 490,
			MORE_X = 135, MORE_Y = 607, SCORE_X = 356, SCORE_Y = 490, ROW_Y = 714,
			SETTINGS_X = 173, HELP_X = 281, VOLUME_X = 390, CHECKBOX_X = 124, CHECKBOX_Y = 400;

	@Test
	public void volumeAndFlashLightToggleAndAreSavedThenPlayStartsAFreshLevelOne() throws Exception {
		toHome();
		// The recorder wraps the sound manager as it is now, so only sounds from here on are
		// listed, and they are listed only while playSound is on.
		List<Integer> sounds = recordSounds();
		host.tap(VOLUME_X, ROW_Y); // its click still plays, then sound goes off
		assertFalse(prefs().getBoolean("sound", true));
		host.tap(SETTINGS_X, ROW_Y);
		assertEquals(HomeScreen.SETTING_STATE, host.home().currentState);
		assertSame(SettingTH.getTR(SettingTH.ID_CHECKBOX_ACTIVE), SettingPopUp.checkBox.getTextureRegion()); // on by default
		host.tap(CHECKBOX_X, CHECKBOX_Y);
		assertFalse(prefs().getBoolean("flash", true));
		assertSame(SettingTH.getTR(SettingTH.ID_CHECKBOX_INACTIVE), SettingPopUp.checkBox.getTextureRegion());
		host.back();
		assertEquals(HomeScreen.NORMAL_STATE, host.home().currentState);
		// Only the volume click is listed, because the settings, checkbox and back steps came
		// after sound was off.
		assertEquals(Arrays.asList(1), sounds);

		// the next launch takes both from the preferences
		relaunch();
		toHome();
		// After a relaunch the flag comes from the saved "sound" value, not from the earlier run.
		assertFalse(host.handler().soundManager.playSound);
		assertSame(HomeScreenTH.getTR(HomeScreenTH.ID_VOL_INACTIVE), host.<Button> field(host.home(), "vol").getTextureRegion());
		assertSame(SettingTH.getTR(SettingTH.ID_CHECKBOX_INACTIVE), SettingPopUp.checkBox.getTextureRegion());
		sounds = recordSounds();
		host.tap(VOLUME_X, ROW_Y); // silent, then on
		assertTrue(prefs().getBoolean("sound", false));
		host.tap(SETTINGS_X, ROW_Y);
		host.tap(CHECKBOX_X, CHECKBOX_Y);
		assertTrue(prefs().getBoolean("flash", false));
		host.back();
		// Nothing is listed for the volume tap, as sound was still off when it played; the three
		// ids come from the settings, checkbox and back steps that follow it.
		assertEquals(Arrays.asList(1, 1, 2), sounds);

		// what an earlier game left behind does not carry into Play
		GameScreen game = host.game();
		// Leftovers from an earlier game are planted: level 7, a score of 40 written by reflection
		// because the field is private, and the eighth heart (index 7) emptied.
		game.setCurrentLevel(7);
		Field score = GameScreen.class.getDeclaredField("score");
		score.setAccessible(true);
		score.setInt(game, 40);
		host.<List<Button>> field(game, "heartList").get(7).setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY));
		// Play must reset all three: level 1, score 0 and all 8 hearts.
		host.tap(PLAY_X, PLAY_Y);
		assertEquals(ScreenHandler.GAME_SCREEN, host.screen());
		assertEquals(1, game.getCurrentLevel());
		assertEquals(0, host.score());
		assertEquals(8, host.hearts());
	}

	@Test
	public void helpReopensAfterEachCloseAndReviewMoreAppsScoreLeaveTheGame() {
		toHome();
		host.tap(HELP_X, ROW_Y);
		Dialog help = host.dialog();
		assertTrue(help instanceof HelpScreenDialog);
		host.tap(HELP_X, ROW_Y); // no second one over it
		// ShadowDialog counts every dialog shown, so a second Help over the first would make this
		// 2.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		host.press("OK");
		assertNull(host.dialog());
		host.tap(HELP_X, ROW_Y);
		assertTrue(host.dialog() instanceof HelpScreenDialog);
		// Each Help tap builds a new dialog rather than showing the closed one again.
		assertNotSame(help, host.dialog());
		host.back();
		assertNull(host.dialog());
		host.tap(HELP_X, ROW_Y);
		assertTrue(host.dialog() instanceof HelpScreenDialog);
		host.back();

		host.tap(REVIEW_X, REVIEW_Y);
		assertStarted("market://details?id=com.seltetix.vector.shoot");
		host.tap(MORE_X, MORE_Y);
		assertStarted("market://search?q=pub:Seltetix");
		// Exactly two intents were started, so none of the Help taps started one.
		assertEquals(2, host.startedIntents.size());

		host.tap(SCORE_X, SCORE_Y);
		// The session opens on the main thread, so frames are run until the leaderboard dialog
		// follows.
		assertTrue(host.runUntil(() -> host.dialog() instanceof LeaderBoardScoreDialog, 2));
		assertTrue(Session.getActiveSession().isOpened());
	}

	private void assertStarted(String uri) {
		// The intent checked is the one started last.
		Intent intent = host.startedIntents.get(host.startedIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	private SharedPreferences prefs() {
		return host.activity.getSharedPreferences("vector", Context.MODE_PRIVATE);
	}
}
