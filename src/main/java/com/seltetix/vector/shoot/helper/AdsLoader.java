package com.seltetix.vector.shoot.helper;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.seltetix.vector.shoot.R;

/**
 * Loads the large ad (a medium rectangle) into the large ad layout, which the exit, pause and
 * lose popups show under themselves.
 */
public class AdsLoader {

	public static void loadLargeAd(Activity activity, RelativeLayout largeAdLayout) {
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId(activity.getString(R.string.large_ad_id));
		// Wrap content keeps the rectangle at its fixed ad size inside the layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each call adds one more ad view to the layout.
		largeAdLayout.addView(adView, params);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
