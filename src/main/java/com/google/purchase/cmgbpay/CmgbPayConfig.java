/*
 * Holds the current order's fields in static strings shared across the process and turns them into
 * the request query string; whichever of orderByCmgb or setConfig wrote last decides what is sent.
 */
package com.google.purchase.cmgbpay;

public class CmgbPayConfig {
	//订单号
	public static String D = "";
	//支付费用
	public static String V = "";
	public static String P = "";
	public static String S = "";
	//请求地址。
	public static String REQUEST_URL="http://pay.example:6502/AnzWap";
	
	/**
	 * Produces d=D&v=V&p=P, adding &s=S only when S is non-empty; values are joined as they are,
	 * without URL encoding.
	 */
	static public String getOrderInfo() {
		String OrderInfo = "";
        
        if (S.length() > 0) {
    		OrderInfo = "d=" + D
    		+ "&v=" + V
    		+ "&p=" + P
    		+ "&s=" + S;
        } else {
        	OrderInfo = "d=" + D
    		+ "&v=" + V
    		+ "&p=" + P;
        }
        
        return OrderInfo;
	}
	
	/**
	 * Parses "d=42;v=100" into D "42" and V "100": D runs from after "d=" up to ";v=", V from
	 * after the first "v=" to the end. Always returns 0.
	 */
	static public int setConfig(String strConfig) {
		int nIdx;
		String strTemp;
		
		nIdx = strConfig.indexOf("d=");
		strTemp = "d=";
		D = strConfig.substring(nIdx + strTemp.length(), strConfig.indexOf(";v="));
		nIdx = strConfig.indexOf("v=");
		strTemp = "v=";
		V = strConfig.substring(nIdx + strTemp.length(), strConfig.length());
		
		return 0;
	}
}
