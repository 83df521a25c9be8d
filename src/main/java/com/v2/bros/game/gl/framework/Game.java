package com.v2.bros.game.gl.framework;

/**
 * What a screen needs from the running game: its input and the screen to start with.
 */
public interface Game {
	public Input getInput();

	/**
	 * GLGame calls this once, on the first surface change.
	 */
	public Screen getStartScreen();
}
