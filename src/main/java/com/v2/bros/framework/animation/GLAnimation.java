package com.v2.bros.framework.animation;

/**
 * Base of the animations a GameObject runs: from and to values over pivotTime seconds.
 */
public class GLAnimation {
	/**
	 * GameObject.getCurrentAnimationType returns these values, and 0 there means no animation has
	 * been started.
	 */
	public static final int SCALE = 1;
	public static final int TRANSLATE = 2;

	public float from;
	public float to;
	public float pivotTime;
	public int repeatCount;
	public int frameType;

	public GLAnimation(float from, float to, float pivotTime, int repeatCount, int frameType) {
		this.from = from;
		this.to = to;
		this.pivotTime = pivotTime;
		this.repeatCount = repeatCount;
		this.frameType = frameType;
	}
}
