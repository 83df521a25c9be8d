package com.seltetix.vector.shoot.ui;

import java.util.Vector;

/** Answers of the Facebook dialogs. */
public interface OnFriendsSelectedListener {

	/** The ids of the friends chosen in the selector (maybe none). */
	void onFriendsSelected(Vector<String> selectedIdsList);

	/** The dialog closed, however it closed. */
	void onFriendsSelctorDialogDismissed();
}
