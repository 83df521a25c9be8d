/*
 * Drives MainActivity's Facebook jobs, starting from Home's score button or from the win popup's
 * submit, share and challenge buttons. LocalGraph is loaded with friends and scores before a tap,
 * and the test checks what reached it afterwards: scores, feed posts and app requests. The first
 * tap logs in and then runs the job left pending. A later tap, already logged in, runs the job at
 * once. The winLevel helper fixes the won score at 35, which shows up in the posted texts.
 */
package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.LocalGraph;
import com.seltetix.fb.helper.FacebookHandler;
import com.seltetix.vector.shoot.db.VectorShootSharedPreferences;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ui.FriendsSelectorDialog;
import com.seltetix.vector.shoot.ui.LeaderBoardScoreDialog;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Facebook jobs of MainActivity, each from Home or the win popup, starting logged out. */
public class FacebookTest extends GameTestBase {

	@Test
	public void scoreButtonLogsInThenShowsTheLeaderboardHighestFirst() {
		LocalGraph.addFriend("ann", "Ann");
		LocalGraph.addFriend("bob", "Bob");
		// These scores are not in rank order, so the list must sort them: 300, then 120, then 40.
		LocalGraph.setScore(LocalGraph.ME_ID, 120);
		LocalGraph.setScore("ann", 300);
		LocalGraph.setScore("bob", 40);
		toHome();
		host.tap(356, 490);
		assertTrue(host.runUntil(() -> host.dialog() instanceof LeaderBoardScoreDialog, 2));
		host.frame();
		assertTrue(facebook().isLoggedIn());
		// A pending action of -1 means the job held back for the login has run and none is
		// waiting.
		assertEquals(-1, facebook().getPendingAction());
		ListView list = (ListView) host.dialog().findViewById(R.id.leaderboardList);
		// Each row joins its name and score views with a space, and the name view also carries the
		// rank.
		assertEquals(Arrays.asList("1. Ann 300", "2. Me 120", "3. Bob 40"), rows(list, R.id.leaderboardName,
				R.id.leaderboardScore));
		// logged in, the dialog comes at once
		host.back();
		assertNull(host.dialog());
		host.tap(356, 490);
		assertTrue(host.dialog() instanceof LeaderBoardScoreDialog);
	}

	@Test
	public void submitLogsInThenPostsTheWonScore() {
		winLevel(35);
		// The win popup's submit button posts the score fixed by winLevel.
		host.tap(240, 741);
		host.run(0.3f);
		assertEquals(35, (int) LocalGraph.getScore(LocalGraph.ME_ID));
		assertEquals(-1, facebook().getPendingAction());
	}

	@Test
	public void shareBragsTheBestScoreAfterLoginAndAtOnceWhenLoggedIn() {
		winLevel(35);
		host.tap(343, 151);
		host.run(0.3f);
		Map<String, String> brag = new HashMap<String, String>();
		brag.put("caption", "Vector Shoot");
		brag.put("description", "I just scored 35 ! Can you beat my score?");
		brag.put("link", "https://play.google.com/store/apps/details?id=com.seltetix.vector.shoot");
		brag.put("name", "Checkout my  Vector Shoot greatness!");
		// Both the keys and the values must match exactly, including the double space in the name.
		brag.put("picture", "http://203.0.113.10:8080/feeds/vector_shoot.png");
		// the login also posts the daily story, after the brag
		assertEquals(2, LocalGraph.getFeed().size());
		assertEquals(brag, LocalGraph.getFeed().get(0));
		// Already logged in, a tap posts the brag within one frame, with no second story.
		host.tap(343, 151);
		host.frame();
		assertEquals(3, LocalGraph.getFeed().size());
		assertEquals(brag, LocalGraph.getFeed().get(2));
	}

