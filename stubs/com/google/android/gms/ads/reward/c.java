// Stand-in for the Mobile Ads SDK's rewarded-video listener: a() loaded, a(int) failed, a(a_2)
// rewarded, d() closed; b(), c(), e(), f() opened, started, left the app, completed.
package com.google.android.gms.ads.reward;

public interface c {
	void a();
	void a(int errorCode);
	void a(a_2 rewardItem);
	void b();
	void c();
	void d();
	void e();
	void f();
}
