package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class WXPayer extends Payer {
	IWXAPI mApi;

	public WXPayer(Context context) {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATE_WX);
	}

	@Override
	public void init() {
		// The app id comes from feedata. It is null when the file lacks appid.
		mApi = WXAPIFactory.createWXAPI(mContext, mFeeInfo.getmAppId(), true);
		mApi.registerApp(mFeeInfo.getmAppId());
		mInited = true;
	}

	@Override
	public int pay(int payId, int index, PayResultListener listener) {
		int ret = super.pay(payId, index, listener);
		if (!mInited)
			return -1;
		String paycode = super.getPaycode(payId, index);
		if (paycode == null || paycode.length() == 0)
			return -2;
		PayReq req = new PayReq();
		req.appId = mFeeInfo.getmAppId();
		// The fee entry's paycode is sent as the prepay id.
		req.prepayId = paycode;
		// pay returns at once; this class registers no result callback.
		mApi.sendReq(req);
		return ret;
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_WX;
	}
}
