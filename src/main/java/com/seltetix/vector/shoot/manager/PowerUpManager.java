/*
 * Builds one pickup body for each of five power-up kinds, each paired with its own texture. A
 * pickup is spawned only once: isDone records that it has been used. startCreatingPowerUp drops
 * the first unused pickup from a random x along the top of the world. checkToHidePowerUp parks
 * pickups that are flagged or have fallen below the bottom edge.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.PowerUp;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Random;

public class PowerUpManager {

	ArrayList<PowerUp> powerUpList = new ArrayList<PowerUp>();
	/**
	 * Type codes stored in PowerUp.powerUpType.
	 */
	public static final int INCREASE_FREQUEENCY = 1;
	public static final int AMMO_INCREASER = 2;
	public static final int AMMO_ALL_DIRECTION = 3;
	public static final int LIFE = 4;
	public static final int SHIELD = 5;
	private final float POWER_UP_VELOCITY_X = 0f;
	private final float POWER_UP_VELOCITY_Y = -1.0f;
	Random random = new Random();

	public PowerUpManager(int noOfPowerUp, World world) {
		getPowerUpList().clear();

		// type[i] and texRegion[i] describe the same power-up. noOfPowerUp above 5 overruns these
		// arrays and throws ArrayIndexOutOfBoundsException.
		int[] type = { SHIELD, AMMO_ALL_DIRECTION, LIFE, AMMO_INCREASER, INCREASE_FREQUEENCY };

		TextureRegion[] texRegion = { GameScreenTH.getTR(GameScreenTH.ID_POWERUP_SHIELD), GameScreenTH.getTR(GameScreenTH.ID_POWERUP_ALL_DIRECTION), GameScreenTH.getTR(GameScreenTH.ID_POWERUP_LIFE), GameScreenTH.getTR(GameScreenTH.ID_POWERUP_AMMO_INCREASER),
				GameScreenTH.getTR(GameScreenTH.ID_POWERUP_INCREASE_FREQUENCY) };

		for (int i = 0; i < noOfPowerUp; i++) {
			PowerUp power = new PowerUp(BodyDef.BodyType.StaticBody, new Vector2(-5f, -5f), 0.32f, texRegion[i], world);
			power.powerUpType = type[i];
			power.isReadyToHide = true;
			// isDone false means this pickup has not been spawned yet.
			power.isDone = false;

			power.body.setUserData(power);

			powerUpList.add(power);

			Filter f = power.body.getFixtureList().get(0).getFilterData();
			// Power-ups collide only with planes and CATEGORY_NOTHING.
			f.categoryBits = GameScreen.CATEGORY_POWERUP;
			f.maskBits = GameScreen.CATEGORY_FRIENDLY_PLANE | GameScreen.CATEGORY_NOTHING;
			power.body.getFixtureList().get(0).setFilterData(f);
		}
	}

	/**
	 * Each call spawns at most one pickup: the first that is free and has never been used. Setting
	 * isDone means each pickup appears only once for the life of this manager, so after five
	 * spawns calls do nothing.
	 */
	public void startCreatingPowerUp(float WORLD_WIDTH, float WORLD_HEIGHT) {
		float boundaryWidth = GameScreen.boundaryWidth;
		for (int i = 0, n = powerUpList.size(); i < n; i++) {
			PowerUp power = powerUpList.get(i);
			if (power.isReadyToHide && !power.isDone) {
				float minX = boundaryWidth + power.twiceRadius / 2;
				// Width of the spawn band; for example a world 10 wide, boundary 0.2 and radius
				// 0.32 give minX 0.52 and diff 8.96.
				float diff = WORLD_WIDTH - boundaryWidth - power.twiceRadius / 2 - minX;

				power.body.setType(BodyDef.BodyType.DynamicBody);
				// x is a random value in [minX, minX+diff), so the whole pickup stays between the
				// side boundaries. y puts its top edge just under the top boundary, and it falls
				// at 1 unit per second.
				power.body.setTransform(new Vector2((random.nextFloat() * diff + minX), WORLD_HEIGHT - power.twiceRadius / 2 - boundaryWidth), 0);
				power.body.setLinearVelocity(new Vector2(POWER_UP_VELOCITY_X, POWER_UP_VELOCITY_Y));
				power.isReadyToHide = false;
				power.isDone = true;
				break;
			}
		}
	}

	public void checkToHidePowerUp() {
		for (int i = 0, n = powerUpList.size(); i < n; i++) {
			PowerUp power = powerUpList.get(i);

			// Park a pickup once it is flagged, or once its centre is more than its radius below y
			// = 0, which means it is fully off the bottom. The flag is not set here.
			if (power.isReadyToHide || power.body.getPosition().y < -power.twiceRadius / 2) {
				power.body.setType(BodyDef.BodyType.StaticBody);
				power.body.setTransform(new Vector2(-5f, -5f), 0);
				power.body.setLinearVelocity(new Vector2(0, 0));

			}
		}
	}

	public ArrayList<PowerUp> getPowerUpList() {
		return powerUpList;
	}
}
