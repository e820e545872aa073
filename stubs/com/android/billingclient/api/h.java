// Stand-in for Play Billing's purchase: a() package name, b() order id, c() sku, d() token.
package com.android.billingclient.api;

public class h {
	private final String packageName, orderId, sku, token;

	h(String packageName, String orderId, String sku, String token) {
		this.packageName = packageName;
		this.orderId = orderId;
		this.sku = sku;
		this.token = token;
	}

	public String a() { return packageName; }
	public String b() { return orderId; }
	public String c() { return sku; }
	public String d() { return token; }
}
