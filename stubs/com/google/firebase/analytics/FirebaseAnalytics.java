// Stand-in for Firebase Analytics: no server; it logs each event with its parameters, and each
// screen. It keeps the application context that the Firebase stand-ins share.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static Context applicationContext;

	public static FirebaseAnalytics getInstance(Context context) {
		applicationContext = context.getApplicationContext();
		return new FirebaseAnalytics();
	}

	/** The application context that Firebase was given. */
	public static Context applicationContext() { return applicationContext; }

	public void logEvent(String name, Bundle params) {
		StringBuilder line = new StringBuilder("event " + name);
		if (params != null)
			for (String key : params.keySet())
				line.append(' ').append(key).append('=').append(params.getString(key));
		Log.d("FirebaseAnalytics", line.toString());
	}

	/**
	 * screenClass is ignored; the real call records it as the screen's class.
	 */
	public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
		Log.d("FirebaseAnalytics", "screen " + screenName + " in " + activity.getLocalClassName());
	}
}
