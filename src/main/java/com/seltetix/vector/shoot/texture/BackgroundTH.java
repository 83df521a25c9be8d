/*
 * Loads the full-screen home background image into one texture and cuts a single region covering
 * its 512x1024 area. initTexture and initTextureInfo must both run before initTextureRegion, which
 * reads the results of each.
 */
package com.seltetix.vector.shoot.texture;

import android.graphics.Bitmap;

import com.v2.bros.framework.game2d.Texture;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.helper.PMpr;

public class BackgroundTH {
	public static Texture HOMESCREEN_BG_TEXTURE;
	
	public static TextureInfo HOMESCREEN_BG;
	public static TextureRegion TR_HOMESCREEN_BG;
	
	public static void initTexture(GLGame game){
		Bitmap backgroundBitmap = Helper.load("homescreenBG.jpg",
				game, TextureHandler.BITMAP_WIDTH, TextureHandler.BITMAP_HEIGHT,
				Bitmap.Config.RGB_565);
		
		HOMESCREEN_BG_TEXTURE = new Texture(game, backgroundBitmap);
	}
	
	public static void initTextureInfo(){
		HOMESCREEN_BG = new TextureInfo(0, 0, 512, 1024);
	}
	
	public static void initTextureRegion(){
		// The PMpr fields are static and shared by every texture class, so they are reset to this
		// bitmap and its size just before the getXW/getYH conversions below.
		PMpr.bitmap = HOMESCREEN_BG_TEXTURE.bitmap;
		PMpr.originalWidth = 512;
		PMpr.originalHeight = 1024;
		
		TextureInfo textureInfo;
		
		textureInfo = HOMESCREEN_BG;
		TR_HOMESCREEN_BG = new TextureRegion(
				HOMESCREEN_BG_TEXTURE,
				PMpr.getXW(textureInfo.x), PMpr.getYH(textureInfo.y),
				PMpr.getXW(textureInfo.width), PMpr.getYH(textureInfo.height));
	
	}
	

}
