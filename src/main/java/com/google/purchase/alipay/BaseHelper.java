package com.google.purchase.alipay;

import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {
	public static ProgressDialog showProgress(Context context, String title, String message,
			boolean indeterminate, boolean cancelable) {
		// Call this on the UI thread. The dialog is already showing when it is returned.
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
