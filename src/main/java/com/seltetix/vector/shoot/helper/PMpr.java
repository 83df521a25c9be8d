package com.seltetix.vector.shoot.helper;

import android.graphics.Bitmap;

/**
 * Maps design pixels of an atlas (originalWidth x originalHeight) onto the bitmap that was
 * actually loaded. The fields are shared: set all three before converting an atlas.
 */
public class PMpr {
	public static Bitmap bitmap;
	public static float originalWidth;
	public static float originalHeight;

	public static float getXW(float value) {
		// For example, design width 1024 on a 512 px wide bitmap maps 100 to 50. Set bitmap first;
		// the original sizes must not be 0.
		return value * bitmap.getWidth() / originalWidth;
	}

	public static float getYH(float value) {
		return value * bitmap.getHeight() / originalHeight;
	}
}
