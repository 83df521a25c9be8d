/*
 * Loads popup.png, the sheet shared by the pause, lose and win popups, and defines the pause
 * popup's pieces on it. initTexture must run first, after TextureHandler has chosen BITMAP_WIDTH
 * and BITMAP_HEIGHT. initTextureInfo then records the source rectangles, and initTextureRegion
 * converts them through PMpr into regions on POPUP_TEXTURE. LosePopUpTH and WinPopUpTH also read
 * POPUP_TEXTURE, so it must be set before their region setup runs.
 */
package com.seltetix.vector.shoot.texture;

import android.graphics.Bitmap;

import com.v2.bros.framework.game2d.Texture;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.helper.PMpr;

public class PopUpTH {
	
	public static Texture POPUP_TEXTURE;
	
	public static TextureInfo HOME_INACTIVE, HOME_ACTIVE, PAUSE_ACTIVE, PAUSE_INACTIVE,
		PAUSE_HEADING, BACKGROUND;
	
	public static TextureRegion TR_HOME_INACTIVE, TR_HOME_ACTIVE, TR_PAUSE_ACTIVE, 
		TR_PAUSE_INACTIVE, TR_PAUSE_HEADING, TR_BACKGROUND;
	
	public static void initTextureInfo() {
		
		// The HOME_ and PAUSE_ buttons are 124x132 cells placed side by side in the top row. The
		// same home rectangles appear in LosePopUpTH and WinPopUpTH.
		HOME_INACTIVE = new TextureInfo(873, 0, 124, 132);
		HOME_ACTIVE = new TextureInfo(748, 0, 124, 132);
		PAUSE_ACTIVE = new TextureInfo(498, 0, 124, 132);
		PAUSE_INACTIVE = new TextureInfo(623, 0, 124, 132);
		
		PAUSE_HEADING = new TextureInfo(0, 700, 282, 76);
		
		BACKGROUND = new TextureInfo(0, 266, 800, 225);
		
		
	}
	
	public static void initTextureRegion() {
		
		// Resets PMpr's shared bitmap and reference size, because a class that ran earlier may
		// have left PMpr pointing at a different sheet.
		PMpr.bitmap = POPUP_TEXTURE.bitmap;
		PMpr.originalWidth = GameScreen.BITMAP_WIDTH;
		PMpr.originalHeight = GameScreen.BITMAP_HEIGHT;
		
		TR_HOME_ACTIVE = new TextureRegion(POPUP_TEXTURE, 
				PMpr.getXW(HOME_ACTIVE.x), PMpr.getYH(HOME_ACTIVE.y), 
				PMpr.getXW(HOME_ACTIVE.width), PMpr.getYH(HOME_ACTIVE.height));
		
		TR_HOME_INACTIVE = new TextureRegion(POPUP_TEXTURE, 
				PMpr.getXW(HOME_INACTIVE.x), PMpr.getYH(HOME_INACTIVE.y), 
				PMpr.getXW(HOME_INACTIVE.width), PMpr.getYH(HOME_INACTIVE.height));
		
		TR_PAUSE_INACTIVE = new TextureRegion(POPUP_TEXTURE, 
				PMpr.getXW(PAUSE_INACTIVE.x), PMpr.getYH(PAUSE_INACTIVE.y), 
				PMpr.getXW(PAUSE_INACTIVE.width), PMpr.getYH(PAUSE_INACTIVE.height));
		
		TR_PAUSE_ACTIVE = new TextureRegion(POPUP_TEXTURE, 
				PMpr.getXW(PAUSE_ACTIVE.x), PMpr.getYH(PAUSE_ACTIVE.y), 
				PMpr.getXW(PAUSE_ACTIVE.width), PMpr.getYH(PAUSE_ACTIVE.height));
		
		
		
		TR_PAUSE_HEADING = new TextureRegion(POPUP_TEXTURE, 
				PMpr.getXW(PAUSE_HEADING.x), PMpr.getYH(PAUSE_HEADING.y), 
				PMpr.getXW(PAUSE_HEADING.width), PMpr.getYH(PAUSE_HEADING.height));
		
		
		
		TR_BACKGROUND = new TextureRegion(POPUP_TEXTURE, 
				PMpr.getXW(BACKGROUND.x), PMpr.getYH(BACKGROUND.y), 
				PMpr.getXW(BACKGROUND.width), PMpr.getYH(BACKGROUND.height));
		
		
	}
	
	public static void initTexture(GLGame game) {
		// Requests the bitmap at the size TextureHandler chose, 512 or 1024 per side. ARGB_8888
		// keeps an alpha channel for every pixel.
		Bitmap popupBitmap = Helper.load("popup.png", game, TextureHandler.BITMAP_WIDTH, TextureHandler.BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
		POPUP_TEXTURE = new Texture(game, popupBitmap);
	}
	
	
}
