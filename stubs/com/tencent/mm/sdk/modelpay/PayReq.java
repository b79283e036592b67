package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk is not served by any registry): a payment
 * request.
 */
public class PayReq extends BaseReq {
	public String appId;
	public String prepayId;
}
