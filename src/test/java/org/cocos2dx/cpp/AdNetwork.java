/*
 * Robolectric shadows for the Mobile Ads banner, interstitial and rewarded video, so
 * AppActivityTest runs with no network. Each answer goes through answer(), which posts it to the
 * main looper, so listeners hear nothing until a test idles that looper. Each interstitial shadow
 * keeps its own loaded flag, while each rewarded video proxy keeps its state in arrays captured by
 * its handler.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the ad network, as shadows of the Mobile Ads SDK: loads answer loaded (an interstitial's
 * fail while loadsFail is set); a shown ad answers closed, a video rewarded first. The banner logs.
 */
public class AdNetwork {
	/**
	 * Shared by every interstitial and read when the posted answer runs, not when loadAd is
	 * called, so setting it before the looper idles still decides a pending load. AppActivityTest
	 * resets it after each test.
	 */
	static boolean loadsFail;

	private static void answer(Runnable answer) { new Handler(Looper.getMainLooper()).post(answer); }

	/** AdView's methods are its base class's, which is not public. */
	@Implements(className = "com.google.android.gms.ads.BaseAdView")
	public static class Banner extends ShadowViewGroup {
		@RealObject private AdView banner;

		/**
		 * The method reference evaluates getAdListener() now, so the listener set before loadAd is
		 * the one told onAdLoaded.
		 */
		@Implementation protected void loadAd(AdRequest request) { answer(banner.getAdListener()::onAdLoaded); }
		@Implementation protected void resume() { Log.d("AdNetwork", "banner resume"); }
		@Implementation protected void pause() { Log.d("AdNetwork", "banner pause"); }
		@Implementation protected void destroy() { Log.d("AdNetwork", "banner destroy"); }
	}

	@Implements(InterstitialAd.class)
	public static class Interstitial {
		@RealObject private InterstitialAd interstitial;
		private boolean loaded;

		@Implementation
		protected void loadAd(AdRequest request) {
			answer(() -> {
				loaded = !loadsFail;
				if (loaded)
					interstitial.getAdListener().onAdLoaded();
				else
					interstitial.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			});
		}

		@Implementation protected boolean isLoaded() { return loaded; }

		@Implementation
		protected void show() {
			// Cleared at once, so isLoaded answers false until a later load is answered; show
			// itself does not check the flag.
			loaded = false;
			answer(interstitial.getAdListener()::onAdClosed);
		}
	}

	@Implements(MobileAds.class)
	public static class RewardedVideo {
		@Implementation
		protected static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
			// Single-element arrays because the lambda can only capture effectively final locals;
			// each call builds a new proxy with its own listener and flag.
			RewardedVideoAdListener[] listener = {null};
			boolean[] loaded = {false};
			return (RewardedVideoAd) Proxy.newProxyInstance(RewardedVideoAd.class.getClassLoader(),
					new Class<?>[] {RewardedVideoAd.class}, (video, method, args) -> {
				switch (method.getName()) {
				case "setRewardedVideoAdListener" -> listener[0] = (RewardedVideoAdListener) args[0];
				case "loadAd" -> answer(() -> loaded[0] = true);
				case "show" -> {
					loaded[0] = false;
					answer(() -> {
						listener[0].onRewarded(null);
						listener[0].onRewardedVideoAdClosed();
					});
				}
				}
				return method.getName().equals("isLoaded") ? loaded[0] : null;
			});
		}
	}
}
