/*
 * Physics box with a public spare texture region, null until assigned, and an isReadyToHide flag,
 * false at creation. The constructor only forwards its arguments to PhysicsBox.
 */
package com.seltetix.vector.shoot.ds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.physics.shape.PhysicsBox;

public class FriendlyAmmo extends PhysicsBox {
	public  TextureRegion originalTexture;
	public boolean isReadyToHide;
	public FriendlyAmmo(BodyDef.BodyType bodyType, Vector2 positionVec,
			Vector2 dimensionVec, TextureRegion texRegion, World world) {
		super(bodyType, positionVec, dimensionVec, texRegion, world);
	}

}
