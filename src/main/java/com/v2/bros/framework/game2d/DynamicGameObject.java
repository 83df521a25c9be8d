package com.v2.bros.framework.game2d;

/**
 * A game object that moves.
 */
public class DynamicGameObject extends GameObject {
	/**
	 * As in GameObject, x and y give the centre, not a corner.
	 */
	public DynamicGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
