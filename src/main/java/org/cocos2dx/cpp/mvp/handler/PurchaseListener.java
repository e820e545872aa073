/*
 * One method per outcome of buying, consuming, querying or restoring a product; AppActivity
 * answers each by logging its name and arguments.
 */
package org.cocos2dx.cpp.mvp.handler;

public interface PurchaseListener {
	public void onPurchaseSucceed(String orderID, String packageName, String purchaseToken, String productID);
	public void onPurchaseOwned();
	public void onPurchaseCanceled();
	public void onPurchaseFailed();
	public void onConsumeSucceed(String productID);
	public void onConsumeFailed(String productID);
	public void onQuery(String productID);
	public void onRestorePurchaseSucceed(String productID);
	public void onRestorePurchaseFailed();
}
