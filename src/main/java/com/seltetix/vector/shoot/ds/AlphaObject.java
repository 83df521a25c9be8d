/*
 * Game object that fades a supplied Color's alpha at a constant rate and clears its animating flag
 * once the target is reached. Call startAlphaAnimation first to set the range, duration and color,
 * then call updateAlpha once per frame.
 */
package com.seltetix.vector.shoot.ds;

import com.v2.bros.framework.game2d.GameObject;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.particle.Color;

public class AlphaObject extends GameObject {
	public TextureRegion region;
	private float initialAlpha = 1f;
	private float alphaTimeDuration = 0;
	private float transparentAlpha;
	private float opaqueAlpha;
	public Color color;

	public AlphaObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	/**
	 * Arguments come in the order to, then from. The rate per second is fromValue divided by
	 * duration.
	 */
	public void startAlphaAnimation(float duration, float toValue,
			float fromValue, Color color) {
		this.initialAlpha = fromValue;
		this.alphaTimeDuration = duration;
		this.transparentAlpha = toValue;
		this.opaqueAlpha = fromValue;
		this.color = color;
		this.setAnimating(true);
	}

	/**
	 * Alpha is written before it is decremented, so each frame shows the previous step's value.
	 * For example, from 1 to 0 over 0.5 s with 0.1 s frames: shows 1, then 0.8, 0.6 and so on.
	 * Math.max keeps it from dropping below the target.
	 */
	public void updateAlpha(float deltaTime) {
		color.a = Math.max(transparentAlpha, initialAlpha);
		initialAlpha = initialAlpha - opaqueAlpha
				* (deltaTime / alphaTimeDuration);
		if (initialAlpha <= transparentAlpha)
			this.setAnimating(false);
	}
}
