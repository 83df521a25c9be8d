package com.seltetix.fb.helper;

import com.facebook.FacebookRequestError;
import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Answers of the FacebookHandler's requests. Only one listener is held at a time: a dialog that
 * needs an answer takes it while shown.
 */
public interface FacebookListener {

	/** The signed-in user, or null when the request failed. */
	void onFetchGraphUser(GraphUser user);

	/** The user's friends and null, or null and the error message. */
	void onFetchFriendList(List<GraphUser> users, String msg);

	/** Whether the app request went out, with a message to show. */
	void invited(boolean success, String msg);

	/** The scores are ready in FacebookHandler.getScores() when error is null; msg says what failed. */
	void onFetchScore(FacebookRequestError error, String msg);
}
