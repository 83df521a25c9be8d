// Stand-in for the maker's promotion server, which is not rebuilt: it holds no promotion unless
// a test adds one with addPromotion, and answers a request at once with the first one held,
// whatever the store or screen size asked for.
package com.seltetix.app.promo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class PromotionSource {

	/** One promoted app: its name, the link of its store page and its picture. */
	public static final class Promotion {
		public final String appName;
		public final String storeLink;
		public final Bitmap picture;

		public Promotion(String appName, String storeLink, Bitmap picture) {
			this.appName = appName;
			this.storeLink = storeLink;
			this.picture = picture;
		}
	}

	private static final List<Promotion> promotions = new ArrayList<Promotion>();

	private PromotionSource() {
	}

	/** Test-facing: the server gets an app to promote. */
	public static void addPromotion(String appName, String storeLink, Bitmap picture) {
		promotions.add(new Promotion(appName, storeLink, picture));
	}

	/** Test-facing: the server holds no promotion again. */
	public static void clear() {
		promotions.clear();
	}

	/** The promotion for the given store and screen size, or null when none is held. */
	public static Promotion request(int storeId, int screenWidth, int screenHeight) {
		if (promotions.isEmpty()) {
			return null;
		}
		return promotions.get(0);
	}
}
