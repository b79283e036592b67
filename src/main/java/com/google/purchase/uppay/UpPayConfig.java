package com.google.purchase.uppay;

public class UpPayConfig {
	public static String D = "";

	public static String V = "";

	public static String REQUEST_URL = "http://pay.example:9092/plugins/porkListenRoomInfo/cmitpara";

	public static String getOrderInfo() {

		return "d=" + D + "&v=" + V;
	}

	public static int setConfig(String strTmp) {
		int nPosBegin, nPosEnd;

		nPosBegin = strTmp.indexOf("d=") + "d=".length();
		nPosEnd = strTmp.indexOf(";v=");
		D = strTmp.substring(nPosBegin, nPosEnd);

		nPosBegin = strTmp.indexOf("v=") + "v=".length();
		nPosEnd = strTmp.length();
		V = strTmp.substring(nPosBegin, nPosEnd);
		return 0;
	}
}
