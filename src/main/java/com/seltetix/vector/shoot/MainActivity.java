/*
 * Runs the game as a GLGame whose first screen is a ScreenHandler, and ties in Facebook session
 * handling, image downloads, analytics sessions and score sharing. Social actions go through the
 * FacebookHandler singleton. Each handle method records a numeric pending action and then either
 * acts at once when logged in or starts a login; when the session reaches OPENED,
 * checkForPendingAction replays the recorded action. Friend challenges are sent in batches tracked
 * by three counters: the invited callback sends each following batch, and on failure an error
 * dialog offers a retry or a reset.
 */
package com.seltetix.vector.shoot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.flurry.android.FlurryAgent;
import com.v2.bros.game.gl.framework.Screen;
import com.v2.bros.game.gl.framework.impl.GLGame;
import com.seltetix.fb.helper.FacebookHandler;
import com.seltetix.fb.helper.FacebookListener;
import com.seltetix.profile.image.downloader.ImageDownloaderListener;
import com.seltetix.profile.image.downloader.ImgDownloader;
import com.seltetix.vector.shoot.db.VectorShootSharedPreferences;
import com.seltetix.vector.shoot.helper.ChartBoostHandler;
import com.seltetix.vector.shoot.helper.Helper;
import com.seltetix.vector.shoot.ui.FriendsSelectorDialog;
import com.seltetix.vector.shoot.ui.LeaderBoardScoreDialog;
import com.seltetix.vector.shoot.ui.OnFriendsSelectedListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class MainActivity extends GLGame implements ImageDownloaderListener,
		OnFriendsSelectedListener, FacebookListener {

	/**
	 * Receives the forwarded onCreate, onResume, onPause, onSaveInstanceState and onDestroy calls,
	 * and is passed to sendBrag.
	 */
	private UiLifecycleHelper uiHelper;

	// img downloader
	public ImgDownloader downloader;

	/**
	 * Ids chosen for the current challenge, kept across batches; null means no challenge is in
	 * progress, and invited shows its error popup only when this is non-null.
	 */
	private Vector<String> selectedIdsList;

	
	private FriendsSelectorDialog friendsSelctorDialog;
	/**
	 * Holds an error dialog that could not be shown for lack of window focus, so that
	 * onWindowFocusChanged can show it later; it is cleared after showing.
	 */
	private AlertDialog inviteErrorPopup;
	public ChartBoostHandler boostHandler;
	private String TAG = "MainActivity";
	/**
	 * Set in onCreate when SDK_INT is at least 10; it gates the analytics session calls in onStart
	 * and onStop.
	 */
	private boolean canUseFlurry = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before the first FacebookHandler.getInstance call and the session replay
		// below, since each of them passes getAppId().
		setAppId(getString(R.string.app_id));

		downloader = new ImgDownloader(this);
		downloader.setListener(this);

		// The callback field is initialised during construction, so it is already non-null when
		// passed here.
		setUiHelper(new UiLifecycleHelper(this, callback));
		getUiHelper().onCreate(savedInstanceState);

		FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
				getAppId());
		facebookHandler.setListener(this);

		boostHandler = new ChartBoostHandler(this);

		// Replays the state of an already active session so that an OPENED session loads the
		// friend list and runs any pending action right away.
		Session session = Session.getActiveSession();
		if (session != null) {
			onSessionStateChange(session, session.getState(), null);
		}
		if(Build.VERSION.SDK_INT >= 10){
			canUseFlurry = true;
		}
		// Is also called on OPENED. The isLoggedIn and permission checks come first in its
		// condition, so canPostStory, which saves the date, only runs when a post is actually
		// possible.
		checkForFBPost();
	}

	@Override
	public Screen getStartScreen() {
		return new ScreenHandler(this);
	}

	// ##############################################################################################
	// Fb code goes here

	protected void onSessionStateChange(Session session, SessionState state,
			Exception exception) {
		checkState(state);
		if (exception != null) {
			Helper.log(TAG, "onSessionStateChange " + exception.toString());
		}
	}

	/**
	 * Only OPENED and OPENED_TOKEN_UPDATED trigger work; every other state is just logged. OPENED
	 * also loads the user and friends and tries the daily story.
	 */
	private void checkState(SessionState state) {
		FacebookHandler facebookHandler;
		if (state == SessionState.CREATED) {
			Helper.log(TAG, "CREATED");
		} else if (state == SessionState.CREATED_TOKEN_LOADED) {
			Helper.log(TAG, "CREATED_TOKEN_LOADED");
		} else if (state == SessionState.OPENING) {
			Helper.log(TAG, "OPENING");
		} else if (state == SessionState.OPENED) {
			Helper.log(TAG, "OPENED");
			facebookHandler = FacebookHandler.getInstance(this, getAppId());
			facebookHandler.initUserandFriendList();
			checkForPendingAction();
			checkForFBPost();
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			Helper.log(TAG, "OPENED_TOKEN_UPDATED");
			checkForPendingAction();
		} else if (state == SessionState.CLOSED) {
			Helper.log(TAG, "CLOSED");
		} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
			Helper.log(TAG, "CLOSED_LOGIN_FAILED");
		}
	}

	private void checkForFBPost() {
		FacebookHandler facebookHandler = FacebookHandler.getInstance(this, getAppId());
		
		if (facebookHandler.isLoggedIn()
				&& facebookHandler.hasPublishPermissions() && canPostStory()) {
			Helper.log(TAG, "Posting story to facebook ");
			postStory();
		}else{
			Helper.log(TAG, "Couldn't post story to facebook ");
		}
	}

	// 1 = brag, 2 = submit score, 3 = fb score, 4 = challenge friends
	private void checkForPendingAction() {
		Helper.log(TAG,
				"Pending Action "
						+ FacebookHandler.getInstance(this, getAppId())
								.getPendingAction());
		// Any code outside 1 to 4, such as the -1 that handleFBScore stores, falls to the default
		// branch and does nothing.
		switch (FacebookHandler.getInstance(this, getAppId())
				.getPendingAction()) {
		case 1:
			handleBrag();
			break;
		case 2:
			handleSubmitScore();
			break;
		case 3:
			handleFBScore();
			break;
		case 4:
			handleChallengefriends();
			break;
		default:
			break;
		}
	}

	/**
	 * Forwards every session status change to onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the login result to the active session so it can finish opening, which then fires
		// the callback above.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	/**
	 * Logs a Base64 SHA digest of each signing certificate of this package; lookup and digest
	 * exceptions are swallowed.
	 */
	private void printKey() {

		try {
			PackageInfo info = (getPackageManager()
					.getPackageInfo(getPackageName(),
							PackageManager.GET_SIGNATURES));
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getUiHelper().onResume();
		if (boostHandler != null) {
			boostHandler.onResume(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getUiHelper().onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		getUiHelper().onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getUiHelper().onDestroy();
		// Clears the downloader cache and tears down the ad handler and the FacebookHandler
		// singleton after the helper is destroyed.
		if (downloader != null) {
			downloader.clearAllCache();
		}
		if (boostHandler != null) {
			boostHandler.onDestroy(this);
		}
		FacebookHandler.getInstance(this, getAppId()).destroy();
	}

	public UiLifecycleHelper getUiHelper() {
		return uiHelper;
	}

	public void setUiHelper(UiLifecycleHelper uiHelper) {
		this.uiHelper = uiHelper;
	}

	/**
	 * Sets code 3 before checking login, so that a login started here replays this action on
	 * OPENED; when already logged in, it clears the code to -1 and opens the score dialog.
	 */
	public void handleFBScore() {
		FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
				getAppId());
		facebookHandler.setPendingAction(3);
		if (facebookHandler.isLoggedIn()) {
			facebookHandler.setPendingAction(-1);
			LeaderBoardScoreDialog leaderBoardScoreDialog = new LeaderBoardScoreDialog(
					this);
			leaderBoardScoreDialog.setFriendsSelectedListener(this);
			leaderBoardScoreDialog.show();
		} else {
			facebookHandler.handleLogin();
		}
	}

	/**
	 * Sets code 2 first, then posts the score if logged in or starts a login whose OPENED state
	 * replays this method.
	 */
	public void handleSubmitScore() {
		FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
				getAppId());
		facebookHandler.setPendingAction(2);
		if (facebookHandler.isLoggedIn()) {
			facebookHandler.postScore();
		} else {
			facebookHandler.handleLogin();
		}
	}

	/**
	 * Unlike the other handlers, it records code 1 only on the login path, after handleLogin is
	 * called.
	 */
	public void handleBrag() {
		FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
				getAppId());

		if (facebookHandler.isLoggedIn()) {
			handleShare();
		} else {
			facebookHandler.handleLogin();
			facebookHandler.setPendingAction(1);
		}
	}

	/**
	 * Builds the five-key map (caption, description, link, name, picture) with the stored best
	 * score and sends it through the lifecycle helper.
	 */
	private void handleShare() {

		VectorShootSharedPreferences ss = new VectorShootSharedPreferences(this);
		int score = ss.getBestScore();

		String link = "https://play.google.com/store/apps/details?id=com.seltetix.vector.shoot";
		String name = "Checkout my  Vector Shoot greatness!";
		String caption = "Vector Shoot";
		String description = "I just scored " + score + " ! Can you beat my score?";
		String picture = "http://203.0.113.10:8080/feeds/vector_shoot.png";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("caption", caption);
		map.put("description", description);
		map.put("link", link);
		map.put("name", name);
		map.put("picture", picture);

		FacebookHandler.getInstance(this, getAppId()).sendBrag(uiHelper, map);

	}

	private void postStory() {
		String link = "https://play.google.com/store/apps/details?id=com.seltetix.vector.shoot";
		String name = "Checkout my  Vector Shoot greatness!";
		String caption = "Vector Shoot";
		String description = "I just played an addictive game .Check it out and have fun  ";

		VectorShootSharedPreferences ss = new VectorShootSharedPreferences(this);
		// A best score of 0 keeps the generic description without a score.
		if (ss.getBestScore() != 0) {
			description = "I just played an addictive game and scored "
					+ ss.getBestScore() + ".Check it out and have fun  ";
		}

		String picture = "http://203.0.113.10:8080/feeds/vector_shoot.png";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("caption", caption);
		map.put("description", description);
		map.put("link", link);
		map.put("name", name);
		map.put("picture", picture);

		FacebookHandler.getInstance(this, getAppId()).post(map);

	}

	@Override
	public void onImageDownloaded(final ImageView v, final Bitmap b) {
		if (v != null && b != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					v.setImageBitmap(b);
				}
			});
		}
	}

	// Fb code ends here
	// ##############################################################################################

	private String appId = "";

	/**
	 * Empty until onCreate sets it from the app_id resource.
	 */
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Sets code 4, then opens the selector only if none is open; onFriendsSelctorDialogDismissed
	 * resets the field, so repeated calls while the dialog is open do nothing.
	 */
	public void handleChallengefriends() {
		FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
				getAppId());
		facebookHandler.setPendingAction(4);
		if (facebookHandler.isLoggedIn()) {
			if (friendsSelctorDialog == null) {
				friendsSelctorDialog = new FriendsSelectorDialog(this,
						downloader);
				friendsSelctorDialog.setFriendsSelectedListener(this);
				friendsSelctorDialog.show();
			}

		} else {
			facebookHandler.handleLogin();
		}
	}

	@Override
	public void onFetchGraphUser(GraphUser user) {

	}

	@Override
	public void onFetchFriendList(List<GraphUser> users, String msg) {

	}

	@Override
	public void onFriendsSelected(Vector<String> selectedIdsList) {
		if (selectedIdsList.size() > 0) {
			showToast(selectedIdsList.size() + " friends selected");
			this.selectedIdsList = selectedIdsList;
			FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
					getAppId());
			facebookHandler.setListener(this);
			handleInvite();
		} else {
			showToast("No friends selected ");
		}
	}

	@Override
	public void invited(boolean success, String msg) {
		if (success) {
			noOfInvitationsSent = noOfInvitationsSent + sizeOfListSent;
			showToast(noOfInvitationsSent + "/" + totalSelectedFriends
					+ " friends challenged ");
			if (noOfInvitationsSent != totalSelectedFriends) {
				handleInvite();
			} else {
				this.totalSelectedFriends = 0;
				this.noOfInvitationsSent = 0;
				this.sizeOfListSent = 0;
				this.selectedIdsList = null;
			}
		} else {
			if (selectedIdsList != null) {
				showErrorPopUP(msg);
			}
		}

	}

	/**
	 * totalSelectedFriends is the selection size, noOfInvitationsSent the index of the next id to
	 * send, and sizeOfListSent the size of the batch awaiting its result.
	 */
	int totalSelectedFriends = 0;
	int noOfInvitationsSent = 0;
	int sizeOfListSent = 0;

	/**
	 * Recomputes the total on every call and takes up to 50 ids starting at noOfInvitationsSent,
	 * then passes the message and that batch to inviteFriends.
	 */
	protected void handleInvite() {
		VectorShootSharedPreferences preferences = new VectorShootSharedPreferences(
				this);
		int score = preferences.getBestScore();
		int MAX_FRIENDS = 50;
		totalSelectedFriends = selectedIdsList.size();
		FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
				getAppId());
		String message = "Checkout my  Vector Shoot greatness!"
				+ "My best score is " + score + " ! Can you beat it?";

		int count = 0;
		ArrayList<String> subList = new ArrayList<String>();

		// invitations are sent in batches of at most MAX_FRIENDS
		for (int i = noOfInvitationsSent; i < selectedIdsList.size(); i++) {
			subList.add(selectedIdsList.get(i));
			count++;
			if (count == MAX_FRIENDS) {
				break;
			}
		}

		// With 120 selected and 100 already sent, the loop collects ids 100 to 119, so this is 20.
		sizeOfListSent = subList.size();

		facebookHandler.inviteFriends(message, this, subList);
	}

	/**
	 * Try Again resends the current batch, while Cancel or the back key clears all four pieces of
	 * challenge state.
	 */
	private void showErrorPopUP(String message) {
		String title = "Error";
		String yesButton = "Try Again";
		String noButton = "Cancel";

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle(title);

		// set dialog message
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(yesButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								handleInvite();
							}

						})
				.setNegativeButton(noButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								totalSelectedFriends = 0;
								noOfInvitationsSent = 0;
								sizeOfListSent = 0;
								selectedIdsList = null;
							}
						});
		inviteErrorPopup = alertDialogBuilder.create();
		inviteErrorPopup.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					totalSelectedFriends = 0;
					noOfInvitationsSent = 0;
					sizeOfListSent = 0;
					selectedIdsList = null;
				}
				// Returning false leaves the back key to its default handling, so the dialog still
				// closes.
				return false;
			}
		});
		// Without window focus the dialog stays in inviteErrorPopup until focus returns.
		if (hasWindowFocus()) {
			inviteErrorPopup.show();
			inviteErrorPopup = null;
		} else {
			Helper.log(TAG, "Can't display Error popup");
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// onActivityGainedFocus is called on every focus gain because of the left-to-right
		// evaluation; the pending popup is shown only when it returns false.
		if (hasFocus
				&& !FacebookHandler.getInstance(this, getAppId())
						.onActivityGainedFocus() && inviteErrorPopup != null) {
			inviteErrorPopup.show();
			inviteErrorPopup = null;
		}

	}

	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFriendsSelctorDialogDismissed() {
		// Clearing the reference lets the next handleChallengefriends call build a new selector.
		friendsSelctorDialog = null;
		FacebookHandler facebookHandler = FacebookHandler.getInstance(this,
				getAppId());
		facebookHandler.setListener(this);
	}

	@Override
	public void onFetchScore(FacebookRequestError error, String msg) {

	}

	/**
	 * Compares the saved Calendar.DATE, the day of the month, with today's. For example, saved 14
	 * and today 15 saves 15 and returns true, and a second call on the same day returns false.
	 */
	private boolean canPostStory() {
		VectorShootSharedPreferences preferences = new VectorShootSharedPreferences(
				this);
		int savedDate = preferences.getDate();
		int currentDate = Calendar.getInstance().get(Calendar.DATE);

		if (savedDate != currentDate) {
			preferences.saveDate(currentDate);
			return true;
		}
		return false;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Starts the analytics session with the key from the flurry string resource; onStop ends
		// it under the same flag.
		if(canUseFlurry){
			FlurryAgent.onStartSession(this, getString(R.string.flurry));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(canUseFlurry){
			FlurryAgent.onEndSession(this);
		}
		if (boostHandler != null) {
			boostHandler.onStop(this);
		}
	}

}
