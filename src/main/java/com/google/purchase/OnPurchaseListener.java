package com.google.purchase;

import java.util.HashMap;

/**
 * Listener of the purchase events that EventController fires.
 */
public interface OnPurchaseListener {
	/**
	 * QPPayer acts only on onBillingFinish and leaves this method and onInitFinish empty.
	 */
	public void onAfterDownload();

	/**
	 * @param action Purchase.BILLING_OK, BILLING_FAILED or BILLING_CANCELLED
	 * @param orderInfo the order's fields, keyed as in PurchaseConfig.getOrderJsonString
	 */
	public void onBillingFinish(int action, HashMap<String, String> orderInfo);

	public void onInitFinish(int result);
}
