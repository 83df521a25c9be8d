/*
 * Mutable 2D vector: set, sub and normalize change this instance and return it, so calls can be
 * chained.
 */
package com.v2.bros.framework.math;

public class Vector2 {
	public static final float TO_DEGREES = (1 / (float) Math.PI) * 180;

	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 sub(Vector2 other) {
		this.x -= other.x;
		this.y -= other.y;
		return this;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public Vector2 normalize() {
		float len = length();
		// A zero vector is left as it is instead of becoming NaN.
		if (len != 0) {
			this.x /= len;
			this.y /= len;
		}
		return this;
	}

	/**
	 * Direction in degrees, 0 along +x, counter-clockwise, in [0, 360).
	 */
	public float angle() {
		float angle = (float) Math.atan2(y, x) * TO_DEGREES;
		// atan2 yields (-180, 180]; for example, (0, -1) gives -90, which is shifted to 270.
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}
}
