/*
 * Handles in-app products registered in two lists: purchases of products in inAppList are stored
 * as owned, while purchases of products in consumeList are sent for consumption. Construction
 * builds mBillingClient with this object registered through its builder and hands it a
 * BillingSetupListener; when setup returns 0, prices and owned products are queried. Ownership is
 * kept in the activity's preferences under DonePurchase_<id>, and results go to PurchaseListener.
 * Products must be registered before setup completes for their prices to be fetched, because
 * prices are queried only there.
 */
package org.cocos2dx.cpp.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.b;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.cpp.mvp.handler.PurchaseListener;

public class PurchaseModel implements f, j{

	// Billing response codes
	private static final int RESPONSE_OK = 0;
	private static final int RESPONSE_USER_CANCELED = 1;
	/**
	 * Code 7 routes to onPurchaseOwned, code 1 to onPurchaseCanceled, and any other non-OK code to
	 * onPurchaseFailed.
	 */
	private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
	
	private b mBillingClient;
	private ArrayList<String> inAppList = new ArrayList<>();
	/**
	 * Filled by queryIAPPrice's callback, so the maps stay empty until that query returns.
	 */
	private HashMap<String, String> inapp_price = new HashMap<>();

	private ArrayList<String> consumeList = new ArrayList<>();
	private HashMap<String, String> consume_price = new HashMap<>();
	
	/**
	 * Maps purchase token to product ID, because onConsumeResponse receives only the token.
	 */
	private HashMap<String, String> consumedProduct = new HashMap<>();
	
	private Context context;
	
	private SharedPreferences sPref;
	
	private PurchaseListener listener = null;
	
	public PurchaseModel(Context context){
		this.context = context;
		init();
	}

	public void addConsumeProduct(String productID){
		consumeList.add(productID);
	}
	
	public void addConsumeProduct(ArrayList<String> productIDs){
		consumeList.addAll(productIDs);
	}
	
	public void addInAppProduct(String productID){
		inAppList.add(productID);
	}
	
	public void addInAppProduct(ArrayList<String> productIDs){
		inAppList.addAll(productIDs);
	}
	
	/**
	 * Non-consumable prices are checked first, then consumable ones; an unknown ID, or any ID
	 * before prices arrive, gets the fixed fallback string.
	 */
	public String getPrice(String productID){
		if(inapp_price.containsKey(productID))
			return inapp_price.get(productID);
		else if(consume_price.containsKey(productID))
			return consume_price.get(productID);
		else
			return  "Rp 0,-";
	}
	
	/**
	 * Reads the value written by successPurchase or getPurchasedHistory; for example, after buying
	 * "pro", DonePurchase_pro holds "true", and IDs never written default to "false".
	 */
	public boolean isPurchased(String productID){
		String result = sPref.getString("DonePurchase_"+productID, "false");
		return result.equals("true");
	}

	/**
	 * Both registered kinds are launched with the same "inapp" type string, and the outcome
	 * arrives in onPurchasesUpdated.
	 */
	public void purchase(String productID){
		e flowParams = e.h()
				.a(productID)
				.b("inapp")
				.a();
		mBillingClient.a((Activity)context, flowParams);
	}
	
	/**
	 * The token is mapped to productID so onConsumeResponse can name the product.
	 */
	private void consumePurchase(String purchaseToken, String productID){
		mBillingClient.a(purchaseToken, this);
		consumedProduct.put(purchaseToken, productID);
	}
	
	/**
	 * Restore: marks the first registered owned product as purchased and reports it, or calls
	 * onRestorePurchaseFailed if none match; a non-OK code or a null list reports nothing.
	 */
	public void getPurchasedHistory(){

		mBillingClient.a("inapp", new i() {
			@Override
			public void a(int responseCode, List<h> purchasesList) {
				if (responseCode == RESPONSE_OK
						&& purchasesList != null) {
					boolean hasOwn = false;
					for (h purchase : purchasesList) {
						if(inAppList.contains(purchase.c())){

							SharedPreferences.Editor editor = sPref.edit();
							editor.putString("DonePurchase_"+purchase.c(), "true");
							editor.apply();

							hasOwn = true;
							if(listener != null)
								listener.onRestorePurchaseSucceed(purchase.c());
							// Only the first match is written and reported, and any later owned
							// products in the list are skipped.
							break;
						}
					}
					if(!hasOwn && listener != null)
						listener.onRestorePurchaseFailed();
				}
			}
		});
	}
	
