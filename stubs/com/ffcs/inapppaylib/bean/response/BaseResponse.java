package com.ffcs.inapppaylib.bean.response;

/**
 * Stand-in for the telecom open platform pay SDK (not served by any registry): the answer of a
 * payment.
 */
public class BaseResponse {
	private String mTradeId;
	private String mMessage;
	private int mCode;

	public BaseResponse(String tradeId, String message, int code) {
		mTradeId = tradeId;
		mMessage = message;
		mCode = code;
	}

	public String getTrade_id() {
		return mTradeId;
	}

	public String getRes_message() {
		return mMessage;
	}

	public int getRes_code() {
		return mCode;
	}
}
