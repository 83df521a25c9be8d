/*
 * Mutable RGBA value; the shared constants are plain public instances, so writing their fields
 * changes every later user, such as SpriteBatcher's default white.
 */
package com.v2.bros.game.particle;

/**
 * RGBA colour with components from 0 to 1.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);

	public float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
