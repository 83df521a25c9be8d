package com.seltetix.app.promo;

/** Told by PromotionHandler when the promoted apps are known and when a promotion can be shown. */
public interface PromotionListener {
	/**
	 * Called from init() after onListofAppsReady, and only when a promotion arrived.
	 */
	void onReadyForPromotion();

	void onListofAppsReady();
}
