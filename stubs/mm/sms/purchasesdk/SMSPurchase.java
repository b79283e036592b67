package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM SMS purchase SDK (not served by any registry). An order fails
 * with ORDER_FAILED unless a test sets billingResult.
 */
public class SMSPurchase {
	public static final int INIT_OK = 0;
	public static final int ORDER_OK = 1;
	public static final int ORDER_FAILED = 2;

	/** What smsOrder answers. */
	public static int billingResult = ORDER_FAILED;

	private static SMSPurchase INSTANCE = new SMSPurchase();

	public static SMSPurchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, String paycode, final OnSMSPurchaseListener listener) {
		final int result = billingResult;
		final HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("Paycode", paycode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(result, info);
			}
		});
	}
}
