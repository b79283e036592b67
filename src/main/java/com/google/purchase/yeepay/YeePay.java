/*
 * Posts a Base64-encoded YeePay configuration to a fixed server on a background thread and tells
 * the user the outcome. orderByYee must run first, because it stores the OrderInfo that the
 * handler reads on every message. It then checks that all six YeePayConfig fields are filled and
 * calls pay, which starts at most one request at a time. The worker thread posts what 0 with the
 * response bytes, or what 1 if it throws, to mHandler. The handler shows a toast for what 0 or
 * passes a failure message to Purchase for what 1.
 */
package com.google.purchase.yeepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class YeePay {
	Activity activity;
	private ProgressDialog mProgress = null;
	static String TAG = "YeePay";
	
	public YeePay(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Dismissal errors are caught, so closing the dialog never throws.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * pay sets this flag before the thread starts and the thread clears it when it ends, so a
	 * second call during a request returns false.
	 */
	boolean mbPaying = false;
	/**
	 * Created without a looper argument, so messages are handled on the thread that built this
	 * YeePay, where the toasts are shown.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			final int paymode = mOrderInfo.getPaymode();
			final String jsonString = PurchaseConfig.getOrderJsonString(mOrderInfo.getOrderId(), mOrderInfo.getOrderId(), mOrderInfo.getPrice()+"", paymode, mOrderInfo.getPaycode());
			switch (msg.what) {
			case 0: // 成功
				byte[] bytesFromNet = (byte[])msg.obj;
				String strResult = "";
				if (null != bytesFromNet) {
					// httpPost returns null on network errors, which still arrives here as what 0
					// and leaves strResult empty.
					strResult = new String(bytesFromNet);
				}
				int pos = -1;
				if (null != strResult) {
					String tmpHead = "<resultCode>";
					// Success is judged only by the literal text <resultCode>1</resultCode>. For
					// example, an empty response leaves pos at -1 and shows the failure toast.
					pos = strResult.indexOf(tmpHead + "1</resultCode>");
					int resultMsgLen = ("<resultMsg>").length();
					int msgStart = strResult.indexOf("<resultMsg>");
					int msgEnd = strResult.indexOf("</resultMsg>");
					if (msgStart > -1 && msgEnd >= msgStart + resultMsgLen) {
						strResult.substring(msgStart + resultMsgLen, msgEnd);
					}
				}
				Message mess = new Message();
				mess.what = 160;
				mess.obj = jsonString;
				if(pos > -1)
					Toast.makeText(activity, "提交成功，1-10分钟到账，客服电话：000 - 00000000", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(activity, "请求失败，请检查网络", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Message mess1 = new Message();
				mess1.what = 160;
				mess1.obj = jsonString;
				// arg1 0, along with the text passed beside the message, describes the failure to
				// Purchase.
				mess1.arg1 = 0;
				Purchase.getInstance().sendPurchaseMessage("支付异常",mess1);
				break;
			default:
				break;
			}
		};
	};

	OrderInfo mOrderInfo;

	private boolean checkInfo() {
		if (YeePayConfig.D != null && YeePayConfig.D.length() > 0 &&
				YeePayConfig.KV != null && YeePayConfig.KV.length() > 0 &&
				YeePayConfig.KN != null && YeePayConfig.KN.length() > 0 &&
				YeePayConfig.KP != null && YeePayConfig.KP.length() > 0 &&
				YeePayConfig.KD != null && YeePayConfig.KD.length() > 0 &&
				YeePayConfig.UN != null && YeePayConfig.UN.length() > 0)
			return true;
		return false;
	}
	
	private boolean pay(final String strUrl, final String strOrderInfo) {
		if(mbPaying)
			return false;
		mbPaying = true;
		Log.v(TAG, strUrl);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// httpPost catches its own I/O errors, so only other exceptions, such as one
					// from a null body, reach the what 1 branch.
					byte[] bytes = httpPost(strUrl, strOrderInfo.getBytes());
					Message msg = new Message();
					msg.what = 0;
					msg.obj = bytes;					
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					
					Message msg = new Message();
					msg.what = 1;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);
				}
				// Cleared only after the message has been posted.
				mbPaying = false;
			}
		}).start();
		
		return true;
	}
	
	public String checkResultCode(String resultXML) {
		String tmpHead = "<resultCode>";
		String tmpTail = "</resultCode>";
		// Returns the text between the first opening tag and the first closing tag, so
		// <resultCode>1</resultCode> gives 1. It returns null if either tag is missing.
		int pos = resultXML.indexOf(tmpHead);
		if (pos > -1) {
			int hlen = (tmpHead).length();
			int start = pos + hlen;
			
			int end = resultXML.indexOf(tmpTail);
			if (end > -1)
				return resultXML.substring(start, end);
		}
		return null;
	}
	
	public byte[] httpPost(String strUrl, byte[] postBytes) {
		byte[] buffer = null;
		try {

			URL url = new URL(strUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// Allow Inputs
			conn.setDoInput(true);

			// Allow Outputs
			conn.setDoOutput(true);

			// Waits up to 180000 ms, three minutes, to connect. No read timeout is set.
			conn.setConnectTimeout(180000);

			// Request Headers
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

			// Output
			conn.connect();
			OutputStream output = conn.getOutputStream();
			output.write(postBytes);
			output.flush();
			output.close();

			// input
			InputStream inPut = conn.getInputStream();

			// Response Body.
			byte[] bRet = new byte[4096];
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(buf);
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			for (;;) {
				int nret = inPut.read(bRet);
				if (nret <= 0)
					break;
				out.write(bRet, 0, nret);
			}
			out.close();
			buffer = buf.toByteArray();
			inPut.close();
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Null when the URL is malformed or any I/O step fails.
		return buffer;
	}
	
	public void orderByYee(Activity act, OrderInfo orderInfo) {
		mOrderInfo = orderInfo;
		if (checkInfo()) {
			try {
				String configString = YeePayConfig.getConfigString();
				// Base64.DEFAULT wraps lines with newlines, and the encoded text becomes the
				// request body value=<encoded>.
				String value = Base64.encodeToString(configString.getBytes(), Base64.DEFAULT);
				String infoText = "value=" + value;				
				// A false return from pay while a request is running is ignored. A failed check or
				// a thrown exception ends the call without any message.
				pay(YeePayConfig.REQUEST_URL, infoText);
			} catch (Exception e) {
				
			}
		}
	}
}
