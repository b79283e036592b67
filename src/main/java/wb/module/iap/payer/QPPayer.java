package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import com.google.extra.FeeInfo;
import com.google.purchase.OnPurchaseListener;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;
import com.google.purchase.events.EventController;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class QPPayer extends Payer implements OnPurchaseListener {

	public QPPayer(Context context) {
		super(context);
		// The fee file is read at construction, before init, so a failed load leaves no entries.
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATE_QPAY);
	}

	@Override
	public void init() {
		// The context must be an Activity; Purchase shows its dialogs and toasts on it.
		Purchase.getInstance().init((Activity) mContext);
		// Without this registration, billing events never reach onBillingFinish.
		EventController.getInstance().addPurchaseListener(this);
		mInited = true;
	}

	@Override
	public int pay(int payId, int index, PayResultListener listener) {
		// super.pay runs even when this returns -1 or -2. Its value is what a started payment
		// returns.
		int ret = super.pay(payId, index, listener);
		if (!mInited)
			return -1;
		FeeInfo.FeeItem fi = getFeeItem(payId, index);
		// -2 when there is no entry or its code is empty.
		if (fi == null || fi.getCode() == null || fi.getCode().length() == 0)
			return -2;
		Purchase.getInstance().order(Purchase.getOrder(fi));
		return ret;
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBillingFinish(int action, HashMap<String, String> orderInfo) {
		// The order id arrives as TradeId. The action number becomes the return code, e.g. "402"
		// for a cancel.
		HashMap<String, String> hmap = genarateMap(orderInfo.get(PurchaseConfig.TRADE_ID), null,
				orderInfo.get(PurchaseConfig.PAYCODE), String.valueOf(action));
		// Every action except OK and CANCELLED is reported as a failure.
		if (action == Purchase.BILLING_OK)
			mResultListener.onSuccess(hmap);
		else if (action == Purchase.BILLING_CANCELLED)
			mResultListener.onCancel(hmap);
		else
			mResultListener.onFailed(hmap);
	}

	@Override
	public void onInitFinish(int result) {
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_SMS;
	}
}
