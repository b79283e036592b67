package com.google.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.daemonservice.Util;
import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;
import com.google.purchase.events.EventController;
import com.google.purchase.ui.OtherPayDlg;
import com.google.purchase.uppay.UpPayActivity;
import com.google.purchase.web.WebPay;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;
import wb.module.iap.UserConfig;

/**
 * The purchase hub of the qpay screens: shows the purchase dialog for an order and turns every
 * outcome of its pay modes into one billing event of EventController.
 */
public class Purchase {
	/** Billing event codes */
	public static final int BILLING_OK = 102;
	/**
	 * These numbers reach OnPurchaseListener.onBillingFinish as action, and QPPayer passes them on
	 * as the return code, e.g. "401".
	 */
	public static final int BILLING_FAILED = 401;
	public static final int BILLING_CANCELLED = 402;

	/**
	 * Created eagerly. mActivity stays null until init runs.
	 */
	private static Purchase INSTANCE = new Purchase();

	public static Purchase getInstance() {
		return INSTANCE;
	}

	private Activity mActivity;
	private OrderInfo mOrderInfo;

	/**
	 * what 160: obj the order as PurchaseConfig JSON, arg1 BILLING_OK paid; what 9: the phone bill's
	 * answer, obj the order, arg1 5 paid; what 2: the dialog's back button, obj the order.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int code;
			String json;
			// The handler runs on the main looper, so the billing event fires on the UI thread
			// whatever thread sent the message.
			if (msg.what == 160) {
				// Any arg1 except BILLING_OK counts as failed, so the 0 that doUserConfirm sends
				// becomes BILLING_FAILED.
				code = msg.arg1 == BILLING_OK ? BILLING_OK : BILLING_FAILED;
				json = (String) msg.obj;
			} else if (msg.what == 9 || msg.what == 2) {
				// what 2 always cancels, whatever arg1 holds. For what 9 only arg1 == 5 means
				// paid.
				code = msg.what == 2 ? BILLING_CANCELLED : (msg.arg1 == 5 ? BILLING_OK : BILLING_FAILED);
				// A null obj gives an order with id "" and price 0.
				OrderInfo info = msg.obj == null ? new OrderInfo() : (OrderInfo) msg.obj;
				// The order id fills both OrderId and TradeId. QPPayer reads TradeId.
				json = PurchaseConfig.getOrderJsonString(info.getOrderId(), info.getOrderId(),
						"" + info.getPrice(), info.getPaymode(), info.getPaycode());
			} else {
				// Other what codes fire no event.
				return;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				JSONObject obj = new JSONObject(json);
				for (Iterator<String> it = obj.keys(); it.hasNext();) {
					String key = it.next();
					map.put(key, obj.optString(key));
				}
			} catch (Exception e) {
				// Bad JSON still fires the event, with whatever keys were read before the error.
				e.printStackTrace();
			}
			EventController.getInstance().fireBillingFinishEvent(code, map);
		}
	};

	/**
	 * Keeps the activity and has UpPayActivity initialise the SMS SDK.
	 */
	public void init(Activity activity) {
		mActivity = activity;
		// With ctlFlag "initial", UpPayActivity only initialises the SMS SDK; no order is
		// involved.
		Intent intent = new Intent(activity, UpPayActivity.class);
		intent.putExtra("ctlFlag", "initial");
		activity.startActivity(intent);
	}

	public Context getContext() {
		return mActivity;
	}

	/**
	 * The app's mmid, meta-data mmid of the manifest; "" when absent.
	 */
	public static String getMMID(Context context) {
		// A null context gives "" instead of throwing.
		return context == null ? "" : Util.getMetaValue(context, "mmid");
	}

	public String getPrjId() {
		// A missing project id becomes "0".
		return "" + Util.gbmcGetProjectId();
	}

	public String getUserName() {
		// The user name is the SIM's IMSI, or "" without a SIM.
		return Utils.get_imsi();
	}

