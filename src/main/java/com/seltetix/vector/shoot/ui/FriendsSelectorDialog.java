/*
 * Shows the user's friends in a checkable list and hands on the chosen ids. show() makes this
 * dialog the FacebookHandler's listener and starts the fetch, and onFetchFriendList fills the
 * friends list that the adapter reads. Row taps toggle ids in selectedIds. Send collects the
 * chosen ids in list order, passes them on and dismisses, and the dismiss listener reports every
 * close.
 */
package com.seltetix.vector.shoot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.model.GraphUser;
import com.seltetix.fb.helper.FacebookHandler;
import com.seltetix.fb.helper.FacebookListener;
import com.seltetix.profile.image.downloader.ImgDownloader;
import com.seltetix.vector.shoot.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Lists the user's friends, each with a check box, name and picture, to choose whom to challenge.
 * While shown it takes the Facebook handler's listener to get the friend list. The Send button
 * gives the chosen ids to onFriendsSelected and closes it; however it closes, the listener hears
 * onFriendsSelctorDialogDismissed.
 */
public class FriendsSelectorDialog extends Dialog implements FacebookListener {

	/** System property that, when set, replaces the picture URL setting (R.string.fb_picture_url). */
	public static final String PICTURE_URL_PROPERTY = "fb.picture.url";

	private final Activity activity;
	private final ImgDownloader downloader;
	private final String pictureUrl;
	private OnFriendsSelectedListener friendsSelectedListener;
	private final List<GraphUser> friends = new ArrayList<GraphUser>();
	private final Set<String> selectedIds = new HashSet<String>();
	private final FriendsAdapter adapter = new FriendsAdapter();
	private final TextView emptyText;

	public FriendsSelectorDialog(Activity activity, ImgDownloader downloader) {
		super(activity);
		this.activity = activity;
		this.downloader = downloader;
		// When the system property is set, it overrides the string resource; either value is a
		// format pattern that getView fills with a friend's id.
		pictureUrl = System.getProperty(PICTURE_URL_PROPERTY,
				activity.getString(R.string.fb_picture_url));
		setTitle(R.string.friends_selector_title);
		setContentView(R.layout.friends_selector);

		ListView list = (ListView) findViewById(R.id.friendsList);
		emptyText = (TextView) findViewById(R.id.friendsEmpty);
		// The empty view shows while friends is empty; onFetchFriendList puts either the error
		// message or the no-friends text in it.
		list.setEmptyView(emptyText);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String friendId = friends.get(position).getId();
				// remove returns false when the id was not selected, so taps toggle: the first tap
				// adds the id and the second removes it.
				if (!selectedIds.remove(friendId)) {
					selectedIds.add(friendId);
				}
				adapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.friendsSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Vector<String> ids = new Vector<String>();
				// Walking friends rather than selectedIds keeps the ids in list order and leaves
				// out ids of friends no longer listed after a refetch.
				for (GraphUser friend : friends) {
					if (selectedIds.contains(friend.getId())) {
						ids.add(friend.getId());
					}
				}
				if (friendsSelectedListener != null) {
					friendsSelectedListener.onFriendsSelected(ids);
				}
				// dismiss fires the dismiss listener, so after Send the caller gets
				// onFriendsSelected and then onFriendsSelctorDialogDismissed.
				dismiss();
			}
		});

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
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
		// The handler keeps only one listener, so this replaces whichever one it held, and the
		// friend list answer comes to this dialog.
		facebookHandler.setListener(this);
		facebookHandler.initUserandFriendList();
	}

	@Override
	public void onFetchFriendList(List<GraphUser> users, String msg) {
		// On failure, users is null and msg holds the error, which the empty view shows; any
		// friends already listed stay.
		if (users == null) {
			emptyText.setText(msg);
			return;
		}
		// Each answer replaces the whole list rather than adding to it.
		friends.clear();
		friends.addAll(users);
		emptyText.setText(R.string.friends_selector_empty);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFetchGraphUser(GraphUser user) {
	}

	@Override
	public void invited(boolean success, String msg) {
	}

	@Override
	public void onFetchScore(FacebookRequestError error, String msg) {
	}

	private class FriendsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friends.size();
		}

		@Override
		public Object getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.friends_selector_row,
						parent, false);
			}
			GraphUser friend = friends.get(position);
			((CheckBox) convertView.findViewById(R.id.friendCheck)).setChecked(selectedIds
					.contains(friend.getId()));
			((TextView) convertView.findViewById(R.id.friendName)).setText(friend.getName());
			ImageView picture = (ImageView) convertView.findViewById(R.id.friendPicture);
			// Clears a reused row's old picture; download tags the view with the new URL, so a
			// late answer for the row's earlier friend is not passed on.
			picture.setImageDrawable(null);
			downloader.download(String.format(pictureUrl, friend.getId()), picture);
			return convertView;
		}
	}
}
