package com.seltetix.vector.shoot.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.seltetix.vector.shoot.R;
import com.seltetix.vector.shoot.ScreenHandler;

/**
 * Tells how to play. However it closes (OK, Back or a touch outside), the listener hears of it,
 * so the caller can allow the dialog to open again.
 */
public class HelpScreenDialog extends Dialog {
	private DialogButtonClickListener listener;

	public HelpScreenDialog(ScreenHandler handler) {
		super(handler.glGame);
		// Must come before setContentView(), or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_screen);
		findViewById(R.id.helpOk).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Reached for OK, Back and outside touches alike, so the listener always hears helpOk.
		// setListener() must be called before the dialog can close.
		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onDialofButtonClicked(R.id.helpOk);
			}
		});
	}

	public void setListener(DialogButtonClickListener listener) {
		this.listener = listener;
	}
}
