package com.v2.bros.game.gl.framework;

public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	/**
	 * update and present run on the GL thread once a frame, update first.
	 */
	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	/**
	 * On the GL thread, dispose runs right after pause when the activity finishes.
	 */
	public abstract void dispose();

	public abstract void onDestroy();

	/**
	 * Called on the UI thread; true lets the activity handle Back itself (it finishes).
	 */
	public abstract boolean onBackPressed();
}
