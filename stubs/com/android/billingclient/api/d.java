// Stand-in for Play Billing's client-state listener: a(int) set up, a() disconnected.
package com.android.billingclient.api;

public interface d {
	void a(int responseCode);
	void a();
}