	/**
	 * Preferences come from the activity, so a non-Activity context throws ClassCastException
	 * here.
	 */
	private void init(){
		mBillingClient = b.a(context)
                .a((f)this).a();
		mBillingClient.a(new BillingSetupListener());
		sPref = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
	}
	
	/**
	 * apply() updates the in-memory preferences at once, so isPurchased sees the change before it
	 * reaches disk.
	 */
	private void successPurchase(String orderID, String packageName, String purchaseToken, String productID){
		SharedPreferences.Editor editor = sPref.edit();
		editor.putString("DonePurchase_"+productID, "true");
		editor.apply();
		
		if(listener != null){
			listener.onPurchaseSucceed(orderID, packageName, purchaseToken, productID);
		}
	}

	/**
	 * Only response 0 starts the follow-up queries, so after a failed setup every price stays at
	 * the fallback.
	 */
	class BillingSetupListener implements d {
		@Override
		public void a(int responseCode) {
			if (responseCode == RESPONSE_OK) {
				queryIAPPrice();
				queryPurchasedIAP();
			}
		}
		@Override
		public void a() {
		}
	}
	
	/**
	 * Both lists go out in one query with the "inapp" type; for example, inAppList ["pro"] with
	 * consumeList ["coins"] files pro's price in inapp_price and coins' price in consume_price.
	 */
	private void queryIAPPrice(){
		    l.a_2 builder = l.c();
		    ArrayList<String> skuList = new ArrayList<>(inAppList);
		    skuList.addAll(consumeList);
	        builder.a(skuList).a("inapp");
	        
	        mBillingClient.a(builder.a(), new m() {
	        	@Override
	        	public void a(int responseCode, List<k> skuDetailsList) {
	        		if(responseCode == RESPONSE_OK && skuDetailsList != null){
	        			for(k sku : skuDetailsList){
	        				String product = sku.a();
	        				String price = sku.b();
	        				if(inAppList.contains(product))
	        					inapp_price.put(product, price);
	        				else if(consumeList.contains(product))
	        					consume_price.put(product, price);
	        			}
	        		}
	        	}
	        });
	}
	
	/**
	 * Calls onQuery once for each owned product in inAppList, without writing preferences.
	 */
	private void queryPurchasedIAP(){
		mBillingClient.a("inapp", new i() {
			@Override
			public void a(int responseCode, List<h> purchasesList) {
				if (responseCode == RESPONSE_OK
						&& purchasesList != null) {
					for (h purchase : purchasesList) {
						if(inAppList.contains(purchase.c())){
							if (listener != null)
								listener.onQuery(purchase.c());
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onPurchasesUpdated(int responseCode, List<h> purchases) {
		if (responseCode == RESPONSE_OK && purchases != null) {
            for (h purchase : purchases) {
                if(inAppList.contains(purchase.c())){
                    Log.d("cocos", "sukses purchase");
                    successPurchase(purchase.b(), purchase.a(), purchase.d(), purchase.c());
                }
                else if(consumeList.contains(purchase.c())){
                    Log.d("cocos", "sukses consume");
                    consumePurchase(purchase.d(), purchase.c());
                }
            }
        } else if (responseCode == RESPONSE_ITEM_ALREADY_OWNED) {
            if(listener != null)
            	listener.onPurchaseOwned();
        } else if (responseCode == RESPONSE_USER_CANCELED) {
        	if(listener != null)
        		listener.onPurchaseCanceled();
        } else {
            if(listener != null)
            	listener.onPurchaseFailed();
        }
	}
	
	@Override
	public void onConsumeResponse(int responseCode, String purchaseToken) {
		if(responseCode == 0){
            if(consumedProduct.containsKey(purchaseToken)){
                if(listener != null)
                    listener.onConsumeSucceed(consumedProduct.get(purchaseToken));
            }
		}
		else{
            if(consumedProduct.containsKey(purchaseToken)){
                if(listener != null)
                	listener.onConsumeFailed(consumedProduct.get(purchaseToken));
            }
		}
	}
	
	/**
	 * Replaces the listener, and passing null silences every callback.
	 */
	public void setListener(PurchaseListener listener){
		this.listener = listener;
	}
}
