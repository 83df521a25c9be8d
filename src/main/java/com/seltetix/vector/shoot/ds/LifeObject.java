/*
 * Plain game object that carries a texture region, which is null until assigned.
 */
package com.seltetix.vector.shoot.ds;

import com.v2.bros.framework.game2d.GameObject;
import com.v2.bros.framework.gl.TextureRegion;

public class LifeObject extends GameObject {
	public TextureRegion region;
	public LifeObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
