// Stand-in for the Mobile Ads SDK's interstitial: nothing is fetched or drawn. A load answers loaded
// on the main looper (failed while a test has set loads to fail); b() shows a loaded one: it is used
// up and answers closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
	private static final int ERROR_CODE_NO_FILL = 3;

	private static boolean loadsFail;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private a_2 listener;
	private boolean loaded;

	public h(Context context) { }

	/** Test-only: whether loads fail. */
	public static void setLoadsFail(boolean fail) { loadsFail = fail; }
	public void a(String unitId) { }
	public void a(a_2 listener) { this.listener = listener; }

	public void a(c_2 request) {
		boolean fails = loadsFail;
		handler.post(() -> {
			loaded = !fails;
			if (fails)
				listener.a(ERROR_CODE_NO_FILL);
			else
				listener.a();
		});
	}

	/** Is an ad loaded. */
	public boolean a() { return loaded; }

	public void b() {
		if (!loaded)
			return;
		loaded = false;
		handler.post(() -> listener.c());
	}
}
