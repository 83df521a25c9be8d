package com.v2.bros.game.gl.framework.impl;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;

public class GLGraphics {
	private final GLSurfaceView glView;
	private GL10 gl;
	private int width, height;

	GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	public GL10 getGL() {
		return gl;
	}

	void setGL(GL10 gl) {
		this.gl = gl;
	}

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Surface width in pixels: the size the renderer was last given, else the view's.
	 */
	public int getWidth() {
		return width != 0 ? width : glView.getWidth();
	}

	public int getHeight() {
		return height != 0 ? height : glView.getHeight();
	}
}
