/*
 * Dynamic game object carrying a texture region, null until set, and its own velocity vector,
 * which starts at zero.
 */
package com.seltetix.vector.shoot.ds;

import com.v2.bros.framework.game2d.DynamicGameObject;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.framework.math.Vector2;

public class MovingButton extends DynamicGameObject {
	public TextureRegion region;
	public Vector2 velocity = new Vector2();

	public MovingButton(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
