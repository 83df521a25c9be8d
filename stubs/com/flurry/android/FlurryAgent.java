// Stand-in for the Flurry analytics agent: no events are sent anywhere; it only keeps whether a
// session is open and with which API key, for tests to read.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	private static boolean sessionActive;
	private static String apiKey;

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		FlurryAgent.apiKey = apiKey;
		sessionActive = true;
	}

	public static void onEndSession(Context context) {
		sessionActive = false;
	}

	/** Test-facing: whether a session is open. */
	public static boolean isSessionActive() {
		return sessionActive;
	}

	/** Test-facing: the API key of the last session started. */
	public static String getApiKey() {
		return apiKey;
	}
}
