// Stand-in for Play Billing's product details: a() sku, b() price.
package com.android.billingclient.api;

public class k {
	private final String sku, price;

	k(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String a() { return sku; }
	public String b() { return price; }
}
