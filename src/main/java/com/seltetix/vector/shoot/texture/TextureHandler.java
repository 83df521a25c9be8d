/*
 * Drives start-up for the texture classes in three phases. It first picks a sheet size, then loads
 * the sheets while advancing the loading screen's percentage, then fills each class's rectangles
 * and finally its regions. The phases must run in this order, because the regions read both the
 * loaded textures and the rectangles.
 */
package com.seltetix.vector.shoot.texture;

import com.v2.bros.game.gl.framework.impl.GLGame;
import com.seltetix.vector.shoot.LoadingScreen;

public class TextureHandler {

	public static int BITMAP_WIDTH = 0;
	public static int BITMAP_HEIGHT = 0;

	private static void initTextureInfo() {
		HomeScreenTH.initTextureInfo();
		GameScreenTH.initTextureInfo();
		ExitPopUpTH.initTextureInfo();
		PopUpTH.initTextureInfo();
		LosePopUpTH.initTextureInfo();
		WinPopUpTH.initTextureInfo();
		BackgroundTH.initTextureInfo();
		SettingTH.initTextureInfo();
	}

	public static void init(GLGame game, LoadingScreen loadingScreen) {
		initWH(game);
		initTexture(game, loadingScreen);
		initTextureInfo();
		initTexureRegion();
	}

	/**
	 * Picks the size from the longer screen side. A 480x800 screen gives 800, so the sheets are
	 * 1024x1024; a 320x480 screen gives 480, so they are 512x512.
	 */
	private static void initWH(GLGame game) {
		int deviceWidth = game.getGLGraphics().getWidth();
		int deviceHeight = game.getGLGraphics().getHeight();
		int maxValue = Math.max(deviceWidth, deviceHeight);
		if (maxValue <= 512) {
			BITMAP_WIDTH = 512;
			BITMAP_HEIGHT = 512;
		} else {
			BITMAP_WIDTH = 1024;
			BITMAP_HEIGHT = 1024;
		}
	}

	private static void initTexureRegion() {
		HomeScreenTH.initTextureRegion();
		GameScreenTH.initTextureRegion();
		ExitPopUpTH.initTextureRegion();
		PopUpTH.initTextureRegion();
		LosePopUpTH.initTextureRegion();
		WinPopUpTH.initTextureRegion();
		BackgroundTH.initTextureRegion();
		SettingTH.initTextureRegion();
	}

	/**
	 * Only classes with their own sheet load here. The lose and win popups reuse sheets loaded by
	 * PopUpTH and GameScreenTH.
	 */
	private static void initTexture(GLGame game, LoadingScreen loadingScreen) {

		HomeScreenTH.initTexture(game);
		loadingScreen.setPercentageCompleted(20);
		PopUpTH.initTexture(game);
		loadingScreen.setPercentageCompleted(35);
		GameScreenTH.initTexture(game);
		loadingScreen.setPercentageCompleted(50);
		BackgroundTH.initTexture(game);
		loadingScreen.setPercentageCompleted(65);
		SettingTH.initTexture(game);
		loadingScreen.setPercentageCompleted(80);

	}

}
