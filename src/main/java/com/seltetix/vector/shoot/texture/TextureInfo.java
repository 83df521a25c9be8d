package com.seltetix.vector.shoot.texture;

/**
 * A rectangle in design pixels of an atlas: x, y is the top-left corner.
 */
public class TextureInfo {
	/**
	 * Design pixels, mapped onto the loaded bitmap with PMpr.
	 */
	public float x, y, width, height;

	public TextureInfo(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
