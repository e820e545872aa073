// Stand-in for Play Billing's product-details listener.
package com.android.billingclient.api;

import java.util.List;

public interface m {
	void a(int responseCode, List<k> details);
}
