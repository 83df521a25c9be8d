package com.seltetix.fb.helper;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.LocalGraph;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One Facebook helper for the activity: login, the user and friends, scores, feed posts and app
 * requests. Answers go to the one listener set. The pending action (1 brag, 2 submit score,
 * 3 leaderboard, 4 challenge friends, -1 none) is what the activity runs once a login opens the
 * session.
 */
public class FacebookHandler {

	private static final String TAG = "FacebookHandler";
	private static final String PUBLISH_PERMISSION = "publish_actions";
	/**
	 * Read and publish permissions are asked for together at login; see handleLogin().
	 */
	private static final List<String> READ_PERMISSIONS = Arrays.asList("basic_info",
			"user_friends");

	private static FacebookHandler instance;

	private final Activity activity;
	private FacebookListener listener;
	/**
	 * -1 when nothing waits. postScore() and sendBrag() set it while publish permission is being
	 * asked for.
	 */
	private int pendingAction = -1;
	private int score;
	private LinkedHashMap<GraphUser, Integer> scores = new LinkedHashMap<GraphUser, Integer>();
	// an app request that has gone out and not been answered yet
	private boolean inviting;

	private FacebookHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The one handler, made for the first activity that asks until destroy(). The app id is the
	 * Facebook app the session belongs to; the session reads it from the SDK's settings.
	 */
	public static FacebookHandler getInstance(Activity activity, String appId) {
		// Until destroy(), later calls return the first handler and ignore their arguments.
		if (instance == null) {
			instance = new FacebookHandler(activity);
		}
		return instance;
	}

	public void setListener(FacebookListener listener) {
		this.listener = listener;
	}

	public boolean isLoggedIn() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	public boolean hasPublishPermissions() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains(PUBLISH_PERMISSION);
	}

	public int getPendingAction() {
		return pendingAction;
	}

	public void setPendingAction(int pendingAction) {
		this.pendingAction = pendingAction;
	}

	/**
	 * Opens the session with the read and publish permissions; the activity's status callback
	 * then sees OPENED.
	 */
	public void handleLogin() {
		List<String> permissions = new ArrayList<String>(READ_PERMISSIONS);
		permissions.add(PUBLISH_PERMISSION);
		Session.openActiveSession(activity, true, permissions, null);
	}

	// The callbacks see OPENED_TOKEN_UPDATED once granted, and run the pending action again.
	private void requestPublishPermissions() {
		// Needs an active session, so call this only once logged in.
		Session.getActiveSession().requestNewPublishPermissions(
				new Session.NewPermissionsRequest(activity, Arrays.asList(PUBLISH_PERMISSION)));
	}

	/** Fetches the user and the friends: onFetchGraphUser, onFetchFriendList. */
	public void initUserandFriendList() {
		LocalGraph.getMe(new LocalGraph.Callback<GraphUser>() {
			@Override
			public void onCompleted(GraphUser user, FacebookRequestError error) {
				if (error != null) {
					Log.e(TAG, "me: " + error.getErrorMessage());
				}
				// The listener is told even on error, so it can stop waiting.
				if (listener != null) {
					listener.onFetchGraphUser(user);
				}
			}
		});
		LocalGraph.getFriends(new LocalGraph.Callback<List<GraphUser>>() {
			@Override
			public void onCompleted(List<GraphUser> users, FacebookRequestError error) {
				if (listener != null) {
					// The message is null exactly when there was no error.
					listener.onFetchFriendList(users, error == null ? null : error.getErrorMessage());
				}
			}
		});
	}

	/** Fetches the scores of the user and the friends: onFetchScore, then getScores(). */
	public void fetchScores() {
		LocalGraph.getScores(new LocalGraph.Callback<LinkedHashMap<GraphUser, Integer>>() {
			@Override
			public void onCompleted(LinkedHashMap<GraphUser, Integer> result,
					FacebookRequestError error) {
				if (error == null) {
					// On error the scores fetched before stay in place.
					scores = result;
				}
				if (listener != null) {
					listener.onFetchScore(error, error == null ? null : error.getErrorMessage());
				}
			}
		});
	}

	/** The scores last fetched, highest first. */
	public LinkedHashMap<GraphUser, Integer> getScores() {
		// The map itself, not a copy. A later successful fetch replaces it rather than changing
		// it.
		return scores;
	}

	/** The score that postScore() posts. */
	public void setScore(int score) {
		this.score = score;
	}

	public void postScore() {
		if (!hasPublishPermissions()) {
			// Stored first, so the permission callback can post again once the grant arrives.
			pendingAction = 2;
			requestPublishPermissions();
			return;
		}
		// Cleared before posting so a later grant does not post the score twice.
		pendingAction = -1;
		LocalGraph.postScore(score, new LocalGraph.Callback<Void>() {
			@Override
			public void onCompleted(Void result, FacebookRequestError error) {
				log("score", error);
			}
		});
	}

	/**
	 * Posts the fields (caption, description, link, name, picture) to the user's feed. The SDK's
	 * share dialog is tracked by the helper; here the post goes straight to the feed.
	 */
	public void sendBrag(UiLifecycleHelper uiHelper, HashMap<String, String> map) {
		if (!hasPublishPermissions()) {
			// The map is not kept, so whoever reruns the brag passes it again.
			pendingAction = 1;
			requestPublishPermissions();
			return;
		}
		pendingAction = -1;
		post(map);
	}

	/** Posts the fields to the user's feed. */
	public void post(HashMap<String, String> map) {
		LocalGraph.postFeed(map, new LocalGraph.Callback<Void>() {
			@Override
			public void onCompleted(Void result, FacebookRequestError error) {
				log("feed", error);
			}
		});
	}

	/** Sends an app request with the message to the friends with these ids: invited. */
	public void inviteFriends(String message, Activity activity, final ArrayList<String> ids) {
		inviting = true;
		LocalGraph.sendAppRequest(message, ids, new LocalGraph.Callback<Void>() {
			@Override
			public void onCompleted(Void result, FacebookRequestError error) {
				// Cleared on any answer, success or error, so focus checks stop waiting.
				inviting = false;
				if (listener != null) {
					if (error == null) {
						// For example, three ids give "3 friends invited".
						listener.invited(true, ids.size() + " friends invited");
					} else {
						listener.invited(false, error.getErrorMessage());
					}
				}
			}
		});
	}

	/**
	 * Told when the activity's window gains focus. True while an app request of this handler is
	 * still out: its answer is on the way, so the activity should not show an older one now.
	 */
	public boolean onActivityGainedFocus() {
		return inviting;
	}

	public void destroy() {
		// The next getInstance() builds a new handler, so scores and the pending action start
		// over.
		listener = null;
		instance = null;
	}

	private void log(String what, FacebookRequestError error) {
		if (error == null) {
			Log.d(TAG, what + " posted");
		} else {
			Log.e(TAG, what + ": " + error.getErrorMessage());
		}
	}
}
