package com.v2.bros.framework.animation;

/**
 * Scales an object's size by a factor going from "from" to "to" over timeDuration seconds; with
 * repeatMode REVERSE it then goes back to "from" over the same time before it ends.
 */
public class GLScaleAnimation extends GLAnimation {
	/** Scales width and height alike. */
	public static final int SCALE_BOTH = 1;
	/**
	 * With REVERSE the animation runs for twice timeDuration before it ends.
	 */
	public static final int REVERSE = 2;

	/**
	 * GameObject scales both sides whatever value this holds.
	 */
	public int scaleType = SCALE_BOTH;
	public int repeatMode;
	public float timeDuration;

	public GLScaleAnimation(float from, float to, float pivotTime, int repeatCount, int frameType) {
		super(from, to, pivotTime, repeatCount, frameType);
		// GameObject reads timeDuration, not pivotTime. Changing it after construction changes the
		// length.
		this.timeDuration = pivotTime;
	}
}
