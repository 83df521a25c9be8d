/*
 * Holds the home-screen sprite sheet as a texture and maps each button and title sprite, by
 * integer ID, to its pixel rectangle and to the TextureRegion cut from it. initTexture loads the
 * sheet and initTextureInfo records the rectangles; initTextureRegion needs both, after which
 * getTI and getTR serve lookups. The pattern matches GameScreenTH, but the ID values here overlap
 * its values, so an ID only has meaning with this class's own getters.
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

public class HomeScreenTH {
	public static Texture HOMESCREEN_TEXTURE;
	private static LinkedHashMap<Integer, TextureRegion> textureRegionList = new LinkedHashMap<Integer, TextureRegion>();
	private static LinkedHashMap<Integer, TextureInfo> textureInfoList = new LinkedHashMap<Integer, TextureInfo>();

	/**
	 * IDs 1 to 15 each get exactly one rectangle in initTextureInfo, so every value in that range
	 * has a region once initTextureRegion has run.
	 */
	public static final int ID_MORE_APPS_ACTIVE = 1;
	public static final int ID_MORE_APPS_INACTIVE = 2, ID_REVIEW_ACTIVE = 3,
			ID_REVIEW_INACTIVE = 4, ID_HELP_ACTIVE = 5, ID_HELP_INACTIVE = 6,
			ID_PLAY_INACTIVE = 7, ID_VOL_INACTIVE = 8, ID_VOL_ACTIVE = 9;
	public static final int ID_VECTOR_SHOOT = 10, ID_PLAY_ACTIVE = 11,
			ID_SETTING_ACTIVE = 12, ID_SETTING_INACTIVE = 13,
			ID_LEADERBOARD_ACTIVE = 14, ID_LEADERBOARD_INACTIVE = 15;

	public static void initTextureInfo() {

		// The large buttons form a two-column grid of 472x205 cells: x is 0 or 472, and rows start
		// at y 0, 205 and 410, so ID_REVIEW_INACTIVE lies at (472, 205).
		textureInfoList.put(ID_PLAY_ACTIVE, new TextureInfo(0f, 0f, 472f, 205f));
		textureInfoList
				.put(ID_PLAY_INACTIVE, new TextureInfo(472f, 0f, 472f, 205f));
		textureInfoList.put(ID_REVIEW_ACTIVE,
				new TextureInfo(0f, 205f, 472f, 205f));
		textureInfoList.put(ID_REVIEW_INACTIVE, new TextureInfo(472f, 205f,
				472f, 205f));
		textureInfoList.put(ID_MORE_APPS_ACTIVE, new TextureInfo(0f, 410f,
				472f, 205f));
		textureInfoList.put(ID_MORE_APPS_INACTIVE, new TextureInfo(1f, 615f,
				472f, 205f));

		textureInfoList.put(ID_HELP_ACTIVE,
				new TextureInfo(0f, 820f, 123f, 132f));
		textureInfoList.put(ID_HELP_INACTIVE, new TextureInfo(124f, 820f,
				123f, 132f));
		textureInfoList.put(ID_VOL_INACTIVE, new TextureInfo(248, 820f, 123f,
				132f));
		textureInfoList.put(ID_VOL_ACTIVE, new TextureInfo(371f, 820f, 123f,
				132f));

		textureInfoList.put(ID_VECTOR_SHOOT, new TextureInfo(504f, 625f, 520f,
				399f));

		textureInfoList.put(ID_SETTING_ACTIVE, new TextureInfo(473f, 411f,
				123f, 132f));
		textureInfoList.put(ID_SETTING_INACTIVE, new TextureInfo(597f, 411f,
				123f, 132f));

		textureInfoList.put(ID_LEADERBOARD_ACTIVE, new TextureInfo(1f, 954f,
				164f, 45f));
		textureInfoList.put(ID_LEADERBOARD_INACTIVE, new TextureInfo(166f,
				954f, 164f, 45f));

	}

	/**
	 * The sheet size is fixed at 1024x1024 in the shared PMpr fields; each ID in the rectangle
	 * table then gets a region under the same key, in insertion order.
	 */
	public static void initTextureRegion() {
		PMpr.bitmap = HOMESCREEN_TEXTURE.bitmap;
		PMpr.originalWidth = 1024;
		PMpr.originalHeight = 1024;

		Set<Integer> allKeys = textureInfoList.keySet();
		Iterator<Integer> allKeysIterator = allKeys.iterator();

		while (allKeysIterator.hasNext()) {

			TextureInfo textureInfo;
			int keyValue = allKeysIterator.next();
			textureInfo = textureInfoList.get(keyValue);

			if (textureInfo == null) {
				Log.e("Texture Info null", "nullllllllll " + keyValue);
			}

			TextureRegion homeScreenTR = new TextureRegion(
					HOMESCREEN_TEXTURE, PMpr.getXW(textureInfo.x),
					PMpr.getYH(textureInfo.y), PMpr.getXW(textureInfo.width),
					PMpr.getYH(textureInfo.height));
			textureRegionList.put(keyValue, homeScreenTR);
		}

	}

	public static TextureInfo getTI(int id) {
		return textureInfoList.get(id);
	}

	public static TextureRegion getTR(int id) {
		return textureRegionList.get(id);
	}

	/**
	 * Must run before initTextureRegion, which reads HOMESCREEN_TEXTURE.bitmap.
	 */
	public static void initTexture(GLGame game) {

		Bitmap homeScreenBitmap = Helper.load("homescreen.png", game,
				TextureHandler.BITMAP_WIDTH, TextureHandler.BITMAP_HEIGHT,
				Bitmap.Config.ARGB_8888);
		HOMESCREEN_TEXTURE = new Texture(game, homeScreenBitmap);
	}
}
