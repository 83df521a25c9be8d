/*
 * Builds a store link to this package from the AppStoreType flags and opens it with a view intent.
 */
package com.seltetix.vector.shoot.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store it was published in.
 */
public class ReviewHandler {
	private static final String PACKAGE_NAME = "com.seltetix.vector.shoot";

	public static void startReview(Context context) {
		String uri;
		// The SAMSUNG flag is checked first, so it wins if AMAZON is also true; with neither set,
		// the market details link is used.
		if (AppStoreType.SAMSUNG) {
			uri = "samsungapps://ProductDetail/" + PACKAGE_NAME;
		} else if (AppStoreType.AMAZON) {
			uri = "amzn://apps/android?p=" + PACKAGE_NAME;
		} else {
			uri = "market://details?id=" + PACKAGE_NAME;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
