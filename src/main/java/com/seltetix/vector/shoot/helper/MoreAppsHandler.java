/*
 * Opens the store's search for the publisher's apps through a view intent.
 */
package com.seltetix.vector.shoot.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the maker's page in the store.
 */
public class MoreAppsHandler {
	private static final String PUBLISHER = "Seltetix";

	public static void linkToMoreApps(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" + PUBLISHER));
		// A context outside an activity can only start an activity in a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
