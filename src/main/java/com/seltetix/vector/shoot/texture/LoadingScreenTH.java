/*
 * Loads loading_screen.png into LOADING_TEXTURE and cuts it into named pieces: the COMPANY_NAME
 * rectangle at the top-left, ten 18x26 digit glyphs in one row at y 136, and the TRANSPARENT,
 * LOADING and PERCENT pieces. init runs the steps in the order they need: initTexture must create
 * LOADING_TEXTURE before initTextureRegion builds regions on it. Each TextureInfo repeats the
 * rectangle of its matching TextureRegion, in unscaled sheet pixels.
 */
package com.seltetix.vector.shoot.texture;

import com.v2.bros.framework.game2d.Texture;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.gl.framework.impl.GLGame;

public class LoadingScreenTH {
	
	 public static Texture LOADING_TEXTURE;
	 public static TextureInfo COMPANY_NAME;
	 public static TextureInfo ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE;
	 public static TextureInfo TRANSPARENT, LOADING, PERCENT;
	 
	 public static TextureRegion TR_COMPANY_NAME;
	 public static TextureRegion TR_ZERO, TR_ONE, TR_TWO, TR_THREE, TR_FOUR, TR_FIVE, TR_SIX, TR_SEVEN, TR_EIGHT, TR_NINE;
	 public static TextureRegion TR_TRANSPARENT,TR_LOADING,TR_PERCENT;
	 
	 
	 
	 /**
	  * Each TextureInfo is (x, y, width, height) in sheet pixels. ZERO to NINE step left to right
	  * along y 136, so ONE starts at x 19, one pixel past the end of ZERO's 18-pixel width.
	  */
	 public static void initTextureInfo() {
		  	COMPANY_NAME =		new TextureInfo(0, 0, 256, 85);
		  	
		  	ZERO = 		new TextureInfo(0, 136,18, 26);
		  	ONE = 		new TextureInfo(19, 136,18, 26);
		  	TWO = 		new TextureInfo(38, 136,18, 26);
		  	THREE = 	new TextureInfo(56, 136,18, 26);
		  	FOUR = 		new TextureInfo(75, 136,18, 26);
		  	FIVE = 		new TextureInfo(94, 136,18, 26);
		  	SIX = 		new TextureInfo(113, 136,18, 26);
		  	SEVEN = 	new TextureInfo(132, 136,18, 26);
		  	EIGHT = 	new TextureInfo(151, 136,18, 26);
		  	NINE = 		new TextureInfo(170, 136,18, 26);
		  	
		  	TRANSPARENT =   new TextureInfo(54, 163 ,43,43);
		  	LOADING =		new TextureInfo(0, 166,90, 90);
		  	PERCENT =		new TextureInfo(223, 209, 32, 43);
		  	
	 }
	 
	 /**
	  * Reads LOADING_TEXTURE, so it must run after initTexture. Unlike the popup classes, it
	  * passes the coordinates through no PMpr call and uses them exactly as written.
	  */
	 public static void initTextureRegion() {
		 	TR_COMPANY_NAME = new TextureRegion(LOADING_TEXTURE, 0, 0, 256, 85);
		 	
		 	TR_ZERO = new TextureRegion(LOADING_TEXTURE, 0, 136, 18, 26);
		 	TR_ONE = new TextureRegion(LOADING_TEXTURE, 19, 136, 18, 26);
		 	TR_TWO = new TextureRegion(LOADING_TEXTURE, 38, 136, 18, 26);
		 	TR_THREE = new TextureRegion(LOADING_TEXTURE, 56, 136, 18, 26);
		 	TR_FOUR = new TextureRegion(LOADING_TEXTURE, 75, 136, 18, 26);
		 	TR_FIVE = new TextureRegion(LOADING_TEXTURE, 94, 136, 18, 26);
		 	TR_SIX = new TextureRegion(LOADING_TEXTURE, 113, 136, 18, 26);
		 	TR_SEVEN = new TextureRegion(LOADING_TEXTURE, 132, 136, 18, 26);
		 	TR_EIGHT = new TextureRegion(LOADING_TEXTURE, 151, 136, 18, 26);
		 	TR_NINE = new TextureRegion(LOADING_TEXTURE, 170, 136, 18, 26);
		 	
		 	TR_TRANSPARENT =new TextureRegion(LOADING_TEXTURE, 54, 163, 43, 43);
		 	TR_LOADING =new TextureRegion(LOADING_TEXTURE, 0, 166, 90, 90);
		 	TR_PERCENT =new TextureRegion(LOADING_TEXTURE, 223, 209, 32, 43);
	 }
	 
	 public static void initTexture(GLGame game) {
		 	LOADING_TEXTURE = new Texture(game, "loading_screen.png");
	  }
	 
	 /**
	  * Order matters here: the texture comes first, then the rectangles, then the regions that are
	  * built on that texture.
	  */
	 public static void init(GLGame game) {
		 	initTexture(game);
		  	initTextureInfo();
		  	initTextureRegion();
	  }
	 
	 
}
