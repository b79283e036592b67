package com.google.daemonservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {
	/**
	 * The game's activity, set by PayHelper.initIAP.
	 */
	public static Context context;

	/**
	 * The app's meta-data value of that name in its manifest, as text; "" when absent.
	 */
	public static String getMetaValue(Context ct, String name) {
		try {
			Bundle data = ct.getPackageManager().getApplicationInfo(ct.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// A manifest without meta-data gives a null Bundle, hence the check.
			Object value = data == null ? null : data.get(name);
			// Numeric meta-data comes back as a number, so toString gives its digits.
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The project id, meta-data gbmc_project_id of the manifest; 0 when absent.
	 */
	public static int gbmcGetProjectId() {
		String id = context == null ? "" : getMetaValue(context, "gbmc_project_id");
		// A value that is not an integer throws NumberFormatException. No context or no value
		// gives 0.
		return id.length() == 0 ? 0 : Integer.parseInt(id);
	}
}
