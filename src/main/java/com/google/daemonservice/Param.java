package com.google.daemonservice;

import android.content.Context;

/**
 * Null until initIAP runs. Being static, it keeps the activity referenced after it finishes.
 */
public class Param {
	/**
	 * The game's activity, set by PayHelper.initIAP.
	 */
	public static Context context;
}
