// Stand-in for Play Billing's client and the store behind it. No network: the store answers on the
// main looper, unpaid: its catalogue is empty and no purchase is paid unless a test's own call says
// so. What the account owns is kept across clients. b.a(Context) and a(f) build the client itself.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class b {
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;
	private static final int ITEM_UNAVAILABLE = 4;
	private static final int ITEM_ALREADY_OWNED = 7;
	private static final int ITEM_NOT_OWNED = 8;

	private static final Map<String, String> catalogue = new HashMap<>();
	private static final Map<String, h> owned = new HashMap<>();
	private static boolean nextPurchasePaid;
	private static int orders;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private f purchasesListener;

	private b(Context context) { this.context = context; }
	public static b a(Context context) { return new b(context); }

	public b a(f purchasesListener) {
		this.purchasesListener = purchasesListener;
		return this;
	}

	public b a() { return this; }

	/** Test-only: the store sells the sku at the price. */
	public static void addToCatalogue(String sku, String price) { catalogue.put(sku, price); }

	/** Test-only: the next purchase is paid. */
	public static void payNextPurchase() { nextPurchasePaid = true; }

	/** Test-only: an empty catalogue, nothing owned, nothing paid. */
	public static void clearStore() {
		catalogue.clear();
		owned.clear();
		nextPurchasePaid = false;
	}

	/**
	 * Setup always answers OK; the disconnect callback is never called.
	 */
	public void a(d listener) { handler.post(() -> listener.a(OK)); }

	public void a(Activity activity, e params) {
		boolean paid = nextPurchasePaid;
		nextPurchasePaid = false;
		handler.post(() -> {
			int code = OK;
			h purchase = null;
			if (!catalogue.containsKey(params.sku))
				code = ITEM_UNAVAILABLE;
			else if (owned.containsKey(params.sku))
				code = ITEM_ALREADY_OWNED;
			else if (!paid)
				code = USER_CANCELED;
			else {
				purchase = new h(context.getPackageName(), "order-" + (++orders), params.sku, UUID.randomUUID().toString());
				owned.put(params.sku, purchase);
			}
			purchasesListener.onPurchasesUpdated(code, purchase == null ? null : Collections.singletonList(purchase));
		});
	}

	/** What the account owns. */
	public void a(String skuType, i listener) {
		// skuType is ignored: owned purchases of every type answer, while Play Billing keeps each
		// type's history apart.
		List<h> purchases = new ArrayList<>(owned.values());
		handler.post(() -> listener.a(OK, purchases));
	}

	/** Consumes an owned purchase: it can be bought again. */
	public void a(String purchaseToken, j listener) {
		handler.post(() -> {
			boolean freed = owned.values().removeIf(purchase -> purchase.d().equals(purchaseToken));
			listener.onConsumeResponse(freed ? OK : ITEM_NOT_OWNED, purchaseToken);
		});
	}

	/** Details of the asked skus that the catalogue holds. */
	public void a(l params, m listener) {
		handler.post(() -> {
			List<k> details = new ArrayList<>();
			for (String sku : params.skus)
				if (catalogue.containsKey(sku))
					details.add(new k(sku, catalogue.get(sku)));
			listener.a(OK, details);
		});
	}
}
