package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class LosePopUpTest extends GameTestBase {
	static final int[] HOME = { 128, 761 }, RETRY = { 353, 761 };

	private GameScreen play() {
		toHome();
		host.tap(135, 373);
		return host.game();
	}

	/** The hearts from this one on were lost already, as reduceLife empties them. */
	private void emptyHeartsFrom(GameScreen game, int first) {
		for (int i = first; i < game.heartList.size(); i++) {
			game.heartList.get(i).setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY));
		}
	}

	@Test
	public void lastHeartLostShowsTheLosePopupAfterItsDelayAndRetryRestartsLevel1() {
		GameScreen game = play();
		game.setCurrentLevel(4); // a later level, as Next leaves it
		game.initGameScreen();
		// The player holds the ship and sweeps it under the rows until a shot has scored.
		host.touch(MotionEvent.ACTION_DOWN, 240, 650);
		// At most 900 frames; the loop stops at the first frame with a score.
		for (int i = 0; i < 900 && host.score() == 0; i++) {
			// The ship swings between x 40 and 440; one full sweep takes about 94 frames (2 pi
			// times 15).
			host.touch(MotionEvent.ACTION_MOVE, 240 + 200 * (float) Math.sin(i / 15.0), 650);
			host.frame();
		}
		host.touch(MotionEvent.ACTION_UP, 240, 650);
		// With hearts 1 to 7 empty, only heart 0 is left, so the next contact ends the game.
		emptyHeartsFrom(game, 1);
		// Then drops the ship into the enemy row: the contact costs the last heart.
		for (int i = 0; i < 10 && game.currentState != GameScreen.GAME_LOSE; i++) {
			// Up to ten taps, 30 px apart from x 120 to 390, until one lands the ship on an enemy.
			host.tap(120 + 30 * i, 170);
			host.runUntil(() -> game.currentState == GameScreen.GAME_LOSE, 1);
		}
		assertEquals(GameScreen.GAME_LOSE, game.currentState);
		assertEquals(0, host.hearts());
		assertTrue(host.score() > 0);

		// The popup waits a second, then slides in; a tap where Retry will show does nothing before.
		Button background = host.field(host.field(game, "losePopUp"), "background");
		host.tap(RETRY[0], RETRY[1]);
		// 0.8 s in the popup is still idle; 1.2 s in it is sliding; Retry is tapped at 1.7 s.
		host.run(0.8f);
		assertFalse(background.isAnimating());
		host.run(0.4f);
		assertTrue(background.isAnimating());
		host.run(0.5f);
		host.tap(RETRY[0], RETRY[1]);
		assertTrue(host.runUntil(() -> game.currentState == GameScreen.GAME_STARTED, 1));
		assertEquals(1, game.getCurrentLevel());
		assertEquals(8, host.hearts());
		assertEquals(0, host.score());
		// Eight enemies in play is one row of 8, which is level 1's layout and not level 4's.
		int rows = 0;
		for (EnemyFirst enemy : host.<List<EnemyFirst>> field(game, "enemyFirstList")) {
			rows += enemy.isReadyToHide ? 0 : 1;
		}
		assertEquals(8, rows);
	}

	@Test
	public void onlyTheLastHeartLostLosesAndHomeReturnsHome() {
		GameScreen game = play();
		List<Integer> sounds = recordSounds();
		emptyHeartsFrom(game, 2);
		// The ship is left where it starts; the enemies' fire finds it.
		assertTrue(host.runUntil(() -> host.hearts() < 2, 90));
		assertEquals(GameScreen.GAME_STARTED, game.currentState);
		// Hearts are lost from the highest index down, so heart 0 is still full.
		assertSame(GameScreenTH.getTR(GameScreenTH.ID_HEART_FULL), game.heartList.get(0).getTextureRegion());
		assertSame(GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY), game.heartList.get(1).getTextureRegion());
		assertTrue(host.runUntil(() -> game.currentState == GameScreen.GAME_LOSE, 90));
		assertEquals(0, host.hearts());
		assertEquals(2, Collections.frequency(sounds, 6));

		// 1.5 s covers the popup's 1 s delay and its slide before Home is tapped.
		host.run(1.5f);
		host.tap(HOME[0], HOME[1]);
		assertEquals(ScreenHandler.HOME_SCREEN, host.screen());
	}
}
