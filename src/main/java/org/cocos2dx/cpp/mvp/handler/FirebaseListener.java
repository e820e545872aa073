/*
 * Single callback saying whether banner ads should show; AppActivity switches its banner with it.
 */
package org.cocos2dx.cpp.mvp.handler;

public interface FirebaseListener {
	public void onGetShowBannerAds(boolean show);
}