	private FeeInfo loadQpayFee(Context context) {
		FeeInfo fee = new FeeInfo();
		// A load failure is ignored. The result then has no entries and a null app id.
		fee.loadXmlFile(context, UserConfig.FEEDATE_QPAY);
		return fee;
	}

	/**
	 * The order of a fee entry of feedata_qpay.xml, which also carries flag, confirm (the
	 * confirm-code flag), content and tips.
	 */
	public static OrderInfo getOrder(FeeInfo.FeeItem item) {
		OrderInfo info = new OrderInfo();
		info.setOrderId("" + item.getID());
		info.setPaycode(item.getCode());
		info.setPrice(item.getPrice());
		info.setSubject(item.getDesc());
		// Integer.decode takes both "0x87" and "135". A missing flag or confirm attribute throws.
		info.setFlag(Integer.decode(item.getValue("flag")));
		info.setConfirmCodeFlag(Integer.decode(item.getValue("confirm")));
		info.setContent(item.getValue("content"));
		info.setTips(item.getValue("tips"));
		return info;
	}

	/**
	 * The qpay orders of feedata_qpay.xml.
	 */
	public List<OrderInfo> getOrderQueue(Context context) {
		List<OrderInfo> list = new ArrayList<OrderInfo>();
		FeeInfo fee = loadQpayFee(context);
		// Rereads the fee file on every call.
		for (int i = 0; i < fee.getFeeNumber(); i++) {
			list.add(getOrder(fee.getFeeItemByIndex(i)));
		}
		return list;
	}

	/**
	 * Makes the order the current one and shows the purchase dialog for it; with no order the
	 * dialog lists the queue.
	 */
	public void order(OrderInfo info) {
		// Kept for orderByAlixWebAlone, which copies its id and paycode.
		mOrderInfo = info;
		// The dialog reports every outcome back through mHandler.
		new OtherPayDlg(mActivity, mHandler, info).show();
	}

	/**
	 * Buys the order by SMS through the MM SMS SDK.
	 */
	public void doUserConfirm(Context context, final OrderInfo info) {
		SMSPurchase.getInstance().smsOrder(context, info.getPaycode(), new OnSMSPurchaseListener() {
			@Override
			public void onInitFinish(int code) {
			}

			@Override
			public void onBillingFinish(int code, HashMap<String, Object> result) {
				Message msg = new Message();
				msg.what = 160;
				// Any result except ORDER_OK is sent as 0 and handled as failed.
				msg.arg1 = code == SMSPurchase.ORDER_OK ? BILLING_OK : 0;
				msg.obj = PurchaseConfig.getOrderJsonString(info.getOrderId(), info.getOrderId(),
						"" + info.getPrice(), info.getPaymode(), info.getPaycode());
				sendPurchaseMessage(msg);
			}
		});
	}

	/**
	 * Opens the Alipay web page for the current order at that price.
	 */
	public void orderByAlixWebAlone(Context context, String userName, int price, int alitype,
			String prjId) {
		// With no current order, the page gets id "" and a null paycode.
		OrderInfo current = mOrderInfo == null ? new OrderInfo() : mOrderInfo;
		OrderInfo info = new OrderInfo();
		info.setOrderId(current.getOrderId());
		info.setPaycode(current.getPaycode());
		info.setUserName(userName);
		info.setPrice(price);
		// Paymode 1 marks the Alipay web page. alitype travels in the confirm-code field.
		info.setPaymode(1);
		info.setConfirmCodeFlag(alitype);
		// context must be an Activity, or the cast throws ClassCastException.
		new WebPay().orderByWebAlone((Activity) context, info, loadQpayFee(context).getmAppId(),
				prjId);
	}

	public void sendPurchaseMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	public void sendPurchaseMessage(String text, Message msg) {
		// The toast is shown first. The billing event follows later, on the main looper.
		Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
		sendPurchaseMessage(msg);
	}
}
