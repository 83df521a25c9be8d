/*
 * Physics circle with a public int powerUpType and two flags, isDone and isReadyToHide. All start
 * at 0 or false, and outside code sets them.
 */
package com.seltetix.vector.shoot.ds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.physics.shape.PhysicsCircle;

public class PowerUp extends PhysicsCircle {
	public int powerUpType;
	public boolean isDone;
	public boolean isReadyToHide;
	public PowerUp(BodyDef.BodyType bodyType, Vector2 positionVec, float radius,
			TextureRegion texRegion, World world) {
		super(bodyType, positionVec, radius, texRegion, world);
	}
}
