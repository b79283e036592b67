package com.google.purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseConfig {
	/**
	 * These keys name the JSON fields and the map handed to OnPurchaseListener. QPPayer reads
	 * TRADE_ID and PAYCODE.
	 */
	public static final String ORDER_ID = "OrderId";
	public static final String TRADE_ID = "TradeId";
	public static final String PRICE = "Price";
	public static final String PAYMODE = "Paymode";
	public static final String PAYCODE = "Paycode";

	/**
	 * The order's fields as a JSON object string.
	 */
	public static String getOrderJsonString(String orderId, String tradeId, String price,
			int paymode, String paycode) {
		JSONObject json = new JSONObject();
		try {
			json.put(ORDER_ID, orderId);
			json.put(TRADE_ID, tradeId);
			json.put(PRICE, price);
			// Every value goes in as text, so the listener's map is all strings. org.json drops a
			// key whose value is null.
			json.put(PAYMODE, "" + paymode);
			json.put(PAYCODE, paycode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
