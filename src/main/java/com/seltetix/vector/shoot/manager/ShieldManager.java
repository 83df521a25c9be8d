/*
 * Holds a pool of shield bodies. A free shield (isReadyToHide true) waits as a static body at
 * (-3,-3). startCreatingShield puts the first free shield on a plane's current position and clears
 * its flag. checkToHideShield parks every shield whose flag is set again.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.ds.Shield;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;
import java.util.Random;

public class ShieldManager {

	private ArrayList<Shield> shieldList = new ArrayList<Shield>();
	Random random = new Random();

	public ShieldManager(int noOfShield, World world) {
		getShieldList().clear();

		for (int i = 0; i < noOfShield; i++) {
			Shield shield = new Shield(BodyDef.BodyType.StaticBody, new Vector2(-3f, -3f), 0.8f, GameScreenTH.getTR(GameScreenTH.ID_SHIELD), world);
			shield.body.setUserData(shield);
			shield.isReadyToHide = true;

			// Group -4 is shared with the main enemies, so shields and main enemies never collide.
			Filter f = shield.body.getFixtureList().get(0).getFilterData();
			// Group -4 matches the main enemy, so shields never collide with them; they collide
			// only with CATEGORY_NOTHING.
			f.groupIndex = -4;
			f.categoryBits = GameScreen.CATEGORY_SHIELD;
			f.maskBits = GameScreen.CATEGORY_NOTHING;
			shield.body.getFixtureList().get(0).setFilterData(f);

			shieldList.add(shield);
		}
	}

	/**
	 * Claims at most one free shield and places it at the plane's centre as a kinematic body. Only
	 * its position is set, and its velocity stays at the zero left by parking. If no shield is
	 * free, nothing happens.
	 */
	public void startCreatingShield(FriendlyShooter plane) {

		for (int i = 0, n = shieldList.size(); i < n; i++) {
			Shield shield = shieldList.get(i);

			if (shield.isReadyToHide) {
				shield.body.setType(BodyDef.BodyType.KinematicBody);
				shield.body.setTransform(new Vector2(plane.body.getPosition().x, plane.body.getPosition().y), 0);
				shield.isReadyToHide = false;
				break;
			}
		}
	}

	/**
	 * Flagged shields are made static, moved to (-3,-3) and stopped on every call. Shields in use
	 * are left alone.
	 */
	public void checkToHideShield() {
		for (int i = 0, n = shieldList.size(); i < n; i++) {
			Shield shield = shieldList.get(i);

			if (shield.isReadyToHide) {
				shield.body.setType(BodyDef.BodyType.StaticBody);
				shield.body.setTransform(new Vector2(-3f, -3f), 0);
				shield.body.setLinearVelocity(new Vector2(0, 0));
				shield.isReadyToHide = true;
			}
		}
	}

	public ArrayList<Shield> getShieldList() {
		return shieldList;
	}
}
