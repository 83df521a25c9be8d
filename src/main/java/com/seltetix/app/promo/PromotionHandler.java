package com.seltetix.app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Client of the promotion server: asks it for an app to promote and shows that app in a dialog,
 * its picture opening the app's store page and the cross closing the dialog.
 */
public class PromotionHandler {
	private static PromotionHandler instance;

	private PromotionListener listener;
	private Activity activity;
	private int storeId;
	private int screenWidth;
	private int screenHeight;
	private PromotionSource.Promotion promotion;
	private Dialog dialog;

	private PromotionHandler() {
	}

	public static PromotionHandler getInstance() {
		if (instance == null) {
			instance = new PromotionHandler();
		}
		return instance;
	}

	public void setListener(PromotionListener listener) {
		this.listener = listener;
	}

	/** Keeps the activity, store id (1 Google, 2 Samsung, 3 Amazon, 4 other) and screen size and asks for a promotion. */
	public void init(Activity activity, int storeId, int screenWidth, int screenHeight) {
		this.activity = activity;
		this.storeId = storeId;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// The listener must be set before this call: the callbacks fire only here, so a listener
		// set later has to poll isPromotionReady().
		promotion = PromotionSource.request(storeId, screenWidth, screenHeight);
		if (promotion != null && listener != null) {
			// Apps-ready comes first, then ready-for-promotion, and both only when a promotion
			// came back.
			listener.onListofAppsReady();
			listener.onReadyForPromotion();
		}
	}

	public boolean isPromotionReady() {
		return promotion != null;
	}

	public void showPromotionDialog(final Activity activity) {
		// Kept in a local so the click handlers keep their promotion even after destroy() clears
		// the field. Needs isPromotionReady() to be true.
		final PromotionSource.Promotion shown = promotion;
		final Dialog promotionDialog = new Dialog(activity, R.style.Theme_CustomDialog);
		promotionDialog.setContentView(R.layout.promotion);
		ImageView promoImgView = (ImageView) promotionDialog.findViewById(R.id.promoImgView);
		promoImgView.setImageBitmap(shown.picture);
		promotionDialog.findViewById(R.id.clickLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the store page opens, so it is gone when the user comes
				// back.
				promotionDialog.dismiss();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shown.storeLink)));
			}
		});
		promotionDialog.findViewById(R.id.crossImgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promotionDialog.dismiss();
			}
		});
		dialog = promotionDialog;
		promotionDialog.show();
	}

	/** Drops the promotion, the dialog and this instance. */
	public void destroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		promotion = null;
		listener = null;
		activity = null;
		// The next getInstance() builds a fresh handler, which needs init() again.
		instance = null;
	}
}
