package com.google.purchase;

import com.google.purchase.uppay.UpPayActivity;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

/**
 * The MM SMS SDK's listener while UpPayActivity initialises it.
 */
public class MmSmsListener implements OnSMSPurchaseListener {
	private UpPayActivity mActivity;

	public MmSmsListener(UpPayActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onInitFinish(int code) {
		// Any init result, success or not, ends the activity's timer.
		mActivity.timerCancle();
	}

	@Override
	public void onBillingFinish(int code, HashMap<String, Object> info) {
		// Shows the raw SDK code only. No billing event is fired from here.
		mActivity.showUIToast("订购结果：" + code);
	}
}
