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
	 * The app's meta-data from its manifest, or null when there is none.
	 */
	public static Bundle getMetaData(Context ct) {
		try {
			return ct.getPackageManager().getApplicationInfo(ct.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The project id, meta-data gbmc_project_id of the manifest; 0 when absent.
	 */
	public static int gbmcGetProjectId() {
		Bundle data = context == null ? null : getMetaData(context);
		Object id = data == null ? null : data.get("gbmc_project_id");
		return id == null ? 0 : Integer.parseInt(id.toString());
	}
}
