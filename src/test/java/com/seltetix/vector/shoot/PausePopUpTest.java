/*
 * Checks the pause popup during play. The back key pauses the game, and enemies stay still while
 * it is paused. Resume, a second back, or Home each leave the popup. Leaving the app and returning
 * pauses a level in play, but not once the level is won.
 */
package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.MotionEvent;

import com.seltetix.vector.shoot.ds.EnemyFirst;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class PausePopUpTest extends GameTestBase {
	/**
	 * Pixels of the popup's Home and Resume buttons on the 480x800 surface.
	 */
	static final int[] HOME = { 128, 746 }, RESUME = { 353, 746 };

	private GameScreen play() {
		toHome();
		host.tap(135, 373);
		return host.game();
	}

	@Test
	public void backPausesResumeAndBackPlayOnHomeReturnsHome() {
		GameScreen game = play();
		List<Integer> sounds = recordSounds();
		EnemyFirst enemy = host.<List<EnemyFirst>> field(game, "enemyFirstList").get(0);
		host.back();
		assertEquals(GameScreen.GAME_PAUSE, game.currentState);
		float x = enemy.body.getPosition().x;
		host.run(1);
		// A delta of 0 demands the exact same x after a second of frames.
		assertEquals(x, enemy.body.getPosition().x, 0); // nothing moves while paused
		// Resume, by a tap whose down and up come in the same frame.
		host.touch(MotionEvent.ACTION_DOWN, RESUME[0], RESUME[1]);
		host.touch(MotionEvent.ACTION_UP, RESUME[0], RESUME[1]);
		host.frame();
		// The popup is given 0.6 s to close before the state is checked.
		host.run(0.6f);
		assertEquals(GameScreen.GAME_STARTED, game.currentState);
		host.run(0.5f);
		// Half a second later the enemy has moved, so play really resumed.
		assertNotEquals(x, enemy.body.getPosition().x, 0);
		// Back on the popup resumes too.
		host.back();
		host.run(0.6f);
		host.back();
		host.run(0.6f);
		assertEquals(GameScreen.GAME_STARTED, game.currentState);
		host.back();
		host.run(0.6f);
		host.tap(HOME[0], HOME[1]);
		assertEquals(ScreenHandler.HOME_SCREEN, host.screen());
		// Each pause or resume, by back or by Resume, is listed as id 2, five in all, and the Home
		// tap as id 1.
		assertEquals(Arrays.asList(2, 2, 2, 2, 2, 1), sounds);
	}

	@Test
	public void leavingDuringPlayPausesButNotOnTheWinPopup() {
		GameScreen game = play();
		host.leaveAndReturn();
		assertEquals(GameScreen.GAME_PAUSE, game.currentState);
		host.tap(RESUME[0], RESUME[1]);
		host.run(0.6f);
		assertEquals(GameScreen.GAME_STARTED, game.currentState);

		for (EnemyFirst enemy : host.<List<EnemyFirst>> field(game, "enemyFirstList")) {
			// With every enemy-first row hidden the level is cleared, and two seconds of frames
			// reach GAME_WON.
			enemy.isReadyToHide = true;
		}
		host.run(2);
		assertEquals(GameScreen.GAME_WON, game.currentState);
		host.leaveAndReturn();
		assertEquals(GameScreen.GAME_WON, game.currentState);
	}
}
