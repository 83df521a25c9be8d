package com.seltetix.vector.shoot.particleanimation;

import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.particle.Color;

import java.util.Random;

/**
 * One pooled particle: it flies in a straight line with a random velocity, spins by
 * angularVelocity and fades by DECAY alpha per second; it goes inactive once its alpha is gone.
 */
public class Particle {
	private static final Random random = new Random();
	// Largest speed on each axis given to newly spawned particles; set before each burst.
	private static float velocityX = 1f, velocityY = 1f;

	public boolean active;
	public float x, y;
	public float dx, dy;
	public float width, height;
	public float angle;
	public float angularVelocity;
	public float DECAY = 1f;
	public Color color = new Color(1f, 1f, 1f, 1f);

	private TextureRegion region;

	public Particle(float size) {
		this.width = size;
		this.height = size;
	}

	public static void setVelocity(float vx, float vy) {
		velocityX = vx;
		// Applies to every later spawn of every particle, since the speeds are shared.
		velocityY = vy;
	}

	/**
	 * The colour is copied, so fading this particle never touches the shared colour passed in.
	 */
	public void spawn(Color c, float x, float y) {
		color.r = c.r;
		color.g = c.g;
		color.b = c.b;
		color.a = c.a;
		this.x = x;
		this.y = y;
		// Each axis gets a speed between minus and plus its maximum, -1 to 1 by default.
		dx = (random.nextFloat() * 2f - 1f) * velocityX;
		dy = (random.nextFloat() * 2f - 1f) * velocityY;
		active = true;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public void update(float deltaTime) {
		x += dx * deltaTime;
		y += dy * deltaTime;
		angle += angularVelocity * deltaTime;
		// With alpha 1 and DECAY 1, a particle lasts one second.
		color.a -= DECAY * deltaTime;
		if (color.a <= 0) {
			color.a = 0;
			// Inactive particles wait in the pool for the next spawn().
			active = false;
		}
	}
}
