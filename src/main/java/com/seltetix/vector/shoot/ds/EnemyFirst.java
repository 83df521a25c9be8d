/*
 * Physics circle with public fields count, fireDuration and isReadyToHide, plus a spare texture
 * region and a Color. Those last two stay null until outside code assigns them, since the
 * constructor only passes its arguments to PhysicsCircle.
 */
package com.seltetix.vector.shoot.ds;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.physics.shape.PhysicsCircle;
import com.v2.bros.game.particle.Color;

public class EnemyFirst extends PhysicsCircle {
	public int count;
	public float fireDuration;
	public TextureRegion originalTexture;
	public Color color;
	public boolean isReadyToHide;
	public EnemyFirst(BodyDef.BodyType bodyType, Vector2 positionVec, float radius,
			TextureRegion texRegion, World world) {
		super(bodyType, positionVec, radius, texRegion, world);
	}
}
