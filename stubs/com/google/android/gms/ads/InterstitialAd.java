// Stand-in for Google Mobile Ads' InterstitialAd, answering as a device without network: a load
// fails with AdRequest.ERROR_CODE_NETWORK_ERROR, unless loads were filled by the test-facing
// fillNextLoads(true). A filled ad is loaded, show() shows it once (isShowing() tells), and
// close() closes it and calls onAdClosed. Load results come on the main looper, never inside
// loadAd, as the real SDK answers later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private static boolean fillLoads = false;

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;
	private boolean showing;

	public InterstitialAd(Context context) {
	}

	/** Test-facing: whether the loads requested from now on get an ad (false: no network). */
	public static void fillNextLoads(boolean fill) {
		fillLoads = fill;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * No check of the ad unit ID here, unlike the SDK, which throws IllegalStateException when
	 * loadAd comes before setAdUnitId.
	 */
	public void loadAd(AdRequest adRequest) {
		final boolean filled = fillLoads;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (filled) {
					loaded = true;
					if (adListener != null) {
						adListener.onAdLoaded();
					}
				} else if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows a loaded ad; an ad shows only once. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		showing = true;
		if (adListener != null) {
			adListener.onAdOpened();
		}
	}

	/** Test-facing: whether this ad is on screen. */
	public boolean isShowing() {
		return showing;
	}

	/** Test-facing: the user closes the ad on screen. */
	public void close() {
		if (!showing) {
			return;
		}
		showing = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
