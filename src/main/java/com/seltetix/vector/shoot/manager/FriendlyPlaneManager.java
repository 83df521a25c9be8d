/*
 * Holds a pool of friendly plane bodies. A free plane (isReadyToHide true) waits as a static body
 * at (-7,-7). startCreatingFriendlyPlane brings the first free plane into play at the bottom
 * centre of the world and clears its flag. checkToHideFriendlyPlane parks every plane whose flag
 * is set again.
 */
package com.seltetix.vector.shoot.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.util.ArrayList;

public class FriendlyPlaneManager {

	private ArrayList<FriendlyShooter> friendlyPlaneList = new ArrayList<FriendlyShooter>();

	public FriendlyPlaneManager(int noOfFriendlyPlane, World world) {
		getFriendlyPlaneList().clear();

		float planeWidth = 0.55f;
		float planeRatio = GameScreenTH.getTI(GameScreenTH.ID_SHOOTER_REGION).width / GameScreenTH.getTI(GameScreenTH.ID_SHOOTER_REGION).height;
		// The 0.55 width is fixed; the height keeps the proportions of the shooter region.
		float planeHeight = Helper.getHeight(planeWidth, planeRatio);

		for (int i = 0; i < noOfFriendlyPlane; i++) {
			FriendlyShooter p = new FriendlyShooter(BodyDef.BodyType.StaticBody, new Vector2(-7f, -7f), new Vector2(planeWidth, planeHeight),
					GameScreenTH.getTR(GameScreenTH.ID_SHOOTER_REGION), world);
			// A set flag marks a plane as free, so startCreatingFriendlyPlane can claim it.
			p.isReadyToHide = true;

			p.body.setUserData(p);
			friendlyPlaneList.add(p);

			Filter f = p.body.getFixtureList().get(0).getFilterData();
			// The plane collides with enemies, enemy ammo (whose bits also cover chasers and shields)
			// and power-ups.
			f.categoryBits = GameScreen.CATEGORY_FRIENDLY_PLANE;
			// The plane collides with enemies, enemy ammo and power-ups, and with nothing else.
			f.maskBits = GameScreen.CATEGORY_ENEMY | GameScreen.CATEGORY_ENEMY_AMMO | GameScreen.CATEGORY_POWERUP;
			p.body.getFixtureList().get(0).setFilterData(f);
		}
	}

	/**
	 * Only the first free plane is used, and nothing happens when none is free. It is placed at x
	 * = worldWidth/2, one plane height above GameScreen.boundaryWidth. Its count is reset to 0 and
	 * its restitution set to 0.2.
	 */
	public void startCreatingFriendlyPlane(float worldWidth, float worldHeight) {
		for (int i = 0, n = friendlyPlaneList.size(); i < n; i++) {
			FriendlyShooter plane = friendlyPlaneList.get(i);
			if (plane.isReadyToHide) {
				plane.body.setType(BodyDef.BodyType.DynamicBody);
				plane.body.setTransform(new Vector2(worldWidth / 2, GameScreen.boundaryWidth + plane.height), 0);
				plane.isReadyToHide = false;
				plane.count = 0;
				plane.body.getFixtureList().get(0).setRestitution(0.2f);
				break;
			}

		}
	}

	/**
	 * Planes with the flag cleared are left alone. Flagged planes are made static, moved
	 * off-screen and stopped, on every call.
	 */
	public void checkToHideFriendlyPlane() {
		for (int i = 0, n = friendlyPlaneList.size(); i < n; i++) {
			FriendlyShooter plane = friendlyPlaneList.get(i);

			if (plane.isReadyToHide) {
				plane.body.setType(BodyDef.BodyType.StaticBody);
				plane.body.setTransform(new Vector2(-7f, -7f), 0);
				plane.body.setLinearVelocity(new Vector2(0, 0));
			}
		}
	}

	public ArrayList<FriendlyShooter> getFriendlyPlaneList() {
		return friendlyPlaneList;
	}
}
