// Stand-in for the Facebook Graph API that the SDK 3 requests reach: a sign-in service is not
// rebuilt; the local user, the friends, the scores, the feed posts and the app requests are held in
// memory for this process. There are no friends and no scores until a test's own call adds some.
// A request does its work and answers on the main thread, as an SDK request run with executeAsync
// does; it fails only when a test's own call to failNext says so.
//
// For tests: addFriend, setScore / getScore, getFeed, getAppRequests, failNext(path, message) with
// path one of ME, FRIENDS, SCORES, MY_SCORES, FEED, APP_REQUESTS, and reset.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalGraph {

	/** Request paths, as named by the Graph API; failNext takes one of them. */
	public static final String ME = "me", FRIENDS = "me/friends", SCORES = "app/scores",
			MY_SCORES = "me/scores", FEED = "me/feed", APP_REQUESTS = "apprequests";

	/** The user a login signs in as. */
	public static final String ME_ID = "local_user";

	/** Answer of a request: the result, or null and the error. */
	public interface Callback<T> {
		void onCompleted(T result, FacebookRequestError error);
	}

	private static final class User implements GraphUser {
		private final String id, name;

		User(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	private static final GraphUser me = new User(ME_ID, "Me");
	private static final List<GraphUser> friends = new ArrayList<GraphUser>();
	private static final Map<String, Integer> scores = new HashMap<String, Integer>();
	private static final List<Map<String, String>> feed = new ArrayList<Map<String, String>>();
	private static final List<Map<String, String>> appRequests = new ArrayList<Map<String, String>>();
	private static final Map<String, String> failures = new HashMap<String, String>();

	private LocalGraph() {
	}

	// ---- for tests ----------------------------------------------------------------------

	public static GraphUser addFriend(String id, String name) {
		GraphUser friend = new User(id, name);
		friends.add(friend);
		return friend;
	}

	/** Sets the score held for a user (the local user is ME_ID). */
	public static void setScore(String userId, int score) {
		scores.put(userId, score);
	}

	/** The score held for a user, or null. */
	public static Integer getScore(String userId) {
		return scores.get(userId);
	}

	/** The feed posts that arrived, each the fields it was posted with. */
	public static List<Map<String, String>> getFeed() {
		return new ArrayList<Map<String, String>>(feed);
	}

	/** The app requests that arrived, each with "message" and "to" (the ids, comma separated). */
	public static List<Map<String, String>> getAppRequests() {
		return new ArrayList<Map<String, String>>(appRequests);
	}

	/** The next request to this path fails with this message. */
	public static void failNext(String path, String message) {
		failures.put(path, message);
	}

	/** Forgets everything held and the active session. */
	public static void reset() {
		friends.clear();
		scores.clear();
		feed.clear();
		appRequests.clear();
		failures.clear();
		Session.setActiveSession(null);
	}

	// ---- the requests -------------------------------------------------------------------

	private abstract static class Work<T> {
		abstract T run();
	}

	private static <T> void request(final String path, final Work<T> work,
			final Callback<T> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String failure = failures.remove(path);
				if (failure != null) {
					callback.onCompleted(null, new FacebookRequestError(failure));
				} else {
					callback.onCompleted(work.run(), null);
				}
			}
		});
	}

	public static void getMe(Callback<GraphUser> callback) {
		request(ME, new Work<GraphUser>() {
			GraphUser run() {
				return me;
			}
		}, callback);
	}

	public static void getFriends(Callback<List<GraphUser>> callback) {
		request(FRIENDS, new Work<List<GraphUser>>() {
			List<GraphUser> run() {
				return new ArrayList<GraphUser>(friends);
			}
		}, callback);
	}

	/** The scores of the local user and the friends that have one, highest first. */
	public static void getScores(Callback<LinkedHashMap<GraphUser, Integer>> callback) {
		request(SCORES, new Work<LinkedHashMap<GraphUser, Integer>>() {
			LinkedHashMap<GraphUser, Integer> run() {
				List<GraphUser> users = new ArrayList<GraphUser>();
				users.add(me);
				users.addAll(friends);
				List<GraphUser> scored = new ArrayList<GraphUser>();
				for (GraphUser user : users) {
					if (scores.containsKey(user.getId())) {
						scored.add(user);
					}
				}
				Collections.sort(scored, new Comparator<GraphUser>() {
					public int compare(GraphUser a, GraphUser b) {
						return scores.get(b.getId()).compareTo(scores.get(a.getId()));
					}
				});
				LinkedHashMap<GraphUser, Integer> result = new LinkedHashMap<GraphUser, Integer>();
				for (GraphUser user : scored) {
					result.put(user, scores.get(user.getId()));
				}
				return result;
			}
		}, callback);
	}

	/** Holds the score for the local user, in place of any earlier one. */
	public static void postScore(final int score, Callback<Void> callback) {
		request(MY_SCORES, new Work<Void>() {
			Void run() {
				scores.put(ME_ID, score);
				return null;
			}
		}, callback);
	}

	public static void postFeed(final Map<String, String> fields, Callback<Void> callback) {
		final Map<String, String> post = new HashMap<String, String>(fields);
		request(FEED, new Work<Void>() {
			Void run() {
				feed.add(post);
				return null;
			}
		}, callback);
	}

	public static void sendAppRequest(String message, List<String> to, Callback<Void> callback) {
		final Map<String, String> sent = new HashMap<String, String>();
		sent.put("message", message);
		StringBuilder ids = new StringBuilder();
		for (String id : to) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(id);
		}
		sent.put("to", ids.toString());
		request(APP_REQUESTS, new Work<Void>() {
			Void run() {
				appRequests.add(sent);
				return null;
			}
		}, callback);
	}
}
