// Stand-in for the Mobile Ads SDK's rewarded video: nothing is fetched or played. A load answers
// loaded on the main looper; b() shows a loaded video: it is used up and answers rewarded, then closed.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.c_2;

public class b {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private c listener;
	private boolean loaded;

	public void a(c listener) { this.listener = listener; }

	public void a(String unitId, c_2 request) {
		handler.post(() -> {
			loaded = true;
			listener.a();
		});
	}

	/** Is a video loaded. */
	public boolean a() { return loaded; }

	public void b() {
		if (!loaded)
			return;
		loaded = false;
		handler.post(() -> {
			listener.a(new a_2());
			listener.d();
		});
	}
}
