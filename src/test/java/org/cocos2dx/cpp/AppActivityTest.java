/*
 * Drives AppActivity under Robolectric, with the AdNetwork shadows answering for ads and the b and
 * a_2 classes answering billing and remote config. Every outside answer is posted to the main
 * looper, so logged() and callbacks() idle it before reading, and each call to them is where
 * earlier calls take effect. ShadowLog keeps every line of a test, so later reads include earlier
 * entries. Store state is reset before each test, and the ad-failure flag and server values after
 * it, because all three are static and would carry into the next test.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.billingclient.api.b;
import com.google.firebase.e.a_2;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.mvp.model.AnalyticsModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * instrumentedPackages lets Robolectric apply the shadows to the ads library's classes, which it
 * does not instrument by default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdNetwork.Banner.class, AdNetwork.Interstitial.class, AdNetwork.RewardedVideo.class},
		instrumentedPackages = "com.google.android.gms.ads")
public class AppActivityTest {
	private static final String REMOVE_ADS = "remove_ads";
	private static final String COINS = "coins";

	@Before
	public void storeSellsBoth() {
		// clearStore also empties what the account owns, so a purchase made in an earlier test
		// does not come back as owned.
		b.clearStore();
		b.addToCatalogue(REMOVE_ADS, "Rp 15.000,-");
		b.addToCatalogue(COINS, "Rp 5.000,-");
	}

	@After
	public void outsideServicesAsAtFirst() {
		AdNetwork.loadsFail = false;
		a_2.clearServerValues();
	}

	/** Creates AppActivity and, as the game does, adds its products before the store answers. */
	private static ActivityController<AppActivity> create() {
		// Only onCreate has run here, and the looper is not idled until later, so whatever the
		// models posted during onCreate is still waiting when the products are added.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
		controller.get().purchaseModel.addInAppProduct(REMOVE_ADS);
		controller.get().purchaseModel.addConsumeProduct(COINS);
		return controller;
	}

	private static AppActivity launch() {
		return create().start().resume().visible().get();
	}

	private static List<String> logged(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** AppActivity's callbacks, once the services have answered. */
	private static List<String> callbacks() {
		return logged("cocos").stream().filter(msg -> msg.startsWith("on")).collect(Collectors.toList());
	}

	private static View banner(AppActivity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static List<Boolean> flags(AppActivity activity) {
		AnalyticsModel model = activity.analyticsModel;
		// The order is the banner, more-interstitial and more-purchase-offer flags, matching
		// expected lists such as true, false, false.
		return asList(model.isShowBannerAds(), model.isMoreInterstitialShow(), model.isMoreOfferPurchase());
	}

	@Test
	public void launchedActivityShowsLoadedBannerAtBottomThatCanBeHiddenAndShownAgainAndAdsFollowTheActivity() {
		ActivityController<AppActivity> controller = create().start().resume().visible();
		AppActivity activity = controller.get();
		View banner = banner(activity);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertTrue(activity.adsModel.isBannerAdsExist());
		assertEquals(View.VISIBLE, banner.getVisibility());

		activity.adsModel.setBannerEnabled(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		activity.adsModel.setBannerEnabled(true);
		assertEquals(View.VISIBLE, banner.getVisibility());

		activity.adsModel.showChartboostAds();
		controller.pause().stop().destroy();
		assertEquals(asList("start ", "onCreate", "onStart", "onResume", "cacheInterstitial Default",
				"showInterstitial Default", "onPause", "onStop", "onDestroy"), logged("Chartboost"));
		// Two banner resume/pause pairs are expected although the activity resumes and pauses
		// once, so hiding and showing the banner in between are expected to pause and resume it.
		assertEquals(asList("banner resume", "banner pause", "banner resume", "banner pause", "banner destroy"),
				logged("AdNetwork"));
	}

	@Test
	public void interstitialShowsOnceLoadedWithItsParamAndNotWhenSwitchedOffAndFailedLoadToastsOnlyAfterAParam() {
		// Any interstitial load answered during launch fails here, yet no toast is expected
		// because nothing has been asked to show.
		AdNetwork.loadsFail = true;
		AppActivity activity = launch();
		assertNull(ShadowToast.getTextOfLatestToast());

		AdNetwork.loadsFail = false;
		activity.adsModel.showInterstitialAds("before_load");
		// "before_load" is absent from the expected callbacks; this read only idles the looper so
		// that answers to that call settle before level_1 is shown.
		callbacks();
		activity.adsModel.showInterstitialAds("level_1");
		// Set after the show but before the next idle: AdNetwork reads the flag when a posted load
		// answer runs, so any load answered then fails, and the failure toast is expected.
		AdNetwork.loadsFail = true;
		assertEquals(asList("onInterstitialAdsClosed level_1"), callbacks());
		assertEquals("Gagal menampilkan iklan. Silakan dicoba kembali.", ShadowToast.getTextOfLatestToast());

		activity.adsModel.setInterstitialEnabled(false);
		activity.adsModel.showInterstitialAds("off");
		assertEquals(1, callbacks().size());
	}

	@Test
	public void rewardedVideoRewardsItsParamThenLoadsNextAndNotWhenSwitchedOff() {
		AppActivity activity = launch();
		activity.adsModel.showRewardedVideoAds("coins");
		// Idling between the shows lets the first video reward and close before the second is
		// shown.
		callbacks();
		activity.adsModel.showRewardedVideoAds("lives");
		callbacks();
		activity.adsModel.setRewardedVideoEnabled(false);
		activity.adsModel.showRewardedVideoAds("off");
		assertEquals(asList("onAdsRewarded coins", "onAdsRewarded lives"), callbacks());
	}

	@Test
	public void eventsWithTheirPairsAndScreensAreLogged() {
		AppActivity activity = launch();
		activity.analyticsModel.logEvent("level_end", new Pair<>("level", "3"), new Pair<>("stars", "2"));
		activity.analyticsModel.logEvent("app_open");
		activity.analyticsModel.trackLayar("Menu");
		assertEquals(asList("event level_end level=3 stars=2", "event app_open",
				"screen Menu in org.cocos2dx.cpp.AppActivity"), logged("FirebaseAnalytics"));
	}

	@Test
	public void flagsAnswerDefaultsThenFetchedValuesAndFetchedFalseHidesBanner() {
		// With no server values, the flags answer the XML defaults; the second launch is expected
		// to fetch and use the values put below.
		assertEquals(asList(true, false, false), flags(launch()));

		a_2.putServerValue("show_banner_ad", "false");
		a_2.putServerValue("show_interstitial_more", "true");
		a_2.putServerValue("show_purchase_offer_more", "true");
		AppActivity activity = launch();
		assertEquals(asList(false, true, true), flags(activity));
		// A fetched false for the banner flag is expected to hide the banner, not remove it.
		assertEquals(View.INVISIBLE, banner(activity).getVisibility());
	}

	@Test
	public void pricesOfInAppAndConsumableProducts() {
		AppActivity activity = launch();
		assertEquals("Rp 15.000,-", activity.purchaseModel.getPrice(REMOVE_ADS));
		assertEquals("Rp 5.000,-", activity.purchaseModel.getPrice(COINS));
		assertEquals("Rp 0,-", activity.purchaseModel.getPrice("not_sold"));
	}

	@Test
	public void purchaseIsCanceledUnpaidFailsUnsoldSucceedsPaidThenIsOwned() {
		AppActivity activity = launch();
		// Unpaid, the catalogued product answers USER_CANCELED and is logged as canceled.
		// "not_sold" is missing from the catalogue, so it answers ITEM_UNAVAILABLE and is logged
		// as failed.
		activity.purchaseModel.purchase(REMOVE_ADS);
		activity.purchaseModel.purchase("not_sold");
		assertEquals(asList("onPurchaseCanceled", "onPurchaseFailed"), callbacks());
		assertFalse(activity.purchaseModel.isPurchased(REMOVE_ADS));

		b.payNextPurchase();
		activity.purchaseModel.purchase(REMOVE_ADS);
		// Index 2 because the log keeps the two earlier callbacks; the pattern checks order id,
		// package, token and sku in the order AppActivity logs them.
		assertTrue(callbacks().get(2).matches("onPurchaseSucceed \\S+ com.solitekids.seciljuzamma \\S+ remove_ads"));
		assertTrue(activity.purchaseModel.isPurchased(REMOVE_ADS));
		// A fresh activity also reports the product purchased, so the state outlives the first
		// instance.
		assertTrue(launch().purchaseModel.isPurchased(REMOVE_ADS));

		activity.purchaseModel.purchase(REMOVE_ADS);
		assertEquals("onPurchaseOwned", callbacks().get(4));
	}

	@Test
	public void paidConsumableIsConsumedAndCanBeBoughtAgain() {
		AppActivity activity = launch();
		// Each pass pays for exactly one purchase, since b clears the paid flag on every purchase.
		// Consuming removes the product from what is owned, so the second buy is not answered
		// ITEM_ALREADY_OWNED.
		for (int i = 0; i < 2; i++) {
			b.payNextPurchase();
			activity.purchaseModel.purchase(COINS);
			callbacks();
		}
		assertEquals(asList("onConsumeSucceed coins", "onConsumeSucceed coins"), callbacks());
	}

	@Test
	public void ownedProductIsQueriedAndRestored() {
		AppActivity first = launch();
		first.purchaseModel.getPurchasedHistory();
		// Nothing is owned yet, so restoring is expected to fail.
		assertEquals(asList("onRestorePurchaseFailed"), callbacks());
		b.payNextPurchase();
		first.purchaseModel.purchase(REMOVE_ADS);
		callbacks();
		first.getPreferences(Context.MODE_PRIVATE).edit().clear().commit(); // as on a new install

		// b keeps ownership across clients while the cleared preferences forget it, so the new
		// activity queries the product but does not count it as purchased until it is restored.
		AppActivity second = launch();
		assertTrue(callbacks().contains("onQuery remove_ads"));
		assertFalse(second.purchaseModel.isPurchased(REMOVE_ADS));
		second.purchaseModel.getPurchasedHistory();
		assertTrue(callbacks().contains("onRestorePurchaseSucceed remove_ads"));
		assertTrue(second.purchaseModel.isPurchased(REMOVE_ADS));
	}
}
