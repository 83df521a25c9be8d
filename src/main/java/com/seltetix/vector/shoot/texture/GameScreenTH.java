/*
 * Keeps the game-screen sprite sheet as one texture and two ID-keyed tables: a pixel rectangle for
 * each sprite, and the TextureRegion built from it. initTexture loads the sheet and
 * initTextureInfo fills the rectangle table. initTextureRegion walks that table to fill the region
 * table, so the first two must run before it. Callers then fetch either form through getTI or
 * getTR, using one of the integer ID constants. All state is static, so every user of the class
 * shares one set of regions.
 */
package com.seltetix.vector.shoot.texture;

import android.graphics.Bitmap;
import android.util.Log;

import com.v2.bros.framework.game2d.Texture;
import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.seltetix.vector.shoot.GameScreen;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.helper.PMpr;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class GameScreenTH {
	public static Texture GAMESCREEN_TEXTURE;
	/**
	 * Holds the TextureRegion for each ID and is filled by initTextureRegion; getTR returns null
	 * for an ID with no entry, or before that method has run.
	 */
	private static LinkedHashMap<Integer, TextureRegion> textureRegionList = new LinkedHashMap<Integer, TextureRegion>();
	/**
	 * Pixel rectangles on the game sheet, keyed by ID; insertion order here sets the order in
	 * which regions are built, not the numeric order of the IDs.
	 */
	private static LinkedHashMap<Integer, TextureInfo> textureInfoList = new LinkedHashMap<Integer, TextureInfo>();

	// Shape textures
	public static final int ID_OBJ1_GREEN = 1, ID_OBJ1_LIGHT_BLUE = 2,
			ID_OBJ1_RED = 3, ID_OBJ1_BLUE = 4;
	/**
	 * Each ID must differ from every other ID in this class, because IDs are map keys and a
	 * repeated value lets a later put overwrite an earlier rectangle; values 19 to 22 and 62 are
	 * never stored, so lookups for them return null.
	 */
	public static final int ID_OBJ2_GREEN = 5, ID_OBJ2_LIGHT_BLUE = 6,
			ID_OBJ2_RED = 7, ID_OBJ2_BLUE = 8;
	public static final int ID_OBJ3_GREEN = 9, ID_OBJ3_RED = 10,
			ID_OBJ3_BLUE = 11;
	public static final int ID_OBJ4_GREEN = 12, ID_OBJ4_LIGHT_BLUE = 13,
			ID_OBJ4_RED = 14, ID_OBJ4_BLUE = 15;

	public static final int ID_CHASER1_RED = 17, ID_CHASER1_BLUE = 18,
			ID_CHASER1_GREEN = 16;
	public static final int ID_POWERUP_ALL_DIRECTION = 23,
			ID_POWERUP_AMMO_INCREASER = 24, ID_POWERUP_SHIELD = 25,
			ID_POWERUP_INCREASE_FREQUENCY = 26, ID_POWERUP_LIFE = 27;

	// Other texture
	public static final int ID_SHOOTER_REGION = 28, ID_HEART_FULL = 38,
			ID_HEART_EMPTY = 50, ID_BOUNDARY = 37;

	public static final int ID_WHITE = 39, ID_SHIELD = 40, ID_TRANSPARENT = 42, ID_CIRCLE_BLUE = 41;
	
	// Ammo
	public static final int ID_AMMO1_RED = 29, ID_AMMO1_GREEN = 30,
			ID_AMMO1_YELLOW = 31, ID_AMMO1_BLUE = 32;
	public static final int ID_AMMO2_RED = 33, ID_AMMO2_GREEN = 34,
			ID_AMMO2_YELLOW = 35, ID_AMMO2_BLUE = 36;
	public static final int ID_AMMO3_RED = 63, ID_AMMO3_GREEN = 64,
			ID_AMMO3_YELLOW = 65, ID_AMMO3_BLUE = 66;
	public static final int ID_AMMO4_RED = 67, ID_AMMO4_GREEN = 68,
			ID_AMMO4_YELLOW = 69, ID_AMMO4_BLUE = 70;
	public static final int ID_AMMO5_RED = 71, ID_AMMO5_GREEN = 72,
			ID_AMMO5_YELLOW = 73, ID_AMMO5_BLUE = 74;
	/**
	 * AMMO6 has only three colours and no yellow entry; green, blue and red take 75, 76 and 77 and
	 * sit left to right in that order on the sheet.
	 */
	public static final int ID_AMMO6_RED = 77, ID_AMMO6_GREEN = 75,
			ID_AMMO6_BLUE = 76;

	public static final int ID_TRIANGLE_RED = 49;
	
	public static final int ID_FLASH_GREEN = 45,ID_FLASH_BLUE = 46,ID_FLASH_RED = 47,ID_FLASH_YELLOW = 48;
	
	public static final int 
	ID_INNER = 43,ID_OUTER = 44; 

	/**
	 * The ten digit IDs are consecutive, so ID_ZERO + d gives the ID for digit d: for example,
	 * ID_ZERO + 7 = 58 = ID_SEVEN.
	 */
	public static final int 
	ID_ZERO = 51,ID_ONE = 52,ID_TWO = 53,ID_THREE = 54,ID_FOUR = 55,ID_FIVE = 56,
	ID_SIX = 57,ID_SEVEN = 58,ID_EIGHT = 59,ID_NINE = 60;
	
	public static final int 
	ID_TITLE = 61;

	/**
	 * Only records rectangles in sheet pixels and never touches the texture, so it can run before
	 * initTexture. It must run before initTextureRegion, though, or that loop sees an empty map
	 * and builds no regions. Calling it again overwrites the same keys with equal values.
	 */
	public static void initTextureInfo() {
		// First shape row: 92-pixel cells stepping 93 across (1, 94, 187, 280), which leaves one
		// pixel between neighbours.
		textureInfoList.put(ID_OBJ1_GREEN, new TextureInfo(1, 1f, 92, 92));
		textureInfoList.put(ID_OBJ1_LIGHT_BLUE, new TextureInfo(94f, 1f, 92, 92));
		textureInfoList.put(ID_OBJ1_RED, new TextureInfo(187f, 1f, 92, 92));
		textureInfoList.put(ID_OBJ1_BLUE, new TextureInfo(280f, 1f, 92, 92));

		// Blue is stored before red, but the key, not the put order, decides which rectangle an ID
		// gets; cell n sits at x = 1 + 104 * n.
		textureInfoList.put(ID_OBJ2_GREEN, new TextureInfo(1f, 94f, 103, 103));
		textureInfoList.put(ID_OBJ2_LIGHT_BLUE, new TextureInfo(105f, 94f, 103, 103));
		textureInfoList.put(ID_OBJ2_BLUE, new TextureInfo(313f, 94f, 103, 103));
		textureInfoList.put(ID_OBJ2_RED, new TextureInfo(209f, 94f, 103, 103));

		textureInfoList.put(ID_OBJ3_GREEN, new TextureInfo(1f, 198f, 98, 98));
		textureInfoList.put(ID_OBJ3_RED, new TextureInfo(100f, 198f, 98, 98));
		textureInfoList.put(ID_OBJ3_BLUE, new TextureInfo(199f, 198f, 98, 98));

		textureInfoList.put(ID_OBJ4_GREEN, new TextureInfo(1f, 297f, 90, 90));
		textureInfoList.put(ID_OBJ4_LIGHT_BLUE, new TextureInfo(92f, 297f, 90, 90));
		textureInfoList.put(ID_OBJ4_BLUE, new TextureInfo(274f, 297f, 90, 90));
		textureInfoList.put(ID_OBJ4_RED, new TextureInfo(183f, 297f, 90, 90));
		
		textureInfoList.put(ID_CHASER1_GREEN, new TextureInfo(1f, 388f, 102, 102));
		textureInfoList.put(ID_CHASER1_RED, new TextureInfo(104f, 388f, 102, 102));
		textureInfoList.put(ID_CHASER1_BLUE, new TextureInfo(207f, 388f, 102, 102));

		textureInfoList.put(ID_POWERUP_ALL_DIRECTION, new TextureInfo(1, 491, 145, 145));
		textureInfoList.put(ID_POWERUP_AMMO_INCREASER, new TextureInfo(147, 491, 145, 145));
		textureInfoList.put(ID_POWERUP_SHIELD, new TextureInfo(293, 491, 145, 145));
		textureInfoList.put(ID_POWERUP_INCREASE_FREQUENCY, new TextureInfo(439, 491, 145, 145));
		textureInfoList.put(ID_POWERUP_LIFE, new TextureInfo(585, 491, 146, 145));
		
		textureInfoList.put(ID_SHOOTER_REGION, new TextureInfo(1, 637f, 111, 111));
		
		textureInfoList.put(ID_BOUNDARY, new TextureInfo(0, 814, 1024, 90));

		textureInfoList.put(ID_HEART_FULL, new TextureInfo(191f, 637f, 44f,47f));
		textureInfoList.put(ID_WHITE, new TextureInfo(973f, 1f, 50f,50f));
		textureInfoList.put(ID_SHIELD, new TextureInfo(732f, 491f, 158f,158f));
		
		textureInfoList.put(ID_CIRCLE_BLUE, new TextureInfo(891f, 491f, 125f,125f));
		
		textureInfoList.put(ID_TRANSPARENT, new TextureInfo(974f, 974f, 50f,50f));
		
		textureInfoList.put(ID_OUTER, new TextureInfo(348f, 965f, 346f,32f));
		textureInfoList.put(ID_INNER, new TextureInfo(1f, 965f, 346f,32f));
		
		textureInfoList.put(ID_FLASH_BLUE, new TextureInfo(417f, 94f, 600f,96f));
		textureInfoList.put(ID_FLASH_GREEN, new TextureInfo(418f, 191f, 600f,96f));
		textureInfoList.put(ID_FLASH_RED, new TextureInfo(418f, 288f, 600f,96f));
		textureInfoList.put(ID_FLASH_YELLOW, new TextureInfo(418f, 385f, 600f,96f));
		
		textureInfoList.put(ID_TRIANGLE_RED, new TextureInfo(113f, 637f, 77f, 88f));
		textureInfoList.put(ID_HEART_EMPTY, new TextureInfo(236f, 637f, 44f, 47f));
		
		textureInfoList.put(ID_TITLE, new TextureInfo(285f, 749f, 325f, 85f));

		
		// Digit d sits at x = 373 + 58 * d, so ID_FIVE is at 373 + 290 = 663 and ID_NINE at 895;
		// each is 57 wide, leaving one pixel spare.
		textureInfoList.put(ID_ZERO, new TextureInfo(373f, 1f, 57f, 58f));
		textureInfoList.put(ID_ONE, new TextureInfo(431f, 1f, 57f, 58f));
		textureInfoList.put(ID_TWO, new TextureInfo(489f, 1f, 57f, 58f));
		textureInfoList.put(ID_THREE, new TextureInfo(547f, 1f, 57f, 58f));
		textureInfoList.put(ID_FOUR, new TextureInfo(605f, 1f, 57f, 58f));
		textureInfoList.put(ID_FIVE, new TextureInfo(663f, 1f, 57f, 58f));
		textureInfoList.put(ID_SIX, new TextureInfo(721f, 1f, 57f, 58f));
		textureInfoList.put(ID_SEVEN, new TextureInfo(779f, 1f, 57f, 58f));
		textureInfoList.put(ID_EIGHT, new TextureInfo(837f, 1f, 57f, 58f));
		textureInfoList.put(ID_NINE, new TextureInfo(895f, 1f, 57f, 58f));
		
		
		// Bullets
		textureInfoList.put(ID_AMMO1_RED, new TextureInfo(1f, 749f, 70f, 40f));
		// Ammo rows 1 to 3 use 70x40 cells that step 71 across and 41 down (y 749, 790, 831); the
		// later rows use smaller cells.
		textureInfoList.put(ID_AMMO1_GREEN, new TextureInfo(72f, 749f, 70f, 40f));
		textureInfoList.put(ID_AMMO1_YELLOW, new TextureInfo(143f, 749f, 70f, 40f));
		textureInfoList.put(ID_AMMO1_BLUE, new TextureInfo(214f, 749f, 70f, 40f));
		
		textureInfoList.put(ID_AMMO2_RED, new TextureInfo(1f, 790f, 70f, 40f));
		textureInfoList.put(ID_AMMO2_GREEN, new TextureInfo(72f, 790f, 70f, 40f));
		textureInfoList.put(ID_AMMO2_YELLOW, new TextureInfo(143f, 790f, 70f, 40f));
		textureInfoList.put(ID_AMMO2_BLUE, new TextureInfo(214f, 790f, 70f, 40f));
		
		textureInfoList.put(ID_AMMO3_RED, new TextureInfo(1f, 831f, 70f, 40f));
		textureInfoList.put(ID_AMMO3_GREEN, new TextureInfo(72f, 831f, 70f, 40f));
		textureInfoList.put(ID_AMMO3_YELLOW, new TextureInfo(143f, 831f, 70f, 40f));
		textureInfoList.put(ID_AMMO3_BLUE, new TextureInfo(214f, 831f, 70f, 40f));
		
		textureInfoList.put(ID_AMMO4_RED, new TextureInfo(1f, 872f, 44f, 32f));
		textureInfoList.put(ID_AMMO4_GREEN, new TextureInfo(46f, 872f, 44f, 32f));
		textureInfoList.put(ID_AMMO4_YELLOW, new TextureInfo(91f, 872f, 44f, 32f));
		textureInfoList.put(ID_AMMO4_BLUE, new TextureInfo(136f, 872f, 44f, 32f));
		
		textureInfoList.put(ID_AMMO5_RED, new TextureInfo(1f, 905f, 52f, 33f));
		textureInfoList.put(ID_AMMO5_GREEN, new TextureInfo(54f, 905f, 52f, 33f));
		textureInfoList.put(ID_AMMO5_YELLOW, new TextureInfo(107f, 905f, 52f, 33f));
		textureInfoList.put(ID_AMMO5_BLUE, new TextureInfo(160f, 905f, 52f, 33f));
		
		textureInfoList.put(ID_AMMO6_GREEN, new TextureInfo(1f, 939f, 41f, 25f));
		textureInfoList.put(ID_AMMO6_BLUE, new TextureInfo(43f, 939f, 41f, 25f));
		textureInfoList.put(ID_AMMO6_RED, new TextureInfo(85f, 939f, 41f, 25f));
		
		
	}	

	/**
	 * Converts every stored rectangle into a TextureRegion on the game sheet in the map's
	 * insertion order and stores each under the same ID. After it returns, getTR has an entry for
	 * exactly the IDs that getTI has. Calling it again replaces the regions.
	 */
	public static void initTextureRegion() {
		PMpr.bitmap = GAMESCREEN_TEXTURE.bitmap;
		// The original size comes from GameScreen's constants rather than literals and is written
		// into the shared static PMpr fields just before the conversions below.
		PMpr.originalWidth = GameScreen.BITMAP_WIDTH;
		PMpr.originalHeight = GameScreen.BITMAP_HEIGHT;

		Set<Integer> allKeys = textureInfoList.keySet();
		Iterator<Integer> allKeysIterator = allKeys.iterator();

		while (allKeysIterator.hasNext()) {

			TextureInfo textureInfo;
			int keyValue = allKeysIterator.next();
			textureInfo = textureInfoList.get(keyValue);

			if (textureInfo == null) {
				Log.e("Texture Info null", "nullllllllll " + keyValue);
			}

			TextureRegion tempTR = new TextureRegion(
					GAMESCREEN_TEXTURE, PMpr.getXW(textureInfo.x),
					PMpr.getYH(textureInfo.y), PMpr.getXW(textureInfo.width),
					PMpr.getYH(textureInfo.height));
			textureRegionList.put(keyValue, tempTR);
		}
	}

	public static TextureInfo getTI(int id) {
		return textureInfoList.get(id);
	}

	public static TextureRegion getTR(int id) {
		return textureRegionList.get(id);
	}

	/**
	 * Loads gamescreen.png as ARGB_8888, which keeps an alpha channel at four bytes per pixel,
	 * unlike the RGB_565 used for the background JPEG; this must run before initTextureRegion.
	 */
	public static void initTexture(GLGame game) {
		Bitmap gamescreenBitmap = Helper.load("gamescreen.png", game,
				TextureHandler.BITMAP_WIDTH, TextureHandler.BITMAP_HEIGHT,
				Bitmap.Config.ARGB_8888);
		GAMESCREEN_TEXTURE = new Texture(game, gamescreenBitmap);
	}
}
