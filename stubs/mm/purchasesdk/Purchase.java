package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM purchase SDK (not served by any registry). An order fails
 * with ORDER_FAILED unless a test sets billingStatus.
 */
public class Purchase {
	public static final String INIT_OK = "100";
	public static final String ORDER_OK = "1030000";
	public static final String ORDER_CANCELLED = "1030008";
	public static final String ORDER_FAILED = "1030001";

	/** What order answers. */
	public static String billingStatus = ORDER_FAILED;

	private static Purchase INSTANCE = new Purchase();
	private int mOrders;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public static String getReason(String status) {
		if (INIT_OK.equals(status))
			return "初始化成功";
		if (ORDER_OK.equals(status))
			return "订购成功";
		if (ORDER_CANCELLED.equals(status))
			return "用户取消";
		return "订购失败";
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public String order(Context context, String paycode, int count, String imsi,
			boolean confirm, final OnPurchaseListener listener) {
		final String status = billingStatus;
		final HashMap<String, Object> info = new HashMap<String, Object>();
		String tradeId = "MM" + System.currentTimeMillis() + (++mOrders);
		info.put("TradeID", tradeId);
		info.put("Paycode", paycode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(status, info);
			}
		});
		return tradeId;
	}
}
