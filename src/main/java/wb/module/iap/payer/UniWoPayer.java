package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class UniWoPayer extends Payer implements Utils.UnipayPayResultListener {

	public UniWoPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATE_WO);
	}

	@Override
	public void init() {
		// GMApplication has already started the Unicom SDK.
		mInited = true;
	}

	@Override
	public int pay(int payId, int index, PayResultListener listener) {
		int ret = super.pay(payId, index, listener);
		// -1 until init; -2 when the fee entry has no paycode.
		if (!mInited)
			return -1;
		String paycode = super.getPaycode(payId, index);
		if (paycode == null || paycode.length() == 0)
			return -2;
		// The outcome comes back through PayResult.
		Utils.getInstances().pay(mContext, paycode, this);
		return ret;
	}

	@Override
	public void PayResult(String paycode, int flag, int flag2, String error) {
		// No trade id is passed, so "" goes in; the SDK's error text is carried along.
		HashMap<String, String> hmap = genarateMap("", error, paycode, String.valueOf(flag));
		// Any flag except SUCCESS or CANCEL counts as failed.
		if (flag == Utils.SUCCESS)
			mResultListener.onSuccess(hmap);
		else if (flag == Utils.CANCEL)
			mResultListener.onCancel(hmap);
		else
			mResultListener.onFailed(hmap);
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_UNION;
	}
}
