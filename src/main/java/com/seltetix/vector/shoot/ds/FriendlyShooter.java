/*
 * Physics box with public frameDuration, count and isReadyToHide fields, which start at 0f, 0 and
 * false. The constructor only forwards its arguments to PhysicsBox.
 */
package com.seltetix.vector.shoot.ds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.physics.shape.PhysicsBox;

public class FriendlyShooter extends PhysicsBox {
	public float frameDuration;
	public int count;
	public boolean isReadyToHide;
	public FriendlyShooter(BodyDef.BodyType bodyType, Vector2 positionVec,
			Vector2 dimensionVec, TextureRegion texRegion, World world) {
		super(bodyType, positionVec, dimensionVec, texRegion, world);
	}

}
