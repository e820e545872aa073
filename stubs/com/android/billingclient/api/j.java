// Stand-in for Play Billing's consume listener.
package com.android.billingclient.api;

public interface j {
	void onConsumeResponse(int responseCode, String purchaseToken);
}
