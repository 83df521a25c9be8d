/*
 * Scaled game object that adds a rotation angle and an alpha fade like AlphaObject's. Here the
 * fade writes into a color that defaults to Color.WHITE and never changes any animating flag.
 */
package com.seltetix.vector.shoot.ds;

import com.v2.bros.game.particle.Color;

public class AngledGameObject extends ScaleGameObject {

	private float angle;
	
	private float initialAlpha = 1f;
	private float alphaTimeDuration = 0;
	private float transparentAlpha;
	private float opaqueAlpha;
	public Color color = Color.WHITE;

	public AngledGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}
	
	/**
	 * Sets only the fade range and duration. The color stays as it is, and no animating flag is
	 * touched.
	 */
	public void startAlphaAnimation(float duration, float toValue, float fromValue) {
		this.initialAlpha = fromValue;
		this.alphaTimeDuration = duration;
		this.transparentAlpha = toValue;
		this.opaqueAlpha = fromValue;
	}

	/**
	 * Has no end condition. Once initialAlpha passes the target, the clamp holds color.a at
	 * transparentAlpha while initialAlpha keeps falling.
	 */
	public void updateAlpha(float deltaTime) {
		color.a = Math.max(transparentAlpha, initialAlpha);
		initialAlpha = initialAlpha - opaqueAlpha * (deltaTime / alphaTimeDuration);		
	}
}
