/*
 * Game object that holds a texture region through a getter and setter. The region is null until
 * setTextureRegion is called. AngledGameObject builds on this class.
 */
package com.seltetix.vector.shoot.ds;

import com.v2.bros.framework.game2d.GameObject;
import com.v2.bros.framework.gl.TextureRegion;

public class ScaleGameObject extends GameObject {

	private TextureRegion textureRegion;

	public ScaleGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}

	public void setTextureRegion(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}
}
