package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.facebook.LocalGraph;
import com.facebook.Session;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ds.EnemyThird;
import com.seltetix.vector.shoot.ui.FriendsSelectorDialog;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class WinPopUpTest extends GameTestBase {
	// Win popup buttons (pixels of the 480x800 surface).
	static final int[] HOME = { 240, 528 }, NEXT = { 124, 528 }, REVIEW = { 356, 528 },
			SHARE = { 343, 151 }, CHALLENGE = { 138, 151 }, SUBMIT = { 240, 741 };

	/**
	 * 0.3 s after each tap lets the popup respond and lets the posted Graph answers run.
	 */
	private void tap(int[] at) {
		host.tap(at[0], at[1]);
		host.run(0.3f);
	}

	private void play() {
		toHome();
		host.tap(135, 373);
		assertEquals(GameScreen.GAME_STARTED, host.game().currentState);
	}

	@Test
	public void clearedLevelShowsTheWinPopupWhoseButtonsWork() {
		play();
		// The player holds the ship and sweeps it under the row until a shot has scored.
		host.touch(MotionEvent.ACTION_DOWN, 240, 650);
		for (int i = 0; i < 900 && host.score() == 0; i++) {
			host.touch(MotionEvent.ACTION_MOVE, 240 + 200 * (float) Math.sin(i / 15.0), 650);
			host.frame();
		}
		host.touch(MotionEvent.ACTION_UP, 240, 650);
		hideEnemyFirst();
		assertTrue(host.runUntil(() -> host.game().currentState == GameScreen.GAME_WON, 3));
		int score = host.score(), hearts = host.hearts();
		assertTrue(score > 0);
		// The popup's score is above the 0 saved before, so it becomes the best score.
		assertEquals(score, host.handler().sharedPreferences.getBestScore());

		tap(REVIEW);
		assertEquals("market://details?id=com.seltetix.vector.shoot",
				host.startedIntents.get(host.startedIntents.size() - 1).getDataString());
		tap(SHARE); // logs in, then the brag reaches the feed
		boolean bragged = false;
		for (Map<String, String> post : LocalGraph.getFeed()) {
			bragged |= post.get("description").equals("I just scored " + score + " ! Can you beat my score?");
		}
		assertTrue(bragged);
		tap(CHALLENGE);
		assertTrue(host.dialog() instanceof FriendsSelectorDialog);
		host.back();
		tap(SUBMIT); // shown for a new best: posts the popup's score
		assertEquals(score, (int) LocalGraph.getScore(LocalGraph.ME_ID));

		List<Integer> sounds = recordSounds();
		tap(NEXT);
		assertEquals(GameScreen.GAME_STARTED, host.game().currentState);
		assertEquals(2, host.game().getCurrentLevel());
		// Next keeps the score and the hearts, unlike Play and Retry, which reset them.
		assertEquals(score, host.score());
		assertEquals(hearts, host.hearts());
		assertEquals(1, (int) sounds.get(0));
	}

	@Test
	public void bestScoreOnlyWhenHigherNextWrapsFrom20To11AndHomeReturnsHome() {
		play();
		// An equal score (0, nothing saved yet): no Submit, nothing saved.
		hideEnemyFirst();
		assertTrue(host.runUntil(() -> host.game().currentState == GameScreen.GAME_WON, 3));
		tap(SUBMIT);
		// The session is still not open, which shows Submit was not there to start a login.
		assertFalse(Session.getActiveSession().isOpened());
		assertEquals(0, host.handler().sharedPreferences.getBestScore());

		GameScreen game = host.game();
		// Next from level 20 goes to 11, not to 21.
		game.setCurrentLevel(20); // as if the last level had been cleared
		tap(NEXT);
		assertEquals(11, game.getCurrentLevel());
		assertEquals(GameScreen.GAME_STARTED, game.currentState);

		// Level 11 also wants ten enemy-third kills: its three rows alone do not end it.
		hideEnemyFirst();
		host.run(3);
		assertEquals(GameScreen.GAME_STARTED, game.currentState);
		// Ten is the number of enemy-third kills that level 11 needs, set here by reflection.
		setInt(game, "noOfThirdEnemyDestroyed", 10);
		for (EnemyThird third : host.<List<EnemyThird>> field(game, "enemyThirdList")) {
			third.isReadyToHide = true;
		}
		// A best of 50 is saved before the win so that this game's score is lower.
		host.handler().sharedPreferences.setBestScore(50);
		assertTrue(host.runUntil(() -> game.currentState == GameScreen.GAME_WON, 3));
		// A lower score: no Submit, the best stays.
		tap(SUBMIT);
		// Null: nothing was posted, and reset cleared the scores before the test.
		assertNull(LocalGraph.getScore(LocalGraph.ME_ID));
		assertEquals(50, host.handler().sharedPreferences.getBestScore());

		tap(HOME);
		assertEquals(ScreenHandler.HOME_SCREEN, host.screen());
	}

	/**
	 * createLevels: the enemy-first rows each level lays out, and the kinds its targets send in
	 * (S second, T third, F fourth, C chaser, R triangle) within 3.3 s.
	 */
	@Test
	public void levelTable() {
		// Each entry is the number of rows, then the letters of the kinds seen, in STFCR order;
		// for example "2S" at level 6 means 16 enemy-firsts shown (16 / 8 = 2 rows) and
		// enemy-seconds sent in.
		String[] table = { "1", "1S", "0F", "2", "0R", "2S", "2T", "3", "3T", "0R", "3T", "4S", "4T",
				"4F", "0R", "4C", "0TC", "0S", "4F", "0CR" };
		String[] lists = { "enemySecondList", "enemyThirdList", "enemyFourthList", "chaserList",
				"enemyTriangleList" };
		play();
		GameScreen game = host.game();
		for (int level = 1; level <= 20; level++) {
			game.setCurrentLevel(level);
			game.initGameScreen();
			game.initLifeAndScore();
			// Rows are counted as laid out, before the 3.3 s run can change them.
			String seen = "" + shown(host.<List<?>> field(game, "enemyFirstList")) / 8;
			host.run(3.3f);
			for (int k = 0; k < lists.length; k++) {
				if (shown(host.<List<?>> field(game, lists[k])) > 0) {
					seen += "STFCR".charAt(k);
				}
			}
			assertEquals("level " + level, table[level - 1], seen);
		}
	}

	/** How many of the pooled bodies are in play. */
	private int shown(List<?> bodies) {
		int n = 0;
		for (Object body : bodies) {
			if (!host.<Boolean> field(body, "isReadyToHide")) {
				n++;
			}
		}
		return n;
	}

	/** What is left of the enemy-first rows is destroyed, as a last hit does. */
	private void hideEnemyFirst() {
		for (EnemyFirst enemy : host.<List<EnemyFirst>> field(host.game(), "enemyFirstList")) {
			enemy.isReadyToHide = true;
		}
	}

	private static void setInt(Object owner, String name, int value) {
		try {
			// getDeclaredField looks only at the owner's own class, so a field inherited from a
			// superclass is not found.
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			field.setInt(owner, value);
		} catch (ReflectiveOperationException e) {
			// The checked exception is wrapped so that tests need not declare it.
			throw new IllegalStateException(e);
		}
	}
}
