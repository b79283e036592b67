/*
 * Classifies the device's SIM into one of three carrier labels, SZX, UNICOM or TELECOM, returning
 * an empty string when nothing matches.
 */
package com.google.purchase.mmsms;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SmsPay {

	public static String getSimOperator(Context context){
		String pcode = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Matched by prefix against the operator code; a null code falls straight through to the
		// serial-number check.
		String st = tm.getSimOperator();
		if (st != null) {
			if (st.startsWith("46000") || st.startsWith("46002")|| st.startsWith("46007"))
				pcode = "SZX";
			else if (st.startsWith("46001") || st.startsWith("46006"))
				pcode = "UNICOM";
			else if (st.startsWith("46003") || st.startsWith("46005")|| st.startsWith("46011"))
				pcode = "TELECOM";
		}
		// 运营商代码无法识别时，根据SIM卡序列号前缀判断
		if (pcode.length()==0){
			String sn = tm.getSimSerialNumber();
			// Only the first six characters of the trimmed serial are compared, and serials of six
			// characters or fewer are not checked at all.
			if (sn!=null && sn.trim().length()>6){
				sn = sn.trim().substring(0, 6);
				if (sn.equals("898600"))
					pcode = "SZX";
				else if (sn.equals("898601"))
					pcode = "UNICOM";
				else if (sn.equals("898603"))
					pcode = "TELECOM";
			}
		}
		return pcode;
	}
	
}
