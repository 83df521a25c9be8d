package com.seltetix.vector.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seltetix.app.promo.PromotionSource;
import com.seltetix.vector.shoot.ds.Button;
import com.seltetix.vector.shoot.ds.EnemyFirst;
import com.seltetix.vector.shoot.ds.FriendlyShooter;
import com.seltetix.vector.shoot.texture.GameScreenTH;

import org.junit.Test;

import java.util.List;

/** Ads, the app promotion and analytics, driven from Home, the game and its popups. */
public class AdsTest extends GameTestBase {

	@Test
	public void wonLevelShowsTheLoadedInterstitialElseRequestsOne() {
		toHome();
		// no network at the start: the first request failed
		InterstitialAd first = host.handler().interstitialAd;
		assertFalse(first.isLoaded());
		// From here on, requests fill, so the next ad requested loads.
		InterstitialAd.fillNextLoads(true);
		winLevel();
		// none loaded: a new one is requested instead
		InterstitialAd second = host.handler().interstitialAd;
		// Winning with nothing loaded swaps in a new ad object rather than showing the old one.
		assertNotSame(first, second);
		assertFalse(first.isShowing());
		assertTrue(second.isLoaded());
		// Home of the win popup, then the next won level shows it
		host.tap(240, 528);
		winLevel();
		assertTrue(second.isShowing());
		assertSame(second, host.handler().interstitialAd);
		// closed, it asks for the next one
		second.close();
		// The frame lets the game handle the close, which requests a fresh ad.
		host.frame();
		assertNotSame(second, host.handler().interstitialAd);
		assertTrue(host.handler().interstitialAd.isLoaded());
	}

	@Test
	public void largeAdShowsWithThePauseAndLosePopups() {
		toHome();
		ViewGroup largeAd = host.handler().largeAdLayout;
		// The ad view is the last child of the large ad layout.
		AdView adView = (AdView) largeAd.getChildAt(largeAd.getChildCount() - 1);
		assertEquals(1, adView.getLoadsRequested());
		// (the exit popup's part: ExitPopUpTest)
		assertEquals(View.GONE, largeAd.getVisibility());
		// (135, 373) is Play on Home.
		host.tap(135, 373);
		// seven hearts lost already, then an enemy flies into the shooter
		List<Button> hearts = host.field(host.game(), "heartList");
		// Index 0 is left full, so one contact empties the last heart and loses the game.
		for (int i = 1; i < hearts.size(); i++) {
			hearts.get(i).setTextureRegion(GameScreenTH.getTR(GameScreenTH.ID_HEART_EMPTY));
		}
		FriendlyShooter ship = host.<List<FriendlyShooter>> field(host.game(), "friendlyPlaneList").get(0);
		// The ship must be showing before an enemy is moved onto it.
		assertTrue(host.runUntil(() -> !ship.isReadyToHide, 1));
		host.<List<EnemyFirst>> field(host.game(), "enemyFirstList").get(0).body.setTransform(
				ship.body.getPosition(), 0);
		assertTrue(host.runUntil(() -> host.game().currentState == GameScreen.GAME_LOSE, 1));
		assertEquals(View.VISIBLE, largeAd.getVisibility());
		// The lose popup is given 2 s to settle before its Home button at (128, 761) is tapped.
		host.run(2);
		host.tap(128, 761);
		assertEquals(View.GONE, largeAd.getVisibility());
		assertEquals(ScreenHandler.HOME_SCREEN, host.screen());
		// no promotion held: Home shows none
		assertNull(host.dialog());
		host.tap(135, 373);
		// Back during play opens the pause popup, and the large ad shows with it.
		host.back();
		assertEquals(View.VISIBLE, largeAd.getVisibility());
		// 0.6 s lets the pause popup settle. (353, 746) then resumes play and hides the ad.
		host.run(0.6f);
		host.tap(353, 746);
		host.run(0.6f);
		assertEquals(View.GONE, largeAd.getVisibility());
		assertEquals(GameScreen.GAME_STARTED, host.game().currentState);
	}

	@Test
	public void homeOfAPopupShowsTheReadyPromotion() {
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		PromotionSource.addPromotion("Other Game", "market://details?id=com.example.other", picture);
		toHome();
		host.tap(135, 373);
		host.back();
		host.run(0.6f);
		// Home of the pause popup
		host.tap(128, 746);
		Dialog promotion = host.dialog();
		assertNotNull(promotion);
		ImageView promoImgView = (ImageView) promotion.findViewById(com.seltetix.app.promo.R.id.promoImgView);
		assertSame(picture, ((BitmapDrawable) promoImgView.getDrawable()).getBitmap());
		promotion.findViewById(com.seltetix.app.promo.R.id.crossImgView).performClick();
		host.frame();
		assertNull(host.dialog());
		assertTrue(host.startedIntents.isEmpty());
		// Home of the win popup; the picture opens the store page
		winLevel();
		host.tap(240, 528);
		host.dialog().findViewById(com.seltetix.app.promo.R.id.clickLayout).performClick();
		host.frame();
		assertNull(host.dialog());
		assertEquals("market://details?id=com.example.other",
				host.startedIntents.get(host.startedIntents.size() - 1).getDataString());
	}

	@Test
	public void flurrySessionIsOpenWhileStarted() {
		assertTrue(FlurryAgent.isSessionActive());
		assertEquals(host.activity.getString(R.string.flurry), FlurryAgent.getApiKey());
		host.controller.pause().stop();
		assertFalse(FlurryAgent.isSessionActive());
		host.controller.restart().start().resume();
		assertTrue(FlurryAgent.isSessionActive());
	}

	/** Plays level 1 from Home and wins it: every enemy is shot. */
	private void winLevel() {
		toHome();
		host.tap(135, 373);
		// Marking every enemy hidden counts the level as won. The extra second lets the win popup
		// settle.
		for (EnemyFirst enemy : host.<List<EnemyFirst>> field(host.game(), "enemyFirstList")) {
			enemy.isReadyToHide = true;
		}
		assertTrue(host.runUntil(() -> host.game().currentState == GameScreen.GAME_WON, 3));
		host.run(1);
	}
}