	@Test
	public void challengeInvitesInBatchesOf50AndRetriesAfterAnError() throws IOException {
		// Only f0 gets a picture file, so the picture URL pattern, with %1$s as the friend id,
		// resolves for row 0 alone.
		File pictures = Files.createTempDirectory("pictures").toFile();
		Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(),
				new File(pictures, "f0.png").toPath());
		System.setProperty(FriendsSelectorDialog.PICTURE_URL_PROPERTY, "file:" + pictures + "/%1$s.png");
		for (int i = 0; i < 60; i++) {
			LocalGraph.addFriend("f" + i, "Friend " + i);
		}
		winLevel(35);
		host.tap(138, 151);
		assertTrue(host.runUntil(() -> host.dialog() instanceof FriendsSelectorDialog, 2));
		host.frame();
		ListView list = (ListView) host.dialog().findViewById(R.id.friendsList);
		assertEquals(60, list.getAdapter().getCount());
		// a friend's picture comes from the picture URL setting, here a file on this machine
		ImageView picture = (ImageView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.friendPicture);
		assertTrue(host.runUntil(() -> picture.getDrawable() != null, 30));
		// Only row 0's view was built, so the downloader cache holds exactly one picture.
		assertEquals(1, host.<Map<?, ?>> field(host.activity.downloader, "cache").size());
		// Every one of the 60 rows is clicked, so all are selected.
		for (int i = 0; i < 60; i++) {
			list.performItemClick(null, i, i);
		}
		// The next app request fails, so Send shows an error dialog and nothing is recorded.
		LocalGraph.failNext(LocalGraph.APP_REQUESTS, "Network is unreachable");
		host.press("Send");
		// the selector is gone: the activity's window gets the focus back
		host.activity.onWindowFocusChanged(true);
		host.frame();
		assertTrue(host.dialog() instanceof AlertDialog);
		assertTrue(LocalGraph.getAppRequests().isEmpty());
		host.press("Try Again");
		host.run(0.3f);
		List<Map<String, String>> sent = LocalGraph.getAppRequests();
		// Try Again sends the 60 ids in batches of at most 50: one of 50, then one of the last
		// ten.
		assertEquals(2, sent.size());
		assertEquals("Checkout my  Vector Shoot greatness!My best score is 35 ! Can you beat it?",
				sent.get(0).get("message"));
		assertEquals(50, sent.get(0).get("to").split(",").length);
		assertEquals("f50,f51,f52,f53,f54,f55,f56,f57,f58,f59", sent.get(1).get("to"));
		assertTrue(host.toasts.contains("60 friends selected"));
		assertEquals("60/60 friends challenged ", host.toasts.get(host.toasts.size() - 1));
		// the selector was dismissed, so it opens again; sending with nobody chosen
		host.tap(138, 151);
		assertTrue(host.dialog() instanceof FriendsSelectorDialog);
		host.press("Send");
		assertEquals("No friends selected ", host.toasts.get(host.toasts.size() - 1));
		assertEquals(2, LocalGraph.getAppRequests().size());
		// The property is cleared so that later tests do not build picture URLs from this temp
		// directory.
		System.clearProperty(FriendsSelectorDialog.PICTURE_URL_PROPERTY);
		host.controller.pause().stop().destroy();
		// Destroying the activity is expected to empty the downloader's cache.
		assertTrue(host.<Map<?, ?>> field(host.activity.downloader, "cache").isEmpty());
	}

	@Test
	public void dailyStoryIsPostedAtMostOncePerDay() {
		toHome();
		host.tap(356, 490);
		host.run(0.3f);
		// Logging in through the score button posts the daily story once. With no best score
		// saved, its text has no score in it.
		assertEquals(1, LocalGraph.getFeed().size());
		assertEquals("I just played an addictive game .Check it out and have fun  ",
				LocalGraph.getFeed().get(0).get("description"));
		// started again the same day, with the session still open
		relaunch();
		host.frame();
		assertEquals(1, LocalGraph.getFeed().size());
		// the next day, with a best score
		VectorShootSharedPreferences preferences = new VectorShootSharedPreferences(host.activity);
		// today % 28 + 1 never equals today: for day 5 it gives 6, for 28 it gives 1, for 31 it
		// gives 4, so the saved date reads as another day.
		preferences.saveDate(Calendar.getInstance().get(Calendar.DATE) % 28 + 1);
		preferences.setBestScore(70);
		relaunch();
		host.frame();
		assertEquals(2, LocalGraph.getFeed().size());
		assertEquals("I just played an addictive game and scored 70.Check it out and have fun  ",
				LocalGraph.getFeed().get(1).get("description"));
	}

	private FacebookHandler facebook() {
		return FacebookHandler.getInstance(host.activity, host.activity.getAppId());
	}

	/** Plays level 1 and wins it with this score: the score is counted and every enemy shot. */
	private void winLevel(int score) {
		toHome();
		host.tap(135, 373);
		try {
			Field field = GameScreen.class.getDeclaredField("score");
			field.setAccessible(true);
			field.set(host.game(), score);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (EnemyFirst enemy : host.<List<EnemyFirst>> field(host.game(), "enemyFirstList")) {
			enemy.isReadyToHide = true;
		}
		// The level must be won within 3 of game time. The extra second lets the win popup settle
		// before it is tapped.
		assertTrue(host.runUntil(() -> host.game().currentState == GameScreen.GAME_WON, 3));
		host.run(1);
	}

	/**
	 * Builds each row with no view to reuse and joins the given TextViews' texts with single
	 * spaces.
	 */
	private static List<String> rows(ListView list, int... ids) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			StringBuilder text = new StringBuilder();
			for (int id : ids) {
				text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
			}
			rows.add(text.toString());
		}
		return rows;
	}
}
