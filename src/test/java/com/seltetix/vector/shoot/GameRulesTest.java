/*
 * Each test first calls play, which opens level 1 and keeps the screen, the ship and a log of
 * played sound ids in fields. The tests then move pooled bodies onto targets: a pooled body is one
 * whose isReadyToHide is true. The helper makes it dynamic, moves it onto the target's position
 * and marks it live, then runs frames until the game's contact handling hides it. The sound ids
 * are checked as these tests use them: 3 a shot fired, 4 a power-up taken, 5 an enemy destroyed, 6
 * a heart lost. Scores are checked as 5 points per hit or pickup.
 */
package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.seltetix.vector.shoot.ds.EnemyAmmo;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ds.FriendlyAmmo;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.ds.PowerUp;
import com.seltetix.vector.shoot.ds.Shield;
import com.seltetix.vector.shoot.manager.PowerUpManager;
import com.seltetix.vector.shoot.texture.GameScreenTH;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.physics.shape.PhysicsCircle;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules of play: hits each enemy type takes, hearts lost to enemy fire and contact, the five
 * power-ups. Bodies are put in place with Box2D calls; the game's own world step and contact
 * listener do the rest.
 */
public class GameRulesTest extends GameTestBase {
	/**
	 * These fields are set by play; they are null until it runs.
	 */
	private List<Integer> sounds;
	private GameScreen game;
	private FriendlyShooter ship;

	private void play() {
		toHome();
		sounds = recordSounds();
		host.tap(135, 373);
		game = host.game();
		ship = host.<List<FriendlyShooter>> field(game, "friendlyPlaneList").get(0);
		// The ship must be visible before anything is placed on it. The sounds of the start are
		// then cleared so that they do not count.
		assertTrue(host.runUntil(() -> !ship.isReadyToHide, 1));
		sounds.clear();
	}

	@Test
	public void hitsEachEnemyTypeTakes() {
		play();
		// Level 1's enemies take three hits; the first two change their look.
		EnemyFirst first = host.<List<EnemyFirst>> field(game, "enemyFirstList").get(0);
		// Looks are compared by object identity, so each hit must swap in another region object.
		TextureRegion look = first.texRegion;
		shoot(first.body);
		assertNotSame(look, first.texRegion);
		look = first.texRegion;
		shoot(first.body);
		assertNotSame(look, first.texRegion);
		assertFalse(first.isReadyToHide);
		assertEquals(10, host.score());
		assertFalse(sounds.contains(5));
		shoot(first.body);
		assertTrue(first.isReadyToHide);
		assertEquals(15, host.score());
		assertEquals(1, Collections.frequency(sounds, 5));

		// Levels 2, 3 and 7 each bring an enemy type that one hit destroys. The chaser of level 16
		// takes 5 hits, and the triangle of level 5 takes 40.
		assertEquals(1, hitsToDestroy(2, "enemySecondList"));
		assertEquals(1, hitsToDestroy(3, "enemyFourthList"));
		assertEquals(1, hitsToDestroy(7, "enemyThirdList"));
		assertEquals(5, hitsToDestroy(16, "chaserList"));
		assertEquals(40, hitsToDestroy(5, "enemyTriangleList"));
	}

	@Test
	public void twoShotsLandingInOneStepCountOneKill() {
		play();
		assertEquals(1, killsByTwoShotsAtOnce(2, "enemySecondList", "noOfSecondEnemyDestroyed", 0));
		// The chaser takes 4 hits first, so the fifth hit kills it, and the extra shot in the same
		// step must not count a second kill.
		assertEquals(1, killsByTwoShotsAtOnce(16, "chaserList", "noOfChaserDestroyed", 4));
	}

	@Test
	public void enemyFireOrContactEmptiesAHeart() {
		play();
		List<com.seltetix.vector.shoot.ds.Button> hearts = host.field(game, "heartList");
		EnemyAmmo shot = host.<List<EnemyAmmo>> field(game, "enemyAmmoList").get(0);
		enemyFire();
		// Eight hearts become seven, and the heart at index 7, the last one, is emptied.
		assertEquals(7, host.hearts());
		assertSame("the last heart empties first", GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY), hearts.get(7).getTextureRegion());
		assertTrue("the shot is gone", shot.isReadyToHide);
		assertEquals(Collections.singletonList(6), sounds);

