/*
 * Holds a pool of main enemies. A free enemy (isReadyToHide true) waits as a static body at
 * (-6,-6). startCreatingMainEnemy launches the first free one from the top centre as a spinning
 * kinematic body moving down and to the left. checkToHideMainEnemy parks every enemy whose flag is
 * set again.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.MainEnemy;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Random;

public class MainEnemyManager {

	ArrayList<MainEnemy> mainEnemyList = new ArrayList<MainEnemy>();
	/**
	 * With both parts at -1.2, the enemy moves diagonally down and to the left.
	 */
	private final float ENEMY_VELOCITY_X = -1.2f;
	private final float ENEMY_VELOCITY_Y = -1.2f;
	Random random = new Random();

	public MainEnemyManager(int noOfMainEnemy, World world) {
		getMainEnemyList().clear();

		float radius = 1.0f;

		for (int i = 0; i < noOfMainEnemy; i++) {
			MainEnemy enemy = new MainEnemy(BodyDef.BodyType.StaticBody, new Vector2(-6f, -6f), radius, GameScreenTH.getTR(23), world);
			enemy.isReadyToHide = true;
			enemy.body.setUserData(enemy);
			// Each enemy gets a random fireDuration in [0, 3).
			enemy.fireDuration = random.nextFloat() * 3;
			enemy.body.getFixtureList().get(0).setRestitution(1);
			enemy.body.getFixtureList().get(0).setFriction(0);
			mainEnemyList.add(enemy);

			Filter f = enemy.body.getFixtureList().get(0).getFilterData();
			// Enemies share group -4 with shields, so they never collide with shields; they hit
			// friendly ammo and planes.
			f.groupIndex = -4;
			f.categoryBits = GameScreen.CATEGORY_ENEMY;
			f.maskBits = GameScreen.CATEGORY_FRIENDLY_AMMO | GameScreen.CATEGORY_FRIENDLY_PLANE;
			enemy.body.getFixtureList().get(0).setFilterData(f);
		}
	}

	/**
	 * Only the first free enemy is launched per call. As a kinematic body, it keeps the set
	 * velocity and spin of 5 rad/s whatever it touches. With y = WORLD_HEIGHT minus its radius,
	 * the body starts with its top edge on the top of the world.
	 */
	public void startCreatingMainEnemy(float WORLD_WIDTH, float WORLD_HEIGHT) {
		for (int i = 0, n = mainEnemyList.size(); i < n; i++) {
			MainEnemy enemy = mainEnemyList.get(i);

			if (enemy.isReadyToHide) {
				enemy.body.setType(BodyDef.BodyType.KinematicBody);
				enemy.body.setAngularVelocity(5.0f);
				enemy.body.setTransform(new Vector2(WORLD_WIDTH / 2, WORLD_HEIGHT - enemy.twiceRadius / 2), 0);
				enemy.body.setLinearVelocity(new Vector2(ENEMY_VELOCITY_X, ENEMY_VELOCITY_Y));
				enemy.isReadyToHide = false;
				enemy.count = 0;
				break;
			}
		}
	}

	/**
	 * Flagged enemies are made static, moved to (-6,-6) and stopped on every call. Active ones are
	 * not touched.
	 */
	public void checkToHideMainEnemy() {
		for (int i = 0, n = mainEnemyList.size(); i < n; i++) {
			MainEnemy enemy = mainEnemyList.get(i);

			if (enemy.isReadyToHide) {
				enemy.body.setType(BodyDef.BodyType.StaticBody);
				enemy.body.setTransform(new Vector2(-6f, -6f), 0);
				enemy.body.setLinearVelocity(new Vector2(0, 0));
				enemy.isReadyToHide = true;
			}
		}
	}

	public ArrayList<MainEnemy> getMainEnemyList() {
		return mainEnemyList;
	}
}
