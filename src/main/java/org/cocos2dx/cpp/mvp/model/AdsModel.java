/*
 * Wraps a banner, an interstitial and a rewarded video ad, plus calls into the Chartboost SDK,
 * behind one object built from an Activity context. The constructor initialises the mobile ads
 * SDK, sets up each ad kind, starts its first load and adds the banner to the bottom of the
 * activity's content view. Three enable flags gate the show, hide and load methods of those three
 * ad kinds, so a disabled kind silently does nothing. A show call on an ad that is not yet loaded
 * starts a load instead of showing. Closing an interstitial or rewarded video starts the next load
 * and hands the string given to the show call back through MyAdsListener.
 */
package org.cocos2dx.cpp.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.cpp.mvp.handler.MyAdsListener;

public class AdsModel {
	private static final String MOBILE_ADS_ID = "ca-app-pub-0000000000000000~0000000000";
	
	private static final String BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001";

	private static final String REWARDED_VIDEO_ID = "";

	private static final String CHARTBOOST_APPID = "";

	private static final String CHARTBOOST_APPSIGNATURE = "";

	/**
	 * All three are assigned by init during construction, and the show, hide and load methods
	 * dereference them without null checks.
	 */
	private RewardedVideoAd mVideoAds;
	private AdView adView;
	private InterstitialAd mInterstitialAd;

	/**
	 * Set true by the banner listener when a load succeeds, and read through isBannerAdsExist().
	 */
	private boolean isBannerAdsExist = false;
	/**
	 * True after an interstitial loads, and false after a load failure or after the interstitial
	 * closes.
	 */
	private boolean isInterstitialAdsExist = false;
	private Context context;

	/**
	 * Starts true so the constructor's first loads run; the setters below change these flags
	 * afterwards.
	 */
	private boolean isBannerEnabled = true;
	private boolean isInterstitialEnabled = true;
	private boolean isRewardedVideoEnabled = true;

	/**
	 * Kept from showRewardedVideoAds and handed to onAdsRewarded when a rewarded video closes
	 * after granting its reward.
	 */
	private String rewardedVideoAdsParam = "";
	/**
	 * Set on each interstitial show, empty for the no-argument version; a non-empty value makes a
	 * later load failure show a toast and is passed to onInterstitialAdsClosed.
	 */
	private String interstitialAdsParam = "";

	/**
	 * Null until setAdsListener is called; every callback checks for null, so events before then
	 * are dropped.
	 */
	private MyAdsListener listener = null;

	/**
	 * The context is cast to Activity in initBannerAds and initChartboostAds, so any other Context
	 * makes construction throw ClassCastException.
	 */
	public AdsModel(Context context){
		this.context = context;
		init();
	}

	private void init(){

		MobileAds.initialize(context, MOBILE_ADS_ID);

		// The three Google ad inits each start their own first load when their flag allows; the
		// Chartboost init runs last.
		initRewardedVideoAds();
		initBannerAds();
		initInterstitialAds();
		initChartboostAds();
	}

