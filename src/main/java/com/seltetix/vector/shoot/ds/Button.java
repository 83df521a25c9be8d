package com.seltetix.vector.shoot.ds;

import com.v2.bros.framework.gl.TextureRegion;

import java.util.HashMap;

/**
 * Touchable sprite with an id; it can hold one region per state (e.g. 1 normal, 2 pressed) and is
 * visible until hidden.
 */
public class Button extends ScaleGameObject {

	/**
	 * 0 until setId() is called.
	 */
	private int id;
	private boolean visible = true;
	/**
	 * Adding a region for a state already held replaces the old one.
	 */
	private HashMap<Integer, TextureRegion> stateRegions = new HashMap<Integer, TextureRegion>();

	public Button(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public void add(TextureRegion region, int state) {
		stateRegions.put(state, region);
	}

	/**
	 * Returns null for a state that was never added.
	 */
	public TextureRegion getTextureRegion(int state) {
		return stateRegions.get(state);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
