package com.v2.bros.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import com.v2.bros.framework.math.Vector2;

/**
 * Orthographic camera over a world of frustumWidth x frustumHeight units, with (0, 0) at the
 * bottom left and y up.
 */
public class Camera2D {
	private final GL10 gl;
	private final float frustumWidth, frustumHeight;
	private final int screenWidth, screenHeight;

	public Camera2D(GL10 gl, float frustumWidth, float frustumHeight,
			int screenWidth, int screenHeight) {
		this.gl = gl;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void setViewportAndMatrices() {
		gl.glViewport(0, 0, screenWidth, screenHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Vertices drawn at z 0 lie between the near and far planes.
		gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Turns view pixels (origin top left) into world units in place.
	 */
	public void touchToWorld(Vector2 touch) {
		// For example, with a screen 480 wide and a frustum 10 wide, touch x 240 becomes 5.
		touch.x = (touch.x / screenWidth) * frustumWidth;
		// Y flips: touch y 0, the top, becomes frustumHeight, and screenHeight becomes 0.
		touch.y = (1 - touch.y / screenHeight) * frustumHeight;
	}
}
