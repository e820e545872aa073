// Stand-in for the Mobile Ads SDK's entry point: no network, nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

public class i {
	public static void a(Context context, String appId) { }

	/** The rewarded-video ad. */
	public static b a(Context context) { return new b(); }
}
