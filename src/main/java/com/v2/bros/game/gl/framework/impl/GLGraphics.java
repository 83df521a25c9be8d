package com.v2.bros.game.gl.framework.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL of the current surface and its size in pixels, as the renderer was last given them.
 */
public class GLGraphics {
	private GL10 gl;
	private int width, height;

	public GL10 getGL() {
		return gl;
	}

	/**
	 * Only package code sets these, from the renderer callbacks.
	 */
	void setGL(GL10 gl) {
		this.gl = gl;
	}

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
