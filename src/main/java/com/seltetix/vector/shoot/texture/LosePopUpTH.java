/*
 * Describes the lose popup's pieces: home and retry buttons in two states, a background strip and
 * the LOSE banner. It has no texture of its own and cuts these pieces from the popup sheet that
 * PopUpTH loads. initTextureInfo fills the rectangles and initTextureRegion turns them into
 * regions. initTextureRegion needs both initTextureInfo and PopUpTH.initTexture to have run first,
 * or it reads null fields.
 */
package com.seltetix.vector.shoot.texture;

import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.helper.PMpr;

public class LosePopUpTH {
	
	public static TextureInfo HOME_INACTIVE, HOME_ACTIVE, RETRY_ACTIVE, RETRY_INACTIVE,
		 BACKGROUND, LOSE;
	
	public static TextureRegion TR_HOME_INACTIVE, TR_HOME_ACTIVE, TR_RETRY_ACTIVE, 
		 TR_RETRY_INACTIVE, TR_BACKGROUND, TR_LOSE;
	
	public static void initTextureInfo() {
		
		HOME_INACTIVE = new TextureInfo(873, 0, 124, 132);
		HOME_ACTIVE = new TextureInfo(748, 0, 124, 132);
		RETRY_ACTIVE = new TextureInfo(0, 133, 123, 132);
		RETRY_INACTIVE = new TextureInfo(124, 133, 123, 132);
		BACKGROUND = new TextureInfo(0, 266, 800, 225);
		LOSE = new TextureInfo(0, 777, 205, 72);
		
		
	}
	
	/**
	 * PMpr holds static state that every class here shares. It is pointed at the popup bitmap and
	 * the GameScreen reference size before any getXW or getYH call. Each x and width goes through
	 * getXW, and each y and height goes through getYH.
	 */
	public static void initTextureRegion() {
		
		PMpr.bitmap = PopUpTH.POPUP_TEXTURE.bitmap;
		PMpr.originalWidth = GameScreen.BITMAP_WIDTH;
		PMpr.originalHeight = GameScreen.BITMAP_HEIGHT;
		
		TR_HOME_ACTIVE = new TextureRegion(PopUpTH.POPUP_TEXTURE, 
				PMpr.getXW(HOME_ACTIVE.x), PMpr.getYH(HOME_ACTIVE.y), 
				PMpr.getXW(HOME_ACTIVE.width), PMpr.getYH(HOME_ACTIVE.height));
		
		TR_HOME_INACTIVE = new TextureRegion(PopUpTH.POPUP_TEXTURE, 
				PMpr.getXW(HOME_INACTIVE.x), PMpr.getYH(HOME_INACTIVE.y), 
				PMpr.getXW(HOME_INACTIVE.width), PMpr.getYH(HOME_INACTIVE.height));
		
		TR_RETRY_INACTIVE = new TextureRegion(PopUpTH.POPUP_TEXTURE, 
				PMpr.getXW(RETRY_INACTIVE.x), PMpr.getYH(RETRY_INACTIVE.y), 
				PMpr.getXW(RETRY_INACTIVE.width), PMpr.getYH(RETRY_INACTIVE.height));
		
		TR_RETRY_ACTIVE = new TextureRegion(PopUpTH.POPUP_TEXTURE, 
				PMpr.getXW(RETRY_ACTIVE.x), PMpr.getYH(RETRY_ACTIVE.y), 
				PMpr.getXW(RETRY_ACTIVE.width), PMpr.getYH(RETRY_ACTIVE.height));
		
		
		
		TR_LOSE = new TextureRegion(PopUpTH.POPUP_TEXTURE, 
				PMpr.getXW(LOSE.x), PMpr.getYH(LOSE.y), 
				PMpr.getXW(LOSE.width), PMpr.getYH(LOSE.height));
		
		
		
		TR_BACKGROUND = new TextureRegion(PopUpTH.POPUP_TEXTURE, 
				PMpr.getXW(BACKGROUND.x), PMpr.getYH(BACKGROUND.y), 
				PMpr.getXW(BACKGROUND.width), PMpr.getYH(BACKGROUND.height));
		
		
	}
	
}
