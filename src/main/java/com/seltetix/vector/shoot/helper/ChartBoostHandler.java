package com.seltetix.vector.shoot.helper;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ad network, which is not rebuilt: its lifecycle calls do nothing
 * and it holds no ad unless a test gives it one with cacheAd(). displayAd() shows the held ad
 * once and says whether it did; isAdVisbileonBackPress() says whether an ad was on screen and
 * closes it.
 */
public class ChartBoostHandler {
	private boolean adCached;
	private boolean adVisible;

	public ChartBoostHandler(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/** Test-facing: the network delivers an ad to show. */
	public void cacheAd() {
		adCached = true;
	}

	/** Test-facing: whether an ad is on screen. */
	public boolean isAdVisible() {
		return adVisible;
	}

	public boolean displayAd() {
		if (!adCached) {
			return false;
		}
		// Showing uses up the held ad, so a second call returns false until cacheAd() is called
		// again.
		adCached = false;
		adVisible = true;
		return true;
	}

	public boolean isAdVisbileonBackPress() {
		boolean wasVisible = adVisible;
		// Cleared here, so only the first back press after an ad is taken by the ad.
		adVisible = false;
		return wasVisible;
	}
}
