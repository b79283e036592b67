/*
 * Holds the six YeePay credential fields as shared static strings, empty until set, and converts
 * them to and from text. getConfigString joins them as d=..&kv=..&kn=..&kp=..&kd=..&username=..,
 * while setConfig(String) reads a semicolon-separated form.
 */
package com.google.purchase.yeepay;

public class YeePayConfig {
	public static String D = "";
	public static String KV = "";
	public static String KN = "";
	public static String KP = "";
	public static String KD = "";
	public static String UN = "";
	public static String REQUEST_URL = "http://plugin.example:9092/plugins/porkListenRoomInfo/accypay";
	
	/**
	 * The username comes second in the argument list but is stored in UN.
	 */
	public static void setConfig(String d, String username, String kv, String kn, String kp, String kd) {
		D = d;
		KV = kv;
		KN = kn;
		KP = kp;
		KD = kd;	
		UN = username;
	}
	
	public static String getConfigString() {
		String configString = "d=" + D 
				+ "&kv=" + KV
				+ "&kn=" + KN
				+ "&kp=" + KP
				+ "&kd=" + KD
				+ "&username=" + UN;
		return configString;
	}
	
	/**
	 * Expects d=, kv=, kn=, kp= and kd= in that order, separated by semicolons, with the kd value
	 * running to the end. For example, d=A;kv=B;kn=C;kp=E;kd=F sets D to A and KD to F. UN is left
	 * unchanged, a missing separator makes substring throw, and 0 is returned otherwise.
	 */
	public static int setConfig(String configString) {
		String dhead = "d=";
		String khead = "kv=";
		String d = configString.substring(configString.indexOf(dhead) + dhead.length(),
    			                          configString.indexOf(";"+khead));
		D = d;
		
		khead = "kv=";
		String nhead = "kn=";
		String kv = configString.substring(configString.indexOf(khead) + khead.length(),
				                           configString.indexOf(";"+nhead));
		KV =  kv;
		
		nhead = "kn=";
		String phead = "kp=";
		
		String kn = configString.substring(configString.indexOf(nhead) + nhead.length(),
				                           configString.indexOf(";"+phead));
		KN =  kn;
		
		phead = "kp=";
		String dhead2 = "kd=";
		
		String kp = configString.substring(configString.indexOf(phead) + phead.length(),
				                           configString.indexOf(";"+dhead2));
		KP =  kp;
		
		dhead2 = "kd=";
		
		String kd = configString.substring(configString.indexOf(dhead2) + dhead2.length(),
				                           configString.length());
		KD = kd;
		
		return 0;
	}
}
