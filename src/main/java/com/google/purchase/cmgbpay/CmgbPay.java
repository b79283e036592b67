/*
 * Submits a payment order over HTTP and reports the outcome to the caller's handler. orderByCmgb
 * copies the order into the static CmgbPayConfig fields, builds and Base64-encodes the query
 * string, and hands it to pay, which posts it on a worker thread through httpPost. The raw
 * response goes back to mHandler, which closes the shared progress dialog and sends a what 9
 * message to mPurchaseHandler carrying the order and a success or failure code. The mbPaying flag
 * lets each instance run only one post at a time.
 */
package com.google.purchase.cmgbpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.purchase.OrderInfo;
import com.google.purchase.alipay.BaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CmgbPay {
	Activity activity;
	Handler mPurchaseHandler;
	OrderInfo mOrderInfo;
	static String TAG = "CmgbPay";
	/**
	 * Set before the worker thread starts and cleared when it ends; while it is true, pay refuses
	 * new requests.
	 */
	boolean mbPaying = false;
	/**
	 * Static, so one dialog is shared by all instances and any instance's closeProgress dismisses
	 * it.
	 */
	private static ProgressDialog mProgress = null;
	public CmgbPay(Activity activity, Handler mPurchaseHandler) {
		this.activity = activity;
		this.mPurchaseHandler = mPurchaseHandler;
	}
	
	static void closeProgress() {
		try {
			if (null != mProgress) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs this object,
	 * and responses sent from the worker thread are handled there; only what 0 does more than
	 * close the dialog, so a what 1 error message just closes it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeProgress();
			switch (msg.what) {
			case 0:
				String strRet = "";
				// A null body, which httpPost returns on failure, leaves strRet empty and so is
				// reported as a failure.
				if (msg.obj != null) {
					byte[] resp = (byte[])msg.obj;
					strRet = new String(resp);
				}
				// Success is detected only by this literal substring; any other body, including an
				// error page, gives arg1 -1.
				int nIdx = strRet.indexOf("<resultCode>0</resultCode>");
				Message orderMsg = new Message();
				orderMsg.what = 9;
				orderMsg.arg2 = 0;//订购成功
				orderMsg.obj = mOrderInfo;
				if (nIdx > -1) {
					orderMsg.arg1 = 5;//中国移动购买
					// V and D were filled from this order in orderByCmgb, so the price string is
					// parsed back to an int and the order id becomes the partner.
					mOrderInfo.setPrice(Integer.parseInt(CmgbPayConfig.V));
					mOrderInfo.setPartner(CmgbPayConfig.D);
					mOrderInfo.setPaymode(5);
				} else {
					orderMsg.arg1 = -1;//订购失败
				}
				mPurchaseHandler.sendMessage(orderMsg);
				break;
			}
		}
	};
	
	/**
	 * Returns the text between the end of the first strFind and the first strEnd, e.g. "<a>x</a>"
	 * with "<a>" and "</a>" gives "x"; null when either marker is absent.
	 */
	private String getResultValue(String strFrom, String strFind, String strEnd) {
		String strRet = null;
		int nIdx = strFrom.indexOf(strFind);
		int nTail = 0;
		
		if (nIdx > -1) {
			int nHead = nIdx + strFind.length();
			
			nTail = strFrom.indexOf(strEnd);
			
			if (nTail > -1)
				strRet = strFrom.substring(nHead, nTail);
		}
		
		return strRet;
	}
	
	/**
	 * Posts the bytes as the request body and returns the whole response body, or null if the URL
	 * is malformed or any I/O step throws; an HTTP error status makes getInputStream throw, so
	 * that also yields null.
	 */
	public byte[] httpPost(String szUrl, byte[] szArray) {
		byte[] ret = null;

		try {
			URL destURL = new URL(szUrl);

			HttpURLConnection urlConnection = (HttpURLConnection) destURL
					.openConnection();
			// Only the connect timeout is set, at three minutes; reading the response has no
			// explicit timeout.
			urlConnection.setConnectTimeout(1000 * 60 * 3);

			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Keep-Alive");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);

			urlConnection.connect();

			OutputStream out = urlConnection.getOutputStream();
			out.write(szArray);
			out.flush();
			out.close();

			urlConnection.getContentLength();

			InputStream in = urlConnection.getInputStream();
			byte[] data = new byte[4096];
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			DataOutputStream tmpOutputStream = new DataOutputStream(dataStream);

			int nRead = 0;

			// 读取到流结束为止
			while ((nRead = in.read(data)) > 0) {
				tmpOutputStream.write(data, 0, nRead);
			}

			ret = dataStream.toByteArray();
			tmpOutputStream.close();
			in.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Fills the static config from oi before building the request so getOrderInfo sees this order;
	 * an empty strPayType leaves out the s parameter. The progress dialog is shown only when pay
	 * accepts the request.
	 */
	public void orderByCmgb(Activity activity, OrderInfo oi, String orderUrl, String strPayType) {
		mOrderInfo = oi;
		CmgbPayConfig.D = mOrderInfo.getOrderId() + "";
		CmgbPayConfig.V = mOrderInfo.getPrice() + "";
		CmgbPayConfig.P = orderUrl + "";
		CmgbPayConfig.S = strPayType + "";
		
		try {
            String strOrderInfo = CmgbPayConfig.getOrderInfo();
            // The body sent is "value=" plus the Base64 of the query string; the decoded copy is
            // built only to be logged beside it.
            String info = Base64.encodeToString(strOrderInfo.getBytes(), Base64.DEFAULT);
            String decodeString = new String(Base64.decode(info, Base64.DEFAULT));
            Log.v(TAG, "value="+info);
            Log.v(TAG, "value="+decodeString);
            info = "value="+info;
            String url = CmgbPayConfig.REQUEST_URL;
            if (pay(url, info)) {
            	closeProgress();
            	// A non-empty pay type shows a paying message, an empty one a message about
            	// fetching a verification code.
            	if (strPayType.length() > 0) {
            		mProgress = BaseHelper.showProgress(activity, null, "正在支付", false, true);
            	} else {
            		mProgress = BaseHelper.showProgress(activity, null, "正在获取验证码", false, true);	
                }	
            }
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Returns false and does nothing while an earlier post is in flight; otherwise starts a thread
	 * and returns true at once, with the result arriving later on mHandler.
	 */
	public boolean pay(final String strUrl, final String strOrderInfo) {
		if (mbPaying)
			return false;
		mbPaying = true;

		Log.v(TAG, strUrl+"?"+strOrderInfo);
		
		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] byteReq = strOrderInfo.getBytes();
					byte[] resp = httpPost(strUrl, byteReq);
					
					Message msg = new Message();
					msg.what = 0;
					msg.obj = resp;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					
					Message msg = new Message();
					msg.what = 1;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);
				}
				
				// Cleared only after the message is queued, whether the post succeeded or threw.
				mbPaying = false;
			}
		}).start();
		
		return true;
	}
	
}
