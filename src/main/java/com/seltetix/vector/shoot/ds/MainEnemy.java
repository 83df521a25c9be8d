/*
 * Physics circle carrying public count, fireDuration and isReadyToHide fields, which start at 0,
 * 0f and false. The constructor only forwards its arguments to PhysicsCircle.
 */
package com.seltetix.vector.shoot.ds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.physics.shape.PhysicsCircle;

public class MainEnemy extends PhysicsCircle {
	public int count;
	public float fireDuration;
	public boolean isReadyToHide;
	public MainEnemy(BodyDef.BodyType bodyType, Vector2 positionVec, float radius,
			TextureRegion texRegion, World world) {
		super(bodyType, positionVec, radius, texRegion, world);
	}

}
