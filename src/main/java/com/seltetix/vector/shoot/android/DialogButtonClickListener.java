/*
 * Callback interface whose implementer receives the integer id of a dialog button that was
 * clicked.
 */
package com.seltetix.vector.shoot.android;

public interface DialogButtonClickListener {

	public void onDialofButtonClicked(int buttonId);
}
