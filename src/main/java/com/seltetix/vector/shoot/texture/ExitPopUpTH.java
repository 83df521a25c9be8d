/*
 * Describes six sprites of the exit popup as pixel rectangles and turns each into a TextureRegion
 * on the popup texture held by PopUpTH, which this class never loads. initTextureInfo must run
 * before initTextureRegion, and PopUpTH.POPUP_TEXTURE must already exist, or initTextureRegion
 * throws a NullPointerException.
 */
package com.seltetix.vector.shoot.texture;

import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.helper.PMpr;

public class ExitPopUpTH {
	
	public static TextureInfo YES_ACTIVE,YES_INACTIVE,NO_INACTIVE,NO_ACTIVE,BACKGROUND,EXIT;
	
	public static TextureRegion TR_YES_ACTIVE,TR_YES_INACTIVE,TR_NO_INACTIVE,TR_NO_ACTIVE,TR_BACKGROUND,TR_EXIT;
	
	public static void initTextureInfo(){
		// The buttons sit side by side in the top row with a one-pixel gap: YES_ACTIVE spans x 0
		// to 123, so YES_INACTIVE starts at 125; 125 + 124 = 249 puts NO_INACTIVE at 250, and 250
		// + 123 = 373 puts NO_ACTIVE at 374.
		YES_ACTIVE = new TextureInfo(0,0,124,132);
		YES_INACTIVE = new TextureInfo(125,0,124,132);
		
		NO_INACTIVE = new TextureInfo(250,0,123,132);
		NO_ACTIVE = new TextureInfo(374,0,123,132);
		
		BACKGROUND = new TextureInfo(0,266,800,225);
		EXIT = new TextureInfo(0,623,282,76);
	}
	
	public static void initTextureRegion(){
		
		// The 1024x1024 size written to the shared PMpr fields is the popup sheet's, and it
		// replaces whatever another texture class left there before these conversions.
		PMpr.bitmap = PopUpTH.POPUP_TEXTURE.bitmap;
		PMpr.originalWidth = 1024;
		PMpr.originalHeight = 1024;
		
		TextureInfo textureInfo;
		
		textureInfo = YES_ACTIVE;
		TR_YES_ACTIVE = new TextureRegion(
				PopUpTH.POPUP_TEXTURE,
				PMpr.getXW(textureInfo.x), PMpr.getYH(textureInfo.y),
				PMpr.getXW(textureInfo.width), PMpr.getYH(textureInfo.height));
		
		textureInfo = YES_INACTIVE;
		TR_YES_INACTIVE = new TextureRegion(
				PopUpTH.POPUP_TEXTURE,
				PMpr.getXW(textureInfo.x), PMpr.getYH(textureInfo.y),
				PMpr.getXW(textureInfo.width), PMpr.getYH(textureInfo.height));
		
		textureInfo = NO_ACTIVE;
		TR_NO_ACTIVE = new TextureRegion(
				PopUpTH.POPUP_TEXTURE,
				PMpr.getXW(textureInfo.x), PMpr.getYH(textureInfo.y),
				PMpr.getXW(textureInfo.width), PMpr.getYH(textureInfo.height));
		
		textureInfo = NO_INACTIVE;
		TR_NO_INACTIVE = new TextureRegion(
				PopUpTH.POPUP_TEXTURE,
				PMpr.getXW(textureInfo.x), PMpr.getYH(textureInfo.y),
				PMpr.getXW(textureInfo.width), PMpr.getYH(textureInfo.height));
		
		textureInfo = BACKGROUND;
		TR_BACKGROUND = new TextureRegion(
				PopUpTH.POPUP_TEXTURE,
				PMpr.getXW(textureInfo.x), PMpr.getYH(textureInfo.y),
				PMpr.getXW(textureInfo.width), PMpr.getYH(textureInfo.height));
		
		textureInfo = EXIT;
		TR_EXIT = new TextureRegion(
				PopUpTH.POPUP_TEXTURE,
				PMpr.getXW(textureInfo.x), PMpr.getYH(textureInfo.y),
				PMpr.getXW(textureInfo.width), PMpr.getYH(textureInfo.height));
	}
}
