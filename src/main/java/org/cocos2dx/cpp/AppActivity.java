/*
 * Hosts the game's ad, analytics and purchase models. onCreate builds each model with this
 * activity as its context and registers the activity as that model's listener. The lifecycle
 * methods then forward start, resume, pause, stop and destroy to the ads model. Of the callbacks,
 * only the banner flag acts, switching the banner through the ads model; every other callback
 * writes its name and arguments to the log under the "cocos" tag.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.cpp.mvp.handler.FirebaseListener;
import org.cocos2dx.cpp.mvp.handler.MyAdsListener;
import org.cocos2dx.cpp.mvp.handler.PurchaseListener;
import org.cocos2dx.cpp.mvp.model.AdsModel;
import org.cocos2dx.cpp.mvp.model.AnalyticsModel;
import org.cocos2dx.cpp.mvp.model.PurchaseModel;

public class AppActivity extends Activity implements MyAdsListener, FirebaseListener, PurchaseListener {

	/**
	 * These fields are package-private so that AppActivityTest can drive the models directly; all
	 * three stay null until onCreate runs.
	 */
	AdsModel adsModel;
	AnalyticsModel analyticsModel;
	PurchaseModel purchaseModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adsModel = new AdsModel(this);
		adsModel.setAdsListener(this);
		analyticsModel = new AnalyticsModel(this);
		analyticsModel.setListener(this);
		purchaseModel = new PurchaseModel(this);
		purchaseModel.setListener(this);
	}

	/**
	 * The lifecycle forwards dereference adsModel, so they rely on onCreate having run first. The
	 * ads model is told after super on the way up and before super on the way down.
	 */
	@Override
	protected void onStart() { super.onStart(); adsModel.onStart(this); }

	@Override
	protected void onResume() { super.onResume(); adsModel.onResume(this); }

	@Override
	protected void onPause() { adsModel.onPause(this); super.onPause(); }

	@Override
	protected void onStop() { adsModel.onStop(this); super.onStop(); }

	@Override
	protected void onDestroy() { adsModel.onDestroy(this); super.onDestroy(); }

	@Override
	public void onGetShowBannerAds(boolean show) { adsModel.setBannerEnabled(show); }

	/**
	 * Each "cocos" message begins with the callback's name. AppActivityTest keeps only the "cocos"
	 * messages that start with "on", so a changed prefix drops a callback from its checks.
	 */
	@Override
	public void onAdsRewarded(String param) { Log.d("cocos", "onAdsRewarded " + param); }

	@Override
	public void onInterstitialAdsClosed(String param) { Log.d("cocos", "onInterstitialAdsClosed " + param); }

	@Override
	public void onPurchaseSucceed(String orderID, String packageName, String purchaseToken, String productID) {
		Log.d("cocos", "onPurchaseSucceed " + orderID + " " + packageName + " " + purchaseToken + " " + productID);
	}

	@Override
	public void onPurchaseOwned() { Log.d("cocos", "onPurchaseOwned"); }

	@Override
	public void onPurchaseCanceled() { Log.d("cocos", "onPurchaseCanceled"); }

	@Override
	public void onPurchaseFailed() { Log.d("cocos", "onPurchaseFailed"); }

	@Override
	public void onConsumeSucceed(String productID) { Log.d("cocos", "onConsumeSucceed " + productID); }

	@Override
	public void onConsumeFailed(String productID) { Log.d("cocos", "onConsumeFailed " + productID); }

	@Override
	public void onQuery(String productID) { Log.d("cocos", "onQuery " + productID); }

	@Override
	public void onRestorePurchaseSucceed(String productID) { Log.d("cocos", "onRestorePurchaseSucceed " + productID); }

	@Override
	public void onRestorePurchaseFailed() { Log.d("cocos", "onRestorePurchaseFailed"); }
}
