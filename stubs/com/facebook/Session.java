// Stand-in for the Facebook SDK 3 com.facebook.Session: a sign-in service is not rebuilt; no login
// screen is shown and no token leaves this process. Opening a session signs in at once as the
// local user of LocalGraph with the permissions asked, and asking for new publish permissions
// grants them; the status callbacks hear of it on the main thread, as they do after the SDK's
// login activity returns. The active session lives in memory as long as the process.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Publish permissions asked of an open session. */
	public static class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Opens the active session (a new one when there is none or it was closed) with the given
	 * permissions. The session is OPENING on return; it is OPENED, and the callbacks are told, on
	 * the main thread.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			List<String> permissions, StatusCallback callback) {
		// allowLoginUI is ignored, so this always opens; the SDK returns null when login UI is not
		// allowed and there is no cached token.
		Session session = activeSession;
		if (session == null || session.state.isClosed()) {
			session = new Session(activity);
			setActiveSession(session);
		}
		if (callback != null) {
			session.addCallback(callback);
		}
		session.open(permissions);
		return session;
	}

	private void open(final List<String> asked) {
		state = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				grant(asked);
				changeState(SessionState.OPENED);
			}
		});
	}

	/** Grants the permissions on the main thread; the callbacks then see OPENED_TOKEN_UPDATED. */
	public void requestNewPublishPermissions(final NewPermissionsRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				grant(request.permissions);
				changeState(SessionState.OPENED_TOKEN_UPDATED);
			}
		});
	}

	private void grant(List<String> asked) {
		for (String permission : asked) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
	}

	private void changeState(SessionState newState) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, null);
		}
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	/** No login activity is ever started here, so there is no result to take: false. */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}
}
