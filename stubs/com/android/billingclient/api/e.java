// Stand-in for Play Billing's purchase parameters; e.h() their builder: a(sku), b(type), a() builds.
package com.android.billingclient.api;

public class e {
	String sku;

	public static e h() { return new e(); }

	public e a(String sku) {
		this.sku = sku;
		return this;
	}

	/**
	 * The type is ignored here.
	 */
	public e b(String type) { return this; }
	public e a() { return this; }
}
