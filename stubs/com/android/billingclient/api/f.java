// Stand-in for Play Billing's purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface f {
	void onPurchasesUpdated(int responseCode, List<h> purchases);
}
