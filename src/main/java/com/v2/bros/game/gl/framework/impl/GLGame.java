package com.v2.bros.game.gl.framework.impl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.v2.bros.game.gl.framework.Game;
import com.v2.bros.game.gl.framework.Input;
import com.v2.bros.game.gl.framework.R;
import com.v2.bros.game.gl.framework.Screen;

/**
 * Activity that hosts the GL surface and runs the current screen on the GL thread: update, then
 * present, once a frame.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	enum GLGameState {
		Initialized, Running, Paused, Finished, Idle
	}

	GLSurfaceView glView;
	GLGraphics glGraphics;
	AndroidInput input;
	Screen screen;
	GLGameState state = GLGameState.Initialized;
	final Object stateChanged = new Object();
	long startTime = SystemClock.uptimeMillis();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		glView = new GLSurfaceView(this);
		// The GL thread calls this activity's renderer methods from now on.
		glView.setRenderer(this);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		mainLayout.addView(glView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		glGraphics = new GLGraphics();
		input = new AndroidInput(glView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming the view brings a new surface, whose onSurfaceChanged sets Running and resumes
		// the screen.
		glView.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
	}

	/**
	 * The start screen needs the GL and the surface size, so it is made here, once; each new
	 * surface (the first, and after every pause) resumes it.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glGraphics.setGL(gl);
		glGraphics.setSize(width, height);
		// The lock is needed because onPause writes state on the UI thread.
		synchronized (stateChanged) {
			if (screen == null) {
				screen = getStartScreen();
			}
			state = GLGameState.Running;
			screen.resume();
			// The clock resets so the first deltaTime after a resume does not include the paused
			// time.
			startTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The state is read under the lock and the frame runs outside it, so the UI thread never
		// waits on a frame.
		GLGameState state;
		synchronized (stateChanged) {
			state = this.state;
		}
		if (state == GLGameState.Running) {
			// The delta is in seconds: 33 ms becomes 0.033.
			float deltaTime = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
			startTime = SystemClock.uptimeMillis();
			screen.update(deltaTime);
			screen.present(deltaTime);
		} else if (state == GLGameState.Paused || state == GLGameState.Finished) {
			screen.pause();
			if (state == GLGameState.Finished) {
				screen.dispose();
			}
			synchronized (stateChanged) {
				// Idle makes pause and dispose run only once.
				this.state = GLGameState.Idle;
			}
		}
	}

	/**
	 * Tells the GL thread to pause the screen on its next frame; it does not wait for that frame,
	 * which may never come once the surface is gone.
	 */
	@Override
	public void onPause() {
		synchronized (stateChanged) {
			if (screen != null) {
				// Before the first surface there is no screen to pause.
				state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
			}
		}
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (screen != null) {
			// This runs on the UI thread, unlike the other screen calls.
			screen.onDestroy();
		}
	}

	/**
	 * The screen handles Back itself unless it answers true (or there is no screen yet): then the
	 * activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (screen == null || screen.onBackPressed()) {
			super.onBackPressed();
		}
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	public Screen getCurrentScreen() {
		return screen;
	}
}