	private void initBannerAds(){
		adView = new AdView(context);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(BANNER_UNIT_ID);
		// Tagging the adapter BANNER makes the shared callbacks update the banner fields.
		adView.setAdListener(new AdListenerAdapter(AdType.BANNER));

		// The load starts before the view is attached, and onAdLoaded makes the view visible once
		// an ad arrives.
		loadBannerAds();
		((Activity)context).addContentView(adView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER));
	}

	private void initChartboostAds(){
		// Start Chartboost with the app ID and signature.
		com.chartboost.sdk.a_2.a((Activity)context, CHARTBOOST_APPID, CHARTBOOST_APPSIGNATURE);

		// Notify the beginning of the user session.
		com.chartboost.sdk.a_2.a((Activity)context);
	}

	private void initInterstitialAds(){
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);

		loadInterstitialAds();

		// Tagging this adapter INTERSTITIAL makes a close trigger a reload and the
		// onInterstitialAdsClosed callback.
		mInterstitialAd.setAdListener(new AdListenerAdapter(AdType.INTERSTITIAL));
	}

	private void initRewardedVideoAds(){
		mVideoAds = MobileAds.getRewardedVideoAdInstance(context);
		// RewardListener holds the reward until the video closes, then reports it and reloads.
		mVideoAds.setRewardedVideoAdListener(new RewardListener());
		loadRewardedVideoAds();
	}

	private void loadBannerAds(){
		if(!isBannerEnabled)
			return;

		// Requests from the listed test devices receive test ads, while other devices get normal
		// ads.
		AdRequest adRequest = new AdRequest
				.Builder()
				// Test device
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("5CE2496A81E6D74486089FBCF80EF96A")
				.build();
		adView.loadAd(adRequest);
	}

	private void loadInterstitialAds(){
		if(!isInterstitialEnabled)
			return;
		
		// Same request as the banner, with a third test device added.
		AdRequest adRequest = new AdRequest
				.Builder()
				// Test device
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("5CE2496A81E6D74486089FBCF80EF96A")
				.addTestDevice("309AE7DAFD54357FA32E6FFA13C9386A")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	private void loadRewardedVideoAds(){
		if(!isRewardedVideoEnabled)
			return;

		mVideoAds.loadAd(REWARDED_VIDEO_ID,
				new AdRequest.Builder().build());
	}

	public boolean isBannerAdsExist(){
		return isBannerAdsExist;
	}
	public boolean isInterstitialAdsExist(){
		return isInterstitialAdsExist;
	}

	/**
	 * INVISIBLE keeps the banner's space in the layout, and pause() stops the view's work while it
	 * is hidden.
	 */
	public void hideBannerAds(){
		if(!isBannerEnabled)
			return;

		adView.setVisibility(View.INVISIBLE);
		adView.pause();
	}

	public void showInterstitialAds(){
		if(!isInterstitialEnabled)
			return;

		// With nothing loaded, the call only starts a load and shows nothing, so the caller has to
		// ask again later.
		if (mInterstitialAd.isLoaded()) {
			interstitialAdsParam = "";
			mInterstitialAd.show();
		} else {
			loadInterstitialAds();
		}
	}
	/**
	 * Same as the no-argument version but keeps param; for example, showInterstitialAds("level2")
	 * on a loaded ad later calls onInterstitialAdsClosed("level2").
	 */
	public void showInterstitialAds(String param){
		Log.d("cocos", "Param: "+param);
		if(!isInterstitialEnabled)
			return;

		if (mInterstitialAd.isLoaded()) {
			interstitialAdsParam = param;
			mInterstitialAd.show();
		} else {
			loadInterstitialAds();
		}
	}

	public void showBannerAds(){
		if(!isBannerEnabled)
			return;

		// VISIBLE plus resume() undo what hideBannerAds did.
		adView.setVisibility(View.VISIBLE);
		adView.resume();
	}

	/**
	 * If no video is loaded, a load starts and param is dropped; otherwise param waits in
	 * rewardedVideoAdsParam until the close callback.
	 */
	public void showRewardedVideoAds(String param){
		if(!isRewardedVideoEnabled)
			return;

		if (mVideoAds.isLoaded()) {
			mVideoAds.show();
			this.rewardedVideoAdsParam = param;
		} else {
			loadRewardedVideoAds();
		}
	}

	/**
	 * No enable flag gates this call, unlike the other show methods.
	 */
	public void showChartboostAds(){
		com.chartboost.sdk.a_2.a("Default");
		com.chartboost.sdk.a_2.b("Default");
	}

	/**
	 * Latches the reward between onRewarded and the close so MyAdsListener hears of it once, at
	 * close time.
	 */
	class RewardListener implements RewardedVideoAdListener{
		/**
		 * Reset on each close, so a later video closed before its reward does not pay out again.
		 */
		boolean rewarded = false;
		
		@Override
		public void onRewardedVideoAdLoaded() { }

		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode) { }
		
		@Override
		public void onRewarded(RewardItem rewardItem) {
			rewarded = true;
		}
		
		@Override
		public void onRewardedVideoAdOpened() { }
		
		@Override
		public void onRewardedVideoStarted() { }
		
		@Override
		public void onRewardedVideoAdClosed() { 
			// For example, a video watched to its reward then closed calls onAdsRewarded(param),
			// while one skipped early makes no callback; both cases reload.
			if(rewarded){
				if(listener != null)
					listener.onAdsRewarded(rewardedVideoAdsParam);
			}
			rewarded = false;
			loadRewardedVideoAds();
		}

		@Override
		public void onRewardedVideoAdLeftApplication() { }

		@Override
		public void onRewardedVideoCompleted() { }
	}

	/**
	 * Lets a single AdListenerAdapter class serve both ad kinds.
	 */
	enum AdType{
		BANNER,
		INTERSTITIAL
	}

	/**
	 * Shared listener whose callbacks branch on adType and write AdsModel's fields directly.
	 */
	class AdListenerAdapter extends AdListener{

		private AdType adType;
		AdListenerAdapter(AdType adType){
			super();
			this.adType = adType;
		}

		@Override
		public void onAdLoaded() {
			if(this.adType == AdType.BANNER){
				Log.d("cocos", "Banner Ads loaded");
				isBannerAdsExist = true;

				// A banner that finishes loading after being disabled is set GONE rather than
				// shown.
				if(isBannerEnabled)
					adView.setVisibility(View.VISIBLE);
				else
					adView.setVisibility(View.GONE);
			}
			else if(this.adType == AdType.INTERSTITIAL){
				Log.d("cocos", "Intertitial Ads loaded");
				isInterstitialAdsExist = true;
			}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			if(adType == AdType.INTERSTITIAL){
				isInterstitialAdsExist = false;
				Log.d("cocos", "Intertitial Ads failed to load");
				// The toast appears only when the last interstitial shown carried a parameter, so
				// failures after the no-argument show stay silent.
				if(!interstitialAdsParam.isEmpty()){
					Toast.makeText(context, "Gagal menampilkan iklan. Silakan dicoba kembali.", Toast.LENGTH_SHORT).show();
				}
			}
			else if(adType == AdType.BANNER){
				Log.d("cocos", "Banner Ads failed to load");
				if(!isBannerEnabled)
					isBannerAdsExist = false;
			}
		}

		@Override
		public void onAdClosed() {
			if(adType == AdType.INTERSTITIAL){
				Log.d("cocos", "Intertitial Ads closed");
				// The next load starts before the listener runs, and the exist flag is cleared
				// only after the listener returns.
				loadInterstitialAds();
				if(listener != null)
					listener.onInterstitialAdsClosed(interstitialAdsParam);
				isInterstitialAdsExist = false;
			}
		}
	}
	
	/**
	 * The activity forwards its lifecycle events to these hooks, which pass them to the banner
	 * view and pass the activity to the Chartboost SDK.
	 */
	public void onResume(Activity activity) {
		if (adView != null) {
			adView.resume();
		}

		com.chartboost.sdk.a_2.c(activity);
	}

	public void onPause(Activity activity) {
	    if (adView != null) {
	    	adView.pause();
	    }

	    com.chartboost.sdk.a_2.d(activity);
	}
	
	public void onDestroy(Activity activity) {
	    if (adView != null) {
	    	adView.destroy();
	    }

		com.chartboost.sdk.a_2.f(activity);
	}

	public void onStart(Activity activity){
		com.chartboost.sdk.a_2.b(activity);
	}

	public void onStop(Activity activity){
		com.chartboost.sdk.a_2.e(activity);
	}
	
	/**
	 * Replaces any previous listener, and passing null stops the callbacks.
	 */
	public void setAdsListener(MyAdsListener ads_listener){
		listener = ads_listener;
	}
	
	/**
	 * For example, when enabled and called with false, the flag is forced true, hideBannerAds
	 * hides and pauses the banner, then the flag becomes false; a repeat call with the current
	 * value returns at once.
	 */
	public void setBannerEnabled(boolean isEnabled){
		if(isBannerEnabled == isEnabled)
			return;
		
		isBannerEnabled = true; // showBannerAds and hideBannerAds act only while enabled
		if(isEnabled)
			showBannerAds();
		else
			hideBannerAds();
		
		isBannerEnabled = isEnabled;
	}

	public boolean isBannerEnabled() { return  isBannerEnabled; }

	/**
	 * Only the flag changes, so an interstitial already loaded stays loaded and can be shown once
	 * the flag is set true again.
	 */
	public void setInterstitialEnabled(boolean isEnabled){
		if(isInterstitialEnabled == isEnabled)
			return;
		
		isInterstitialEnabled = isEnabled;
	}

	public boolean isInterstitialEnabled() { return  isInterstitialEnabled; }
	
	public void setRewardedVideoEnabled(boolean isEnabled){
		if(isRewardedVideoEnabled == isEnabled)
			return;
		
		isRewardedVideoEnabled = isEnabled;
	}

	public boolean isRewardedVideoEnabled() { return  isRewardedVideoEnabled; }

}
