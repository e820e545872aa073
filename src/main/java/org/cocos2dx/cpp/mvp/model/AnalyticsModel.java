/*
 * Logs events and screen names through FirebaseAnalytics and exposes three boolean flags read by
 * key from mFirebaseRemoteConfig. Construction configures that object, passes it the
 * remote_config_value XML resource, reads one flag right away, then starts a fetch whose
 * completion rereads all three flags and reports the banner flag to FirebaseListener. Until that
 * completion runs, the getters return the values from construction or false.
 */
package org.cocos2dx.cpp.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.d.c;
import com.google.android.gms.d.g;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.e.a_2;
import com.google.firebase.e.f;
import com.solitekids.seciljuzamma.R;

import org.cocos2dx.cpp.mvp.handler.FirebaseListener;

public class AnalyticsModel {

	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Only moreInterstitialShow is read during construction, while the other two stay false until
	 * the fetch completes.
	 */
	private boolean moreInterstitialShow = false;
	private boolean moreOfferPurchase = false;
	private boolean showBannerAds = false;
	private Context context;
	private a_2 mFirebaseRemoteConfig;

	/**
	 * If this is still null when the fetch completes, the banner flag is never reported.
	 */
	private FirebaseListener listener = null;

	public AnalyticsModel(Context context){
		this.context = context;
		init();
	}

	private void getMoreInterstitialAdsShow(){
		moreInterstitialShow = mFirebaseRemoteConfig.a("show_interstitial_more");
	}

	private void getMorePurchaseOffer(){
		moreOfferPurchase = mFirebaseRemoteConfig.a("show_purchase_offer_more");
	}

	private void getShowBannerAds(){
		showBannerAds = mFirebaseRemoteConfig.a("show_banner_ad");
		if(listener != null)
			listener.onGetShowBannerAds(showBannerAds);
	}

	private void init(){
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		mFirebaseRemoteConfig = a_2.a();
		f configSettings = new f.a_2()
				.a(false)
				.a();
		mFirebaseRemoteConfig.a(configSettings);
		mFirebaseRemoteConfig.a(R.xml.remote_config_value);

		moreInterstitialShow = mFirebaseRemoteConfig.a("show_interstitial_more");

		// Get more Interstitial preference
		getMoreInterstitialAdsShow();

		long cacheExpiration = 3600; // 1 hour in seconds.
		// If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
		// retrieve values from the service.
		if (mFirebaseRemoteConfig.c().a().a()) {
			cacheExpiration = 0;
		}
		mFirebaseRemoteConfig.a(cacheExpiration)
				.a(new c<Void>() {
					@Override
					public void a(g<Void> task) {
						// All three flags are reread whether or not the fetch succeeded, taking
						// whatever values the config object then holds.
						if (task.b()) {
							mFirebaseRemoteConfig.b();
						}
						getShowBannerAds();
						getMoreInterstitialAdsShow();
						getMorePurchaseOffer();
					}
				});
	}

	/**
	 * With no pairs, the event is logged with a null bundle; with duplicate keys the last value
	 * wins, so ("lvl","1"),("lvl","2") stores "2".
	 */
	@SafeVarargs
	public final void logEvent(String key, Pair<String, String>... params){
		Bundle bundle = null;
		if(params.length > 0){
			bundle = new Bundle();
			for(Pair<String, String> pr : params){
				bundle.putString(pr.first, pr.second);
			}
		}
		mFirebaseAnalytics.logEvent(key, bundle);
	}

	/**
	 * The context is cast to Activity, and the one name serves as both the screen name and the
	 * screen class override.
	 */
	public void trackLayar(String namaLayar){
		mFirebaseAnalytics.setCurrentScreen((Activity)context, namaLayar, namaLayar);
	}

	public boolean isShowBannerAds(){
		return showBannerAds;
	}

	public boolean isMoreInterstitialShow() {
		return moreInterstitialShow;
	}

	public boolean isMoreOfferPurchase() {
		return moreOfferPurchase;
	}

	public void setListener(FirebaseListener listener){
		this.listener = listener;
	}
}
