package com.google.purchase;

/**
 * One order of the purchase screens. Prices are in fen.
 */
public class OrderInfo {
	/**
	 * Starts as "", so getOrderId is never null for a new order, but getOrderIdInt then throws.
	 */
	private String mOrderId = "";
	private int mPrice;
	private int mPaymode;
	private String mPaycode;
	private String mUserName;
	private String mPartner;
	/** bit 1: the SMS page asks for the code in the image */
	private int mConfirmCodeFlag;
	/** bits: 1 Alipay, 2 UnionPay, 4 Tenpay, 8 phone cards, 0x80 payable by SMS */
	private int mFlag;
	private String mSubject;
	private String mContent;
	private String mTips;

	public String getOrderId() {
		return mOrderId;
	}

	/**
	 * Throws NumberFormatException for any non-numeric id, "" included.
	 */
	public int getOrderIdInt() {
		return Integer.parseInt(mOrderId);
	}

	public void setOrderId(String orderId) {
		mOrderId = orderId;
	}

	public int getPrice() {
		return mPrice;
	}

	public void setPrice(int price) {
		mPrice = price;
	}

	public int getPaymode() {
		return mPaymode;
	}

	public void setPaymode(int paymode) {
		// orderByAlixWebAlone sets 1 for the Alipay web page. Otherwise it stays 0 unless set.
		mPaymode = paymode;
	}

	public String getPaycode() {
		return mPaycode;
	}

	public void setPaycode(String paycode) {
		mPaycode = paycode;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}

	public void setPartner(String partner) {
		mPartner = partner;
	}

	public int getConfirmCodeFlag() {
		return mConfirmCodeFlag;
	}

	public void setConfirmCodeFlag(int confirmCodeFlag) {
		mConfirmCodeFlag = confirmCodeFlag;
	}

	public int getFlag() {
		return mFlag;
	}

	public void setFlag(int flag) {
		// For example, 0x87 allows Alipay, UnionPay, Tenpay and SMS, but not phone cards.
		mFlag = flag;
	}

	public String getSubject() {
		return mSubject;
	}

	public void setSubject(String subject) {
		mSubject = subject;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public String getTips() {
		return mTips;
	}

	public void setTips(String tips) {
		mTips = tips;
	}
}
