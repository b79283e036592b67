package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the China Unicom Wo pay SDK (not served by any registry). A payment fails unless a
 * test sets payResult; the lifecycle calls it is told are kept in events.
 */
public class Utils {
	public interface UnipayPayResultListener {
		public void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int CANCEL = 3;

	/** What pay answers. */
	public static int payResult = FAILED;

	public static final List<String> events = new ArrayList<String>();

	private static Utils INSTANCE = new Utils();

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		events.add("initSDK");
	}

	public void onResume(Context context) {
		events.add("onResume");
	}

	public void onPause(Context context) {
		events.add("onPause");
	}

	public void pay(Context context, final String paycode, final UnipayPayResultListener listener) {
		final int result = payResult;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.PayResult(paycode, result, 0, result == SUCCESS ? "" : "支付未完成");
			}
		});
	}
}
