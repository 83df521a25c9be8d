/*
 * Keeps the settings screen's pieces in two maps keyed by the ID_ constants. initTextureInfo
 * stores the source rectangles. initTextureRegion runs after initTexture has loaded setting.png
 * and builds one region on SETTING_TEXTURE for each stored id. Callers then fetch a rectangle
 * through getTI or a region through getTR.
 */
package com.seltetix.vector.shoot.texture;

import android.graphics.Bitmap;
import android.util.Log;

import com.v2.bros.framework.game2d.Texture;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.helper.PMpr;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class SettingTH {
	
	public static final int ID_CHECKBOX_ACTIVE = 1;
	public static final int ID_CHECKBOX_INACTIVE = 2;
	public static final int ID_TEXT = 3;
	public static final int ID_BACKGROUND = 4;
	

	public static Texture SETTING_TEXTURE;
	private static LinkedHashMap<Integer, TextureRegion> textureRegionList
			= new LinkedHashMap<Integer, TextureRegion>();
	/**
	 * A LinkedHashMap keeps insertion order, so regions are built in the order background, text,
	 * active, inactive. A repeated put replaces the entry for that id instead of adding a second
	 * one.
	 */
	private static LinkedHashMap<Integer, TextureInfo> textureInfoList
			= new LinkedHashMap<Integer, TextureInfo>();

	

	public static void initTextureInfo() {
		
		textureInfoList.put(ID_BACKGROUND, new TextureInfo(1, 125, 204, 130));
		textureInfoList.put(ID_TEXT, new TextureInfo(1, 93, 254, 31));
		textureInfoList.put(ID_CHECKBOX_ACTIVE, new TextureInfo(1, 1, 91, 91));
		textureInfoList.put(ID_CHECKBOX_INACTIVE, new TextureInfo(93, 1, 91, 91));
		
	
	}

	public static void initTextureRegion() {
		
		PMpr.bitmap = SETTING_TEXTURE.bitmap;
		// Uses a fixed 256x256 reference size instead of the GameScreen size. All four rectangles
		// lie within 256x256.
		PMpr.originalWidth = 256;
		PMpr.originalHeight = 256;

		Set<Integer> set = textureInfoList.keySet();
		Iterator<Integer> iter = set.iterator();

		while (iter.hasNext()) {
			Integer id = iter.next();
			TextureInfo ti = textureInfoList.get(id);
			if (ti == null) {
				Log.e("Texture Info null", "nullllllllll " + id);
			}
			TextureRegion region = new TextureRegion(
					SETTING_TEXTURE, PMpr.getXW(ti.x), PMpr.getYH(ti.y), 
					PMpr.getXW(ti.width), PMpr.getYH(ti.height));
			textureRegionList.put(id, region);
			
		}

	}

	/**
	 * Returns null for an id that has no entry, which covers every id until initTextureInfo has
	 * run.
	 */
	public static TextureInfo getTI(int id) {
		return textureInfoList.get(id);
	}

	public static TextureRegion getTR(int id) {
		return textureRegionList.get(id);
	}

	
	public static void initTexture(GLGame game) {
		Bitmap setting = Helper.load("setting.png", game, TextureHandler.BITMAP_WIDTH, TextureHandler.BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
		SETTING_TEXTURE = new Texture(game, setting);
	}
	
	

}
