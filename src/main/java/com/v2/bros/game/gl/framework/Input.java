package com.v2.bros.game.gl.framework;

import java.util.List;

public interface Input {
	/**
	 * One touch: x and y are view pixels with the origin at the top left.
	 */
	public static class TouchEvent {
		/**
		 * These are the values of type.
		 */
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		/**
		 * AndroidInput truncates the coordinates to whole pixels.
		 */
		public int x, y;
	}

	/**
	 * The touch events since the last call, oldest first.
	 */
	public List<TouchEvent> getTouchEvents();
}
