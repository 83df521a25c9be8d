/*
 * Dialog that, once shown, registers itself as the Facebook handler's listener and asks it for
 * scores. The handler answers through onFetchScore, which copies the entries of its score map into
 * the list that the inner adapter reads, and the ListView then redraws its rows. The empty-view
 * text doubles as a status line: it shows the layout's text before the answer, the error message
 * on failure, and the "no scores" string after a successful fetch.
 */
package com.seltetix.vector.shoot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.model.GraphUser;
import com.seltetix.fb.helper.FacebookHandler;
import com.seltetix.fb.helper.FacebookListener;
import com.seltetix.vector.shoot.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the scores held for the user and the friends, highest first. While shown it takes the
 * Facebook handler's listener to get the scores; however it closes, the listener hears
 * onFriendsSelctorDialogDismissed.
 */
public class LeaderBoardScoreDialog extends Dialog implements FacebookListener {

	private final Activity activity;
	private OnFriendsSelectedListener friendsSelectedListener;
	/**
	 * Rows in the order the handler's map iterates its entries; replaced as a whole on each
	 * successful fetch and read only by the adapter.
	 */
	private final List<Map.Entry<GraphUser, Integer>> scores = new ArrayList<Map.Entry<GraphUser, Integer>>();
	private final ScoreAdapter adapter = new ScoreAdapter();
	/**
	 * The ListView shows this view in place of rows whenever scores is empty, so any text set here
	 * is seen only while there are no rows.
	 */
	private final TextView emptyText;

	public LeaderBoardScoreDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		setTitle(R.string.leaderboard_title);
		setContentView(R.layout.leaderboard);

		ListView list = (ListView) findViewById(R.id.leaderboardList);
		emptyText = (TextView) findViewById(R.id.leaderboardEmpty);
		list.setEmptyView(emptyText);
		list.setAdapter(adapter);

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The field is read when the dialog closes, so setFriendsSelectedListener may be
				// called after construction; a null listener means no callback.
				if (friendsSelectedListener != null) {
					friendsSelectedListener.onFriendsSelctorDialogDismissed();
				}
			}
		});
	}

	public void setFriendsSelectedListener(OnFriendsSelectedListener listener) {
		this.friendsSelectedListener = listener;
	}

	@Override
	public void show() {
		super.show();
		FacebookHandler facebookHandler = FacebookHandler.getInstance(activity,
				activity.getString(R.string.app_id));
		// The listener must be in place before fetchScores, or the answer would go to whichever
		// listener the handler held before.
		facebookHandler.setListener(this);
		facebookHandler.fetchScores();
	}

	@Override
	public void onFetchScore(FacebookRequestError error, String msg) {
		// On failure the rows already loaded are kept and only the status text changes.
		if (error != null) {
			emptyText.setText(msg);
			return;
		}
		scores.clear();
		// The scores come from the handler's stored map, not from a callback argument, so they are
		// whatever it holds when this runs.
		scores.addAll(FacebookHandler.getInstance(activity, activity.getString(R.string.app_id))
				.getScores().entrySet());
		// Reset after success so an empty result shows the "no scores" text instead of an earlier
		// error message.
		emptyText.setText(R.string.leaderboard_empty);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The other callbacks carry nothing this dialog shows.
	 */
	@Override
	public void onFetchGraphUser(GraphUser user) {
	}

	@Override
	public void onFetchFriendList(List<GraphUser> users, String msg) {
	}

	@Override
	public void invited(boolean success, String msg) {
	}

	private class ScoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scores.size();
		}

		@Override
		public Object getItem(int position) {
			return scores.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across fetches.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView offers one; attachToRoot false leaves adding
			// the row to the ListView.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.leaderboard_row, parent,
						false);
			}
			// The rank is position + 1, so the first entry reads "1. " plus the user's name, and a
			// score of 1500 shows as "1500".
			Map.Entry<GraphUser, Integer> entry = scores.get(position);
			((TextView) convertView.findViewById(R.id.leaderboardName)).setText((position + 1)
					+ ". " + entry.getKey().getName());
			((TextView) convertView.findViewById(R.id.leaderboardScore)).setText(String
					.valueOf(entry.getValue()));
			return convertView;
		}
	}
}
