package com.v2.bros.framework.game2d;

import com.v2.bros.framework.animation.GLAnimation;
import com.v2.bros.framework.animation.GLAnimationListener;
import com.v2.bros.framework.animation.GLScaleAnimation;
import com.v2.bros.framework.animation.GLTranslateAnimation;
import com.v2.bros.framework.math.Rectangle;
import com.v2.bros.framework.math.Vector2;

/**
 * An object centred on position, with bounds for hit tests. It can run one animation at a time;
 * one animation object may be shared by many game objects, so the progress is kept here. A
 * translate animation moves tX/tY, a scale animation sets scaledWidth/scaledHeight; position and
 * bounds stay as they are.
 */
public class GameObject {
	public final Vector2 position;
	public final Rectangle bounds;

	public float tX, tY;
	public float scaledWidth, scaledHeight;

	private GLAnimation animation;
	private GLAnimationListener animationListener;
	private float animationTime;
	private boolean animating;

	public GameObject(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		// The lower-left corner is the centre minus half the size. For example, x 10 and width 4
		// give lowerLeft.x 8.
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
		this.tX = x;
		this.tY = y;
		this.scaledWidth = width;
		this.scaledHeight = height;
	}

	public void startAnimation(GLAnimation animation) {
		this.animation = animation;
		// The time goes back to 0, so restarting runs again from the start values. apply(0) sets
		// them now rather than on the next update.
		this.animationTime = 0;
		this.animating = true;
		apply(0);
	}

	/**
	 * Advances the animation; at its end the object stops animating, then the listener hears it
	 * (and may start another).
	 */
	public void update(float deltaTime) {
		if (!animating) {
			return;
		}
		animationTime += deltaTime;
		if (apply(animationTime)) {
			// The flag is cleared before the listener is told, so a startAnimation made inside the
			// listener is not undone.
			animating = false;
			if (animationListener != null) {
				animationListener.onAnimationEnd(this);
			}
		}
	}

	/** Sets the animated values for the time given; true once the animation is over. */
	private boolean apply(float time) {
		if (animation instanceof GLTranslateAnimation) {
			GLTranslateAnimation translate = (GLTranslateAnimation) animation;
			// At or past the duration the object snaps to the end point, so velocity * time
			// rounding leaves no gap.
			if (time >= translate.timeDuration) {
				tX = translate.toX;
				tY = translate.toY;
				return true;
			}
			tX = translate.fromX + translate.velocity.x * time;
			tY = translate.fromY + translate.velocity.y * time;
			return false;
		}
		// Anything that is not a translate is treated as a scale. The animation must not be null
		// or another subclass.
		GLScaleAnimation scale = (GLScaleAnimation) animation;
		float total = scale.repeatMode == GLScaleAnimation.REVERSE ? 2 * scale.timeDuration
				: scale.timeDuration;
		// Time is clamped at total so the end lands exactly on the final factor. For example, with
		// REVERSE, timeDuration 1 and time 1.5, progress is 1.5 and becomes 0.5, which is halfway
		// back.
		float progress = Math.min(time, total) / scale.timeDuration;
		if (progress > 1) {
			progress = 2 - progress;
		}
		float factor = scale.from + (scale.to - scale.from) * progress;
		// The factor applies to the bounds size, not the last scaled size, so scaling never
		// compounds.
		scaledWidth = bounds.width * factor;
		scaledHeight = bounds.height * factor;
		return time >= total;
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Setting true resumes from the time reached. Setting false stops without calling the
	 * listener.
	 */
	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	public void setAnimationListener(GLAnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	/**
	 * GLAnimation.TRANSLATE (2) or GLAnimation.SCALE (1) for the last animation started, 0 before
	 * any.
	 */
	public int getCurrentAnimationType() {
		if (animation instanceof GLTranslateAnimation) {
			return GLAnimation.TRANSLATE;
		}
		return animation == null ? 0 : GLAnimation.SCALE;
	}
}