		EnemyFirst enemy = host.<List<EnemyFirst>> field(game, "enemyFirstList").get(0);
		// The enemy is moved onto the ship, so contact alone costs a heart and removes the enemy.
		enemy.body.setTransform(ship.body.getPosition(), 0);
		assertTrue("the enemy is gone", host.runUntil(() -> enemy.isReadyToHide, 0.1f));
		assertEquals(6, host.hearts());
		assertEquals(Arrays.asList(6, 6), sounds);
		assertEquals(GameScreen.GAME_STARTED, game.currentState);
	}

	@Test
	public void eachPowerUpWorks() {
		play();
		// After 10 s a power-up appears at the top and falls.
		final List<PowerUp> powerUps = host.field(game, "powerUpList");
		// The limit of 11 gives room for a power-up appearing after 10 seconds.
		assertTrue(host.runUntil(() -> live(powerUps) != null, 11));
		PowerUp falling = live(powerUps);
		float y = falling.body.getPosition().y;
		host.run(0.5f);
		assertTrue(falling.body.getPosition().y < y - 0.3f);
		// The enemies' fire has cost hearts meanwhile: full hearts again, as Play gives them.
		game.initLifeAndScore();

		int normal = shotsInOneSecond();
		// Rapid fire must at least double the rate, less one for frame rounding: a normal rate of
		// 4 requires 7 shots.
		assertTrue(normal <= 4);
		take(PowerUpManager.INCREASE_FREQUEENCY);
		assertTrue("rapid fire", shotsInOneSecond() >= 2 * normal - 1);

		take(PowerUpManager.AMMO_ALL_DIRECTION);
		assertEquals("ring volley", 38, volley());
		// Right after the ring volley of 38, a second touch fires one shot, so the ring power-up
		// works only once.
		assertEquals("only one ring", 1, volley());

		take(PowerUpManager.AMMO_INCREASER);
		assertEquals("double shot", 2, volley());

		int hearts = host.hearts();
		enemyFire();
		assertEquals(hearts - 1, host.hearts());
		take(PowerUpManager.LIFE);
		assertEquals("+1 heart", hearts, host.hearts());

		take(PowerUpManager.SHIELD);
		Shield shield = host.<List<Shield>> field(game, "shieldList").get(0);
		assertFalse(shield.isReadyToHide);
		// The shield is placed at the ship's x position.
		assertEquals(ship.body.getPosition().x, shield.body.getPosition().x, 0.01f);
		sounds.clear();
		enemyFire();
		host.run(0.2f);
		// The enemy shot hits the shield, so no heart is lost and sound 6 never plays.
		assertEquals("the shield keeps the hearts", hearts, host.hearts());
		assertFalse(sounds.contains(6));
	}

	/** A friendly shot put on the body; returns after the step that should hit it. */
	private void shoot(Body target) {
		FriendlyAmmo ammo = putShotOn(target);
		// The shot must be gone within 0.1 of game time, which covers the step that reports the
		// overlap.
		assertTrue("the shot hit", host.runUntil(() -> ammo.isReadyToHide, 0.1f));
	}

	/** A free friendly shot, put on the body. */
	private FriendlyAmmo putShotOn(Body target) {
		for (FriendlyAmmo ammo : host.<List<FriendlyAmmo>> field(game, "friendlyAmmoList")) {
			if (ammo.isReadyToHide) {
				ammo.body.setType(BodyDef.BodyType.DynamicBody);
				ammo.body.setTransform(target.getPosition(), 0);
				ammo.isReadyToHide = false;
				return ammo;
			}
		}
		// Every pooled shot is live, so there is none to place.
		throw new AssertionError("no free shot");
	}

	/** Starts the level and waits for an enemy from the list. */
	private PhysicsCircle enemyOfLevel(int level, String listName) {
		// Restarts play at the given level, so that level's enemies are spawned fresh.
		game.setCurrentLevel(level);
		game.initGameScreen();
		final List<PhysicsCircle> enemies = host.field(game, listName);
		assertTrue(listName, host.runUntil(() -> live(enemies) != null, 5));
		return live(enemies);
	}

	/** Shoots an enemy of the level until it is destroyed. */
	private int hitsToDestroy(int level, String listName) {
		PhysicsCircle enemy = enemyOfLevel(level, listName);
		int score = host.score();
		sounds.clear();
		int hits = 0;
		// The loop stops at 50 hits so that an enemy that never dies fails the test instead of
		// hanging it. Each hit must add exactly 5 points and must not play sound 5 before the last
		// one.
		while (!hidden(enemy) && hits < 50) {
			assertFalse(sounds.contains(5));
			shoot(enemy.body);
			hits++;
			assertEquals(score + 5 * hits, host.score());
		}
		assertEquals(1, Collections.frequency(sounds, 5));
		return hits;
	}

	/** After the hits given, two shots put on one enemy together; returns the kills counted. */
	private int killsByTwoShotsAtOnce(int level, String listName, String counter, int hitsBefore) {
		PhysicsCircle enemy = enemyOfLevel(level, listName);
		for (int i = 0; i < hitsBefore; i++) {
			shoot(enemy.body);
		}
		FriendlyAmmo first = putShotOn(enemy.body), second = putShotOn(enemy.body);
		assertTrue(host.runUntil(() -> first.isReadyToHide && second.isReadyToHide, 0.1f));
		assertTrue(hidden(enemy));
		// The game's own kill counter is read by reflection, so a double-counted kill shows up as
		// 2.
		return host.<Integer> field(game, counter);
	}

	/** An enemy shot put on the ship. */
	private void enemyFire() {
		// Uses the first pooled enemy shot and runs 0.1 of game time for the hit. If no shot is
		// pooled, nothing happens.
		for (EnemyAmmo ammo : host.<List<EnemyAmmo>> field(game, "enemyAmmoList")) {
			if (ammo.isReadyToHide) {
				ammo.body.setType(BodyDef.BodyType.DynamicBody);
				ammo.body.setTransform(ship.body.getPosition(), 0);
				ammo.isReadyToHide = false;
				host.run(0.1f);
				return;
			}
		}
	}

	/** The power-up of this type put on the ship: sound 4, 5 points. */
	private void take(int type) {
		// Waits until no friendly shot is live, so that no stray hit can change the score checked
		// below. A type with no power-up in the list leaves without checking anything.
		assertTrue(host.runUntil(() -> liveAmmo() == 0, 5));
		for (PowerUp powerUp : host.<List<PowerUp>> field(game, "powerUpList")) {
			if (powerUp.powerUpType == type) {
				int score = host.score();
				sounds.clear();
				powerUp.body.setType(BodyDef.BodyType.DynamicBody);
				powerUp.body.setTransform(ship.body.getPosition(), 0);
				powerUp.isReadyToHide = false;
				assertTrue(host.runUntil(() -> powerUp.isReadyToHide, 0.1f));
				assertEquals(Collections.singletonList(4), sounds);
				assertEquals(score + 5, host.score());
				return;
			}
		}
	}

	private int shotsInOneSecond() {
		sounds.clear();
		// Holds a touch for one second of game time and counts the shot sounds fired while it is
		// held.
		host.touch(MotionEvent.ACTION_DOWN, 240, 700);
		host.run(1);
		host.touch(MotionEvent.ACTION_UP, 240, 700);
		host.frame();
		return Collections.frequency(sounds, 3);
	}

	/** The shots that one touch fires at once. */
	private int volley() {
		assertTrue(host.runUntil(() -> liveAmmo() == 0, 5));
		host.touch(MotionEvent.ACTION_DOWN, 240, 700);
		host.frame();
		host.touch(MotionEvent.ACTION_UP, 240, 700);
		// Shots are counted before the next frame, so only the volley fired by this touch is live.
		int shots = liveAmmo();
		host.frame();
		return shots;
	}

	private int liveAmmo() {
		int live = 0;
		for (FriendlyAmmo ammo : host.<List<FriendlyAmmo>> field(game, "friendlyAmmoList")) {
			if (!ammo.isReadyToHide) {
				live++;
			}
		}
		return live;
	}

	/**
	 * Returns the first object that is not hidden, or null if every object is hidden or the list
	 * is empty.
	 */
	private <T> T live(List<T> objects) {
		for (T object : objects) {
			if (!hidden(object)) {
				return object;
			}
		}
		return null;
	}

	private boolean hidden(Object object) {
		// Reads isReadyToHide by reflection, so the same check works for enemies, shots and
		// power-ups.
		return host.<Boolean> field(object, "isReadyToHide");
	}
}
