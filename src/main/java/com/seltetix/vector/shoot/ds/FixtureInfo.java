package com.seltetix.vector.shoot.ds;

/**
 * Size and centre of one box fixture, relative to its body.
 */
public class FixtureInfo {
	/**
	 * x and y give the centre's offset from the body, not a corner.
	 */
	public float width, height, x, y;

	public FixtureInfo(float width, float height, float x, float y) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}
}
