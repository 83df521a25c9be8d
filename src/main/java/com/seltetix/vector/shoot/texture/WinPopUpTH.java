/*
 * Describes the win popup's pieces and keeps them in maps keyed by the ID_ constants. The pieces
 * are home, next and review buttons in two states; share, challenge and submit-score buttons; a
 * background, headings and score labels; and two 50x50 light and dark squares. initTextureInfo
 * stores 18 source rectangles, one for each distinct id. initTextureRegion must run after both
 * initTextureInfo and PopUpTH.initTexture, and it builds one region per entry. getTI and getTR
 * look up entries by id.
 */
package com.seltetix.vector.shoot.texture;

import android.util.Log;

import com.v2.bros.framework.gl.TextureRegion;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.helper.PMpr;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class WinPopUpTH {

	/**
	 * These ids serve only as map keys and must stay distinct. If two constants shared a value,
	 * the second put would overwrite the first entry.
	 */
	public static final int ID_HOME_INACTIVE = 2;
	public static final int ID_HOME_ACTIVE = 1;
	public static final int ID_NEXT_INACTIVE = 3;
	public static final int ID_NEXT_ACTIVE = 4;
	public static final int ID_REVIEW_INACTIVE = 5;
	public static final int ID_REVIEW_ACTIVE = 6;

	public static final int ID_BACKGROUND = 7;
	public static final int ID_LEVEL_COMPLETE = 8;
	public static final int ID_SCORE = 9;
	public static final int ID_LIGHT = 10;
	public static final int ID_DARK = 11;
	
	public static final int ID_SHARE_ACTIVE = 17;
	public static final int ID_SHARE_NORMAL = 16;
	public static final int ID_CHALLENGE_ACTIVE = 19;
	public static final int ID_CHALLENGE_NORMAL = 18;
	public static final int ID_SUBMIT_SCORE_ACTIVE = 21;
	public static final int ID_SUBMIT_SCORE_NORMAL = 20;

	public static final int ID_BEST_SCORE = 22;

	private static LinkedHashMap<Integer, TextureRegion> textureRegionList = new LinkedHashMap<Integer, TextureRegion>();
	private static LinkedHashMap<Integer, TextureInfo> textureInfoList = new LinkedHashMap<Integer, TextureInfo>();

	public static void initTextureInfo() {
		textureInfoList.put(ID_HOME_INACTIVE, new TextureInfo(873, 0, 124, 132));
		textureInfoList.put(ID_HOME_ACTIVE, new TextureInfo(748, 0, 124, 132));
		textureInfoList.put(ID_NEXT_ACTIVE, new TextureInfo(248, 133, 123, 131));
		textureInfoList.put(ID_NEXT_INACTIVE, new TextureInfo(372, 133, 123, 131));
		textureInfoList.put(ID_REVIEW_ACTIVE, new TextureInfo(496, 133, 123, 132));
		textureInfoList.put(ID_REVIEW_INACTIVE, new TextureInfo(620, 133, 123, 132));
		textureInfoList.put(ID_BACKGROUND, new TextureInfo(524, 524, 500, 500));
		textureInfoList.put(ID_LEVEL_COMPLETE, new TextureInfo(0, 492, 521, 130));
		textureInfoList.put(ID_SCORE, new TextureInfo(0, 850, 154, 63));
		
		textureInfoList.put(ID_SHARE_NORMAL, new TextureInfo(331, 960, 126, 45));
		textureInfoList.put(ID_SHARE_ACTIVE, new TextureInfo(331, 914, 126, 45));
		textureInfoList.put(ID_CHALLENGE_NORMAL, new TextureInfo(166, 914, 164, 45));
		textureInfoList.put(ID_CHALLENGE_ACTIVE, new TextureInfo(1, 914, 164, 45));
		textureInfoList.put(ID_SUBMIT_SCORE_NORMAL, new TextureInfo(166, 960, 164, 45));
		textureInfoList.put(ID_SUBMIT_SCORE_ACTIVE, new TextureInfo(1, 960, 164, 45));
		
		textureInfoList.put(ID_BEST_SCORE, new TextureInfo(155, 867, 350, 46));
		
		textureInfoList.put(ID_LIGHT, new TextureInfo(473, 922, 50, 50));
		textureInfoList.put(ID_DARK, new TextureInfo(473, 973, 50, 50));
		
	}

	public static void initTextureRegion() {
		// The coordinates go through PMpr, which is set up with the popup bitmap and the
		// GameScreen reference size. Each region below is attached to
		// GameScreenTH.GAMESCREEN_TEXTURE.
		PMpr.bitmap = PopUpTH.POPUP_TEXTURE.bitmap;
		PMpr.originalWidth = GameScreen.BITMAP_WIDTH;
		PMpr.originalHeight = GameScreen.BITMAP_HEIGHT;

		Set<Integer> set = textureInfoList.keySet();
		Iterator<Integer> iter = set.iterator();

		// Walks the map in insertion order, from ID_HOME_INACTIVE to ID_DARK, and stores each
		// region under the same id.
		while (iter.hasNext()) {
			Integer id = iter.next();
			TextureInfo ti = textureInfoList.get(id);
			if (ti == null) {
				Log.e("Texture Info null", "nullllllllll " + id);
			}
			TextureRegion region = new TextureRegion(GameScreenTH.GAMESCREEN_TEXTURE, PMpr.getXW(ti.x),
					PMpr.getYH(ti.y), PMpr.getXW(ti.width), PMpr.getYH(ti.height));
			textureRegionList.put(id, region);
		}

	}

	public static TextureInfo getTI(int id) {
		return textureInfoList.get(id);
	}

	/**
	 * Returns null for an id with no stored region, which covers every id until initTextureRegion
	 * has run.
	 */
	public static TextureRegion getTR(int id) {
		return textureRegionList.get(id);
	}

}
