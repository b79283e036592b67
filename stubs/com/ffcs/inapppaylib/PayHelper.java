package com.ffcs.inapppaylib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ffcs.inapppaylib.bean.response.BaseResponse;

/**
 * Stand-in for the telecom open platform pay SDK (not served by any registry). A payment answers
 * the handler with FAILED unless a test sets result (PAID, CANCELLED or another code).
 */
public class PayHelper {
	public static final int PAID = 292;
	public static final int FAILED = 293;
	public static final int CANCELLED = 296;

	/** The message code pay sends. */
	public static int result = FAILED;

	private static PayHelper INSTANCE;
	private int mPayments;

	public static PayHelper getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new PayHelper();
		}
		return INSTANCE;
	}

	public void init(String appId, String appKey) {
	}

	public void settimeout(int millis) {
	}

	public void pay(Activity activity, String paycode, Handler handler, String imsi) {
		String tradeId = "CT" + System.currentTimeMillis() + (++mPayments);
		String message = result == PAID ? "支付成功" : (result == CANCELLED ? "支付取消" : "支付失败");
		handler.sendMessage(handler.obtainMessage(result, new BaseResponse(tradeId, message, result)));
	}
}
