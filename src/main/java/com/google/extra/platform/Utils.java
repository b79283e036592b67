package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.daemonservice.Util;
import com.google.purchase.Purchase;

public class Utils {

	/**
	 * The SIM's subscriber id (IMSI), "" when there is none.
	 */
	public static String get_imsi() {
		// Util.context must be set by initIAP first; before that this throws NullPointerException.
		TelephonyManager tm = (TelephonyManager) Util.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		// getSubscriberId gives null without a SIM.
		return imsi == null ? "" : imsi;
	}

	/**
	 * The app's mmid, "" when absent.
	 */
	public static String get_mmid() {
		return Purchase.getMMID(Util.context);
	}
}
