package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for the UnionPay plugin (not served by any registry). Its screen answers "fail"
 * unless a test sets payResult; a test may mark the plugin missing.
 */
public class UPPayAssistEx {
	/** What the plugin screen answers: success, fail or cancel. */
	public static String payResult = "fail";

	public static boolean pluginInstalled = true;

	public static int startPay(Activity activity, String spId, String sysProvider, String tn,
			String mode) {
		if (!pluginInstalled) {
			return -1;
		}
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}

	public static void installUPPayPlugin(Context context) {
		Toast.makeText(context, "请安装银联支付控件", Toast.LENGTH_SHORT).show();
	}
}
