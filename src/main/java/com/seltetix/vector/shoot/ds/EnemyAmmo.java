/*
 * Physics box with one public isReadyToHide flag, false at creation. Everything else comes from
 * PhysicsBox through the pass-through constructor.
 */
package com.seltetix.vector.shoot.ds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.physics.shape.PhysicsBox;

public class EnemyAmmo extends PhysicsBox {
	public boolean isReadyToHide;
	public EnemyAmmo(BodyDef.BodyType bodyType, Vector2 positionVec,
			Vector2 dimensionVec, TextureRegion texRegion, World world) {
		super(bodyType, positionVec, dimensionVec, texRegion, world);
	}

}
