/*
 * Callback that GameObject.update invokes, passing itself, once its animation finishes.
 */
package com.v2.bros.framework.animation;

import com.v2.bros.framework.game2d.GameObject;

public interface GLAnimationListener {
	public void onAnimationEnd(GameObject gameObj);
}
