/*
 * Callbacks returning a caller's parameter after an ad rewards or closes.
 */
package org.cocos2dx.cpp.mvp.handler;

public interface MyAdsListener {
	public void onAdsRewarded(String param);
	public void onInterstitialAdsClosed(String param);
}
