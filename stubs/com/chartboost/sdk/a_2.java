// Stand-in for the Chartboost SDK: no network, no ad is shown; it logs what it is told.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class a_2 {
	private static void log(String message) { Log.d("Chartboost", message); }
	public static void a(Activity activity, String appId, String appSignature) { log("start " + appId); }
	public static void a(Activity activity) { log("onCreate"); }
	public static void a(String location) { log("cacheInterstitial " + location); }
	public static void b(String location) { log("showInterstitial " + location); }
	public static void b(Activity activity) { log("onStart"); }
	public static void c(Activity activity) { log("onResume"); }
	public static void d(Activity activity) { log("onPause"); }
	public static void e(Activity activity) { log("onStop"); }
	public static void f(Activity activity) { log("onDestroy"); }
}
