package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ds.FriendlyAmmo;
import com.seltetix.vector.shoot.ds.FriendlyShooter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 4: Play, then the ship follows the finger and fires, and its shots destroy the enemies. */
public class GamePlayTest extends GameTestBase {
	@Test
	public void shipFollowsTheFingerFiresAndShotsDestroyEnemies() {
		toHome();
		// Sounds are recorded by id: 3 for a shot, 5 for a destroyed enemy.
		final List<Integer> sounds = recordSounds();
		host.tap(135, 373);
		assertEquals(ScreenHandler.GAME_SCREEN, host.screen());
		final GameScreen game = host.game();
		FriendlyShooter ship = host.<List<FriendlyShooter>> field(game, "friendlyPlaneList").get(0);

		// Level 1: a row of eight enemies appears and moves.
		List<EnemyFirst> enemies = live(game);
		assertEquals(8, enemies.size());
		float x = enemies.get(0).body.getPosition().x;
		host.run(0.5f);
		// The enemy moves at least 0.1 world units in 0.5 s.
		assertNotEquals(x, enemies.get(0).body.getPosition().x, 0.1f);
		assertEquals("no shot before a touch", 0, Collections.frequency(sounds, 3));

		// Touch down: the ship jumps over the finger and fires at once.
		host.touch(MotionEvent.ACTION_DOWN, 240, 700);
		host.frame();
		assertEquals(world(240, 700).x, ship.body.getPosition().x, 0.01f);
		// The ship sits 1.5 ship heights above the touch point.
		assertEquals(world(240, 700).y + ship.height * 1.5f, ship.body.getPosition().y, 0.01f);
		assertEquals(1, Collections.frequency(sounds, 3));
		assertEquals(1, liveAmmo(game));

		// Drag: the mouse joint pulls the ship after the finger, shooting all along.
		host.touch(MotionEvent.ACTION_MOVE, 100, 650);
		host.run(1);
		// A wider tolerance applies here, since the mouse joint pulls the ship after the finger
		// rather than placing it.
		assertEquals(world(100, 650).x, ship.body.getPosition().x, 0.05f);
		assertEquals(world(100, 650).y + ship.height * 1.5f, ship.body.getPosition().y, 0.05f);
		assertTrue(Collections.frequency(sounds, 3) >= 3);

		// Each hit scores 5; the third hit on an enemy destroys it with sound 5.
		assertTrue(host.runUntil(() -> host.score() > 0, 10));
		assertEquals(5, host.score());
		assertTrue(host.runUntil(() -> sounds.contains(5), 20));
		assertEquals(7, live(game).size());
		// Each hit scores 5. The 3 counts the destroyed enemy's hits, and count holds each live
		// enemy's hits so far. For example, one other enemy hit twice gives 5 × (3 + 2) = 25.
		int hits = 3;
		for (EnemyFirst enemy : live(game)) {
			hits += enemy.count;
		}
		assertEquals(5 * hits, host.score());

		// Finger up: the firing stops.
		host.touch(MotionEvent.ACTION_UP, 100, 650);
		host.frame();
		// Counted after the frame that handles the up, so only later shots would change it.
		int shots = Collections.frequency(sounds, 3);
		host.run(1);
		assertEquals(shots, Collections.frequency(sounds, 3));
	}

	private List<EnemyFirst> live(GameScreen game) {
		List<EnemyFirst> live = new ArrayList<EnemyFirst>();
		for (EnemyFirst enemy : host.<List<EnemyFirst>> field(game, "enemyFirstList")) {
			if (!enemy.isReadyToHide) {
				live.add(enemy);
			}
		}
		return live;
	}

	private int liveAmmo(GameScreen game) {
		int live = 0;
		for (FriendlyAmmo ammo : host.<List<FriendlyAmmo>> field(game, "friendlyAmmoList")) {
			if (!ammo.isReadyToHide) {
				live++;
			}
		}
		return live;
	}

	private com.v2.bros.framework.math.Vector2 world(float x, float y) {
		com.v2.bros.framework.math.Vector2 point = new com.v2.bros.framework.math.Vector2(x, y);
		// Converts screen pixels to world units in place.
		host.handler().camera.touchToWorld(point);
		return point;
	}
}
