/*
 * Keeps a fixed pool of friendly bullet bodies that are created once and reused, never destroyed.
 * The isReadyToHide flag marks a bullet as free: a free bullet sits as a static body at (-1,-1).
 * The startFiring overloads claim free bullets in list order, place them around the plane, make
 * them dynamic, give them a velocity and clear the flag. checkToHideFriendlyAmmo puts back any
 * bullet that has left the world or has its flag set. If too few bullets are free, a volley
 * silently fires fewer shots.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.FriendlyAmmo;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;

public class FriendlyAmmoManager {

	/**
	 * Holds the whole pool. The getter hands out this same list, so callers see, and can change,
	 * the live bullets.
	 */
	private ArrayList<FriendlyAmmo> friendlyAmmoList = new ArrayList<FriendlyAmmo>();

	/**
	 * Power-up levels 1 to 6 that the switch in startFiring(int, ...) matches.
	 */
	private final int SINGLE_AMMO = 1;
	private final int DOUBLE_AMMO = 2;
	private final int TRIPLE_AMMO = 3;
	private final int FOUR_AMMO = 4;
	private final int FIVE_AMMO = 5;
	private final int SIX_AMMO = 6;
	private final float AMMO_VELOCITY = 13;

	public FriendlyAmmoManager(int noOfAmmos, World world) {
		getFriendlyAmmoList().clear();

		float ammoWidth = 0.3f;
		// Only the width is fixed (0.3); the height follows the proportions of the ID_AMMO1_BLUE
		// region.
		float ammoRatio = GameScreenTH.getTI(GameScreenTH.ID_AMMO1_BLUE).width / GameScreenTH.getTI(GameScreenTH.ID_AMMO1_BLUE).height;
		float ammoHeight = Helper.getHeight(ammoWidth, ammoRatio);

		for (int i = 0; i < noOfAmmos; i++) {
			FriendlyAmmo ammo = new FriendlyAmmo(BodyDef.BodyType.StaticBody, new Vector2(-1f, -1f), new Vector2(ammoWidth, ammoHeight), GameScreenTH.getTR(GameScreenTH.ID_AMMO1_GREEN), world);
			// Each bullet starts free and parked, so the first volley can claim it.
			ammo.isReadyToHide = true;
			// Firing swaps texRegion, so the starting region is kept here for
			// checkToHideFriendlyAmmo to restore.
			ammo.originalTexture = ammo.texRegion;
			// Lets code that holds only the Box2D body get back to its FriendlyAmmo.
			ammo.body.setUserData(ammo);
			friendlyAmmoList.add(ammo);

			Filter f = ammo.body.getFixtureList().get(0).getFilterData();
			// Negative groupIndex means ammo never collides with other ammo in group -2; friendly
			// ammo collides only with CATEGORY_ENEMY.
			f.groupIndex = -2;
			f.categoryBits = GameScreen.CATEGORY_FRIENDLY_AMMO;
			f.maskBits = GameScreen.CATEGORY_ENEMY;
			ammo.body.getFixtureList().get(0).setFilterData(f);
		}
	}

	/**
	 * Fires pairs at planeAngle±10, ±20 up to ±180, which is 36 bullets. One more pair follows
	 * with angleDiff 0 at a fixed 90 degrees. Negating 0 changes nothing, so that pair leaves
	 * together, straight up. A full ring needs 38 free bullets.
	 */
	public void startFiring(FriendlyShooter plane, float planeAngle) {
		int angle = 10;
		for (int i = 0; i < 18; i++)
			startFiringDoubleAngleAmmo(plane, planeAngle, (i + 1) * angle);

		startFiringDoubleAngleAmmo(plane, 90, 0);
	}

	/**
	 * Any powerup value outside 1 to 6 fires nothing. DOUBLE_AMMO ignores planeAngle and always
	 * shoots straight up. FIVE_AMMO adds a pair at ±90 degrees, to either side of the aim.
	 */
	public void startFiring(int powerup, FriendlyShooter plane, float planeAngle) {
		int angle = 10;

		switch (powerup) {
		case SINGLE_AMMO:
			startFiringSingleAmmo(plane, planeAngle, 0);
			break;

		case DOUBLE_AMMO:
			startFiringDoubleAmmo(plane);
			break;

		case TRIPLE_AMMO:
			startFiringSingleAmmo(plane, planeAngle, 0);
			startFiringDoubleAngleAmmo(plane, planeAngle, angle);
			break;

		case FOUR_AMMO:
			startFiringDoubleAmmo(plane, planeAngle, angle);
			startFiringDoubleAngleAmmo(plane, planeAngle, angle);
			break;

		case FIVE_AMMO:
			startFiringSingleAmmo(plane, planeAngle, 0);
			startFiringDoubleAngleAmmo(plane, planeAngle, 90);
			break;

		case SIX_AMMO:
			startFiringDoubleAngleAmmo(plane, planeAngle, angle);
			startFiringDoubleAngleAmmo(plane, planeAngle, 20);
			startFiringDoubleAmmo(plane, planeAngle, angle);
			break;
		}
	}

	/**
	 * Places each bullet at angle angleDiff+planeAngle, at a distance of plane.height*2 times the
	 * bullet height, taken from element 0 because every bullet has the same size. Each bullet
	 * flies along that same angle at speed 3.25, slower than AMMO_VELOCITY. With planeAngle 90 and
	 * angleDiff 10, the first bullet goes at 100 degrees and the second at 80. get(0) throws on an
	 * empty pool.
	 */
	private void startFiringDoubleAngleAmmo(FriendlyShooter plane, float planeAngle, int angleDiff) {
		int count = 0;
		FriendlyAmmo ammo1 = friendlyAmmoList.get(0);

		for (int i = 0, n = friendlyAmmoList.size(); i < n; i++) {
			FriendlyAmmo ammo = friendlyAmmoList.get(i);
			if (ammo.isReadyToHide) {
				float posX = (float) Math.cos(Math.toRadians(angleDiff + planeAngle)) * plane.height * 2 * ammo1.height;
				float posY = (float) Math.sin(Math.toRadians(angleDiff + planeAngle)) * plane.height * 2 * ammo1.height;
				ammo.body.setTransform(new Vector2(plane.body.getPosition().x + posX, plane.body.getPosition().y + posY), 0);
				ammo.body.setType(BodyDef.BodyType.DynamicBody);
				double x = Math.cos(Math.toRadians(angleDiff + planeAngle)) * 3.25;
				double y = Math.sin(Math.toRadians(angleDiff + planeAngle)) * 3.25;
				ammo.body.setLinearVelocity(new Vector2((float) x, (float) y));
				ammo.isReadyToHide = false;
				ammo.texRegion = GameScreenTH.getTR(GameScreenTH.ID_AMMO3_BLUE);

				count++;
				// Mirrors the offset, so the second bullet of the pair goes to the other side of
				// planeAngle.
				angleDiff = -angleDiff;
				if (count == 2)
					break;
			}
		}
	}

	/**
	 * Uses the same mirrored spawn points as startFiringDoubleAngleAmmo. Both bullets, though,
	 * move along planeAngle at AMMO_VELOCITY, so they fly parallel instead of spreading.
	 */
	private void startFiringDoubleAmmo(FriendlyShooter plane, float planeAngle, int angleDiff) {
		int count = 0;
		FriendlyAmmo ammo1 = friendlyAmmoList.get(0);

		for (int i = 0, n = friendlyAmmoList.size(); i < n; i++) {
			FriendlyAmmo ammo = friendlyAmmoList.get(i);
			if (ammo.isReadyToHide) {
				float posX = (float) Math.cos(Math.toRadians(angleDiff + planeAngle)) * plane.height * 2 * ammo1.height;
				float posY = (float) Math.sin(Math.toRadians(angleDiff + planeAngle)) * plane.height * 2 * ammo1.height;
				ammo.body.setTransform(new Vector2(plane.body.getPosition().x + posX, plane.body.getPosition().y + posY), 0);
				ammo.body.setType(BodyDef.BodyType.DynamicBody);
				ammo.texRegion = GameScreenTH.getTR(GameScreenTH.ID_AMMO5_YELLOW);
				double x = Math.cos(Math.toRadians(planeAngle)) * AMMO_VELOCITY;
				double y = Math.sin(Math.toRadians(planeAngle)) * AMMO_VELOCITY;
				ammo.body.setLinearVelocity(new Vector2((float) x, (float) y));
				ammo.isReadyToHide = false;

				count++;
				angleDiff = -angleDiff;
				if (count == 2)
					break;
			}
		}
	}

	/**
	 * Claims only the first free bullet and keeps its original texture. The callers pass angleDiff
	 * 0, so the bullet appears directly ahead along planeAngle.
	 */
	private void startFiringSingleAmmo(FriendlyShooter plane, float planeAngle, int angleDiff) {

		for (int i = 0, n = friendlyAmmoList.size(); i < n; i++) {
			FriendlyAmmo ammo = friendlyAmmoList.get(i);
			if (ammo.isReadyToHide) {
				float posX = (float) Math.cos(Math.toRadians(angleDiff + planeAngle)) * plane.height * 2 * ammo.height;
				float posY = (float) Math.sin(Math.toRadians(angleDiff + planeAngle)) * plane.height * 2 * ammo.height;
				ammo.body.setTransform(new Vector2(plane.body.getPosition().x + posX, plane.body.getPosition().y + posY), 0);
				ammo.body.setType(BodyDef.BodyType.DynamicBody);
				double x = Math.cos(Math.toRadians(planeAngle)) * AMMO_VELOCITY;
				double y = Math.sin(Math.toRadians(planeAngle)) * AMMO_VELOCITY;
				ammo.body.setLinearVelocity(new Vector2((float) x, (float) y));
				ammo.isReadyToHide = false;
				break;
			}
		}
	}

	/**
	 * Sets two bullets side by side just above the plane's top edge, moving straight up at
	 * AMMO_VELOCITY. The first is shifted left of centre by half a bullet width plus margin.
	 */
	private void startFiringDoubleAmmo(FriendlyShooter plane) {
		int count = 0;
		float margin = 0.05f;
		FriendlyAmmo ammo1 = friendlyAmmoList.get(0);
		float posX = plane.body.getPosition().x - ammo1.width / 2 - margin;
		float posY = plane.body.getPosition().y + plane.height / 2 + ammo1.height / 2;
		for (int i = 0, n = friendlyAmmoList.size(); i < n; i++) {
			FriendlyAmmo ammo = friendlyAmmoList.get(i);
			if (ammo.isReadyToHide) {
				ammo.body.setTransform(new Vector2(posX, posY), 0);
				ammo.body.setType(BodyDef.BodyType.DynamicBody);
				ammo.body.setLinearVelocity(new Vector2(0, AMMO_VELOCITY));
				ammo.isReadyToHide = false;
				ammo.texRegion = GameScreenTH.getTR(GameScreenTH.ID_AMMO5_YELLOW);

				count++;
				// Moves the spawn x to the mirrored spot right of centre for the second bullet.
				posX = plane.body.getPosition().x + ammo.width / 2 + margin;
				if (count == 2)
					break;
			}
		}
	}

	/**
	 * Puts a bullet back when its centre is outside [0, worldWidth] by [0, worldHeight] or its
	 * flag is already set. Bullets that are already parked have their flag set, so they are reset
	 * again on every call.
	 */
	public void checkToHideFriendlyAmmo(float worldWidth, float worldHeight) {
		for (int i = 0, n = friendlyAmmoList.size(); i < n; i++) {
			FriendlyAmmo ammo = friendlyAmmoList.get(i);

			if (ammo.body.getPosition().y > worldHeight || ammo.body.getPosition().y < 0 || ammo.body.getPosition().x > worldWidth
					|| ammo.body.getPosition().x < 0 || ammo.isReadyToHide) {
				ammo.isReadyToHide = true;
				// Setting the body to static and its velocity to zero stops the parked bullet from
				// drifting back into play. The parking spot (-1,-1) is itself out of bounds.
				ammo.body.setType(BodyDef.BodyType.StaticBody);
				ammo.body.setTransform(new Vector2(-1f, -1f), 0);
				ammo.body.setLinearVelocity(new Vector2(0, 0));
				ammo.texRegion = ammo.originalTexture;
			}
		}
	}

	public ArrayList<FriendlyAmmo> getFriendlyAmmoList() {
		return friendlyAmmoList;
	}
}
