package com.google.purchase;

import android.content.Context;

public class PurchaseProxy {
	/**
	 * The tips of the queued order with that id, null when there is none.
	 */
	public static String getOrderTips(Context context, int orderId) {
		// Rereads feedata_qpay.xml on each call. Any queued order with a non-numeric id throws.
		for (OrderInfo info : Purchase.getInstance().getOrderQueue(context)) {
			if (info.getOrderIdInt() == orderId) {
				return info.getTips();
			}
		}
		return null;
	}
}
