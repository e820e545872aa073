// Stand-in for the Mobile Ads SDK's banner view: it draws nothing, answers a load as loaded on the
// main looper, and logs a() resume, b() pause and c() destroy.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class e_2 extends View {
	private a_2 listener;

	public e_2(Context context) { super(context); }
	public void setAdSize(d_2 size) { }
	public void setAdUnitId(String unitId) { }
	public void setAdListener(a_2 listener) { this.listener = listener; }
	public void a(c_2 request) { new Handler(Looper.getMainLooper()).post(() -> listener.a()); }
	public void a() { Log.d("Ads", "banner resume"); }
	public void b() { Log.d("Ads", "banner pause"); }
	public void c() { Log.d("Ads", "banner destroy"); }
}
