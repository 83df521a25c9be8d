package com.seltetix.vector.shoot.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.v2.bros.framework.gl.TextureRegion;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.v2.bros.game.gl.framework.impl.GLGraphics;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Size conversions between dp, screen pixels and world units, and asset bitmap loading.
 */
public class Helper {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Height of an item of the given width whose width / height is ratio.
	 */
	public static float getHeight(float width, float ratio) {
		// For example, width 4 at ratio 2 gives height 2. ratio must not be 0.
		return width / ratio;
	}

	public static float getWidth(float height, float ratio) {
		return height * ratio;
	}

	/**
	 * Height in world units that makes an item width world units wide look square on screen,
	 * since a world unit does not cover the same pixels on both axes.
	 */
	public static float getHeightRatio(float worldWidth, float worldHeight,
			GLGraphics glGraphics, float width) {
		// Example: a 10 x 15 world on 480 x 800 pixels makes width 1 into 48 px, and 48 px of
		// height is 0.9 world units.
		float widthInPx = width * glGraphics.getWidth() / worldWidth;
		return widthInPx * worldHeight / glGraphics.getHeight();
	}

	public static float convertDpToPx(float dp, Context context) {
		// For example, 10 dp at density 1.5 gives 15 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float convertPxToWorld(float px, GLGraphics glGraphics,
			float worldWidth) {
		// For example, 48 px on a 480 px wide screen with world width 10 gives 1 unit.
		return px * worldWidth / glGraphics.getWidth();
	}

	/**
	 * Decodes an image from the assets and scales it to width x height in the given config.
	 */
	public static Bitmap load(String asset, GLGame game, int width, int height,
			Bitmap.Config config) {
		InputStream in = null;
		try {
			in = game.getAssets().open(asset);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = config;
			Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
			Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
			// Scaling may not keep the requested config, so a copy in that config is made. The
			// copy is immutable.
			if (scaled.getConfig() != config) {
				scaled = scaled.copy(config, false);
			}
			return scaled;
		} catch (IOException e) {
			// A missing or unreadable asset stops the caller with an unchecked exception.
			throw new RuntimeException("Couldn't load asset '" + asset + "'", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Blue digit regions of the game screen atlas; index n holds digit n.
	 */
	public static ArrayList<TextureRegion> getNumberBlueList() {
		ArrayList<TextureRegion> list = new ArrayList<TextureRegion>();
		// Relies on ID_ZERO to ID_NINE being consecutive ids in digit order.
		for (int id = GameScreenTH.ID_ZERO; id <= GameScreenTH.ID_NINE; id++) {
			list.add(GameScreenTH.getTR(id));
		}
		return list;
	}
}
