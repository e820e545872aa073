package org.cocos2dx.cpp.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;

import org.cocos2dx.cpp.mvp.handler.MyAdsListener;

public class AdsModel {
	private static final String MOBILE_ADS_ID = "ca-app-pub-0000000000000000~0000000000";
	
	private static final String BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000001";

	private static final String REWARDED_VIDEO_ID = "";

	private static final String CHARTBOOST_APPID = "";

	private static final String CHARTBOOST_APPSIGNATURE = "";

	private com.google.android.gms.ads.reward.b mVideoAds;
	private e_2 adView;
	private h mInterstitialAd;

	private boolean isBannerAdsExist = false;
	private boolean isInterstitialAdsExist = false;
	private Context context;

	private boolean isBannerEnabled = true;
	private boolean isInterstitialEnabled = true;
	private boolean isRewardedVideoEnabled = true;

	private String rewardedVideoAdsParam = "";
	private String interstitialAdsParam = "";

	private MyAdsListener listener = null;

	public AdsModel(Context context){
		this.context = context;
		init();
	}

	private void init(){

		i.a(context, MOBILE_ADS_ID);

		initRewardedVideoAds();
		initBannerAds();
		initInterstitialAds();
		initChartboostAds();
	}

	private void initBannerAds(){
		adView = new e_2(context);
		adView.setAdSize(d_2.a);
		adView.setAdUnitId(BANNER_UNIT_ID);
		adView.setAdListener(new AdListenerAdapter(AdType.BANNER));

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
		mInterstitialAd = new h(context);
		mInterstitialAd.a(INTERSTITIAL_ID);

		loadInterstitialAds();

		mInterstitialAd.a(new AdListenerAdapter(AdType.INTERSTITIAL));
	}

	private void initRewardedVideoAds(){
		mVideoAds = i.a(context);
		mVideoAds.a(new RewardListener());
		loadRewardedVideoAds();
	}

	private void loadBannerAds(){
		if(!isBannerEnabled)
			return;

		c_2 adRequest = new c_2
				.a_2()
				// Test device
				.b("B3EEABB8EE11C2BE770B684D95219ECB")
				.b("5CECA57D26DB72E0C4C6D5F4549E404A")
				.a();
		adView.a(adRequest);
	}

	private void loadInterstitialAds(){
		if(!isInterstitialEnabled)
			return;
		
		c_2 adRequest = new c_2
				.a_2()
				// Test device
				.b("B3EEABB8EE11C2BE770B684D95219ECB")
				.b("5CECA57D26DB72E0C4C6D5F4549E404A")
				.b("3019D79D75D3E99CC95E1E675BB39C6B")
				.a();
		mInterstitialAd.a(adRequest);
	}

	private void loadRewardedVideoAds(){
		if(!isRewardedVideoEnabled)
			return;

		mVideoAds.a(REWARDED_VIDEO_ID,
				new c_2.a_2().a());
	}

	public boolean isBannerAdsExist(){
		return isBannerAdsExist;
	}
	public boolean isInterstitialAdsExist(){
		return isInterstitialAdsExist;
	}

	public void hideBannerAds(){
		if(!isBannerEnabled)
			return;

		adView.setVisibility(View.INVISIBLE);
		adView.b();
	}

	public void showInterstitialAds(){
		if(!isInterstitialEnabled)
			return;

		if (mInterstitialAd.a()) {
			interstitialAdsParam = "";
			mInterstitialAd.b();
		} else {
			loadInterstitialAds();
		}
	}
	public void showInterstitialAds(String param){
		Log.d("cocos", "Param: "+param);
		if(!isInterstitialEnabled)
			return;

		if (mInterstitialAd.a()) {
			interstitialAdsParam = param;
			mInterstitialAd.b();
		} else {
			loadInterstitialAds();
		}
	}

	public void showBannerAds(){
		if(!isBannerEnabled)
			return;

		adView.setVisibility(View.VISIBLE);
		adView.a();
	}

	public void showRewardedVideoAds(String param){
		if(!isRewardedVideoEnabled)
			return;

		if (mVideoAds.a()) {
			mVideoAds.b();
			this.rewardedVideoAdsParam = param;
		} else {
			loadRewardedVideoAds();
		}
	}

	public void showChartboostAds(){
		com.chartboost.sdk.a_2.a("Default");
		com.chartboost.sdk.a_2.b("Default");
	}

	class RewardListener implements com.google.android.gms.ads.reward.c{
		boolean rewarded = false;
		
		@Override
		public void a() { }

		@Override
		public void a(int errorCode) { }
		
		@Override
		public void a(com.google.android.gms.ads.reward.a_2 rewardItem) {
			rewarded = true;
		}
		
		@Override
		public void b() { }
		
		@Override
		public void c() { }
		
		@Override
		public void d() { 
			if(rewarded){
				if(listener != null)
					listener.onAdsRewarded(rewardedVideoAdsParam);
			}
			rewarded = false;
			loadRewardedVideoAds();
		}

		@Override
		public void e() { }

		@Override
		public void f() { }
	}

	enum AdType{
		BANNER,
		INTERSTITIAL
	}

	class AdListenerAdapter extends com.google.android.gms.ads.a_2{

		private AdType adType;
		AdListenerAdapter(AdType adType){
			super();
			this.adType = adType;
		}

		@Override
		public void a() {
			if(this.adType == AdType.BANNER){
				Log.d("cocos", "Banner Ads loaded");
				isBannerAdsExist = true;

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
		public void a(int errorCode) {
			if(adType == AdType.INTERSTITIAL){
				isInterstitialAdsExist = false;
				Log.d("cocos", "Intertitial Ads failed to load");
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
		public void c() {
			if(adType == AdType.INTERSTITIAL){
				Log.d("cocos", "Intertitial Ads closed");
				loadInterstitialAds();
				if(listener != null)
					listener.onInterstitialAdsClosed(interstitialAdsParam);
				isInterstitialAdsExist = false;
			}
		}
	}
	
	public void onResume(Activity activity) {
		if (adView != null) {
			adView.a();
		}

		com.chartboost.sdk.a_2.c(activity);
	}

	public void onPause(Activity activity) {
	    if (adView != null) {
	    	adView.b();
	    }

	    com.chartboost.sdk.a_2.d(activity);
	}
	
	public void onDestroy(Activity activity) {
	    if (adView != null) {
	    	adView.c();
	    }

		com.chartboost.sdk.a_2.f(activity);
	}

	public void onStart(Activity activity){
		com.chartboost.sdk.a_2.b(activity);
	}

	public void onStop(Activity activity){
		com.chartboost.sdk.a_2.e(activity);
	}
	
	public void setAdsListener(MyAdsListener ads_listener){
		listener = ads_listener;
	}
	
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
