package com.google.purchase.uppay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;
import com.google.purchase.alipay.BaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpPay {
	private static UpPay mupPay = null;
	OrderInfo mOrderInfo;
	Activity activity;
	private ProgressDialog mProgress = null;
	boolean mbPaying = false;
	static String TAG = "UpPay";

	public UpPay(Activity activity) {
		this.activity = activity;
		mupPay = this;
	}

	public static UpPay getInstance() {
		return mupPay;
	}

	/**
	 * 检查订单参数是否齐全
	 * 
	 * @return
	 */
	private boolean checkInfo() {
		String strPartner = UpPayConfig.D;
		String strPrice = UpPayConfig.V;
		if ((strPartner != null) && strPartner.length() > 0)
			if ((strPrice != null) && strPrice.length() > 0)
				return true;

		return false;
	}

	/**
	 * 向服务器提交订单，获取流水号后启动银联支付
	 * 
	 * @param context
	 * @param info
	 */
	public void orderByUp(Activity context, OrderInfo info) {
		mOrderInfo = info;
		int price = mOrderInfo.getPrice() / 100;
		String partner = mOrderInfo.getOrderId();
		UpPayConfig.D = "" + partner.replaceAll("_", "");
		UpPayConfig.V = "" + price;
		
		try {
			if (checkInfo()) {
				String strOrderInfo = UpPayConfig.getOrderInfo();
				String value = Base64.encodeToString(strOrderInfo.getBytes(),
						Base64.DEFAULT);
				String decodeString = new String(Base64.decode(value,
						Base64.DEFAULT));
				Log.v(TAG, "value=" + value);
				Log.v(TAG, "value=" + decodeString);
				strOrderInfo = "value=" + value;
				boolean bStart = pay(UpPayConfig.REQUEST_URL, strOrderInfo);
				if (bStart) {
					closeProgress();
					mProgress = BaseHelper.showProgress(context, null,
							"正在支付...", false, true);
				}
			}
		} catch (Exception ex) {

		}
	}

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

	public boolean pay(final String strUrl, final String strOrderInfo) {
		if (mbPaying) {
			return false;
		}
		mbPaying = true;
		Log.v(TAG, strUrl + "?" + strOrderInfo);
		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] data = httpPost(strUrl, strOrderInfo.getBytes());
					Message msg = new Message();
					msg.what = 0;
					msg.obj = data;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);
				}
				mbPaying = false;
			}
		}).start();

		return true;
	}

	/**
	 * 
	 * POST请求URL获取内容
	 * 
	 * @param strUrl
	 * 
	 * @param data
	 * 
	 * @return
	 */

	public byte[] httpPost(String strUrl, byte[] data) {

		byte[] retData = null;

		try {

			URL url = new URL(strUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(180 * 1000);

			conn.setRequestProperty("accept", "*/*");

			conn.setRequestProperty("connection", "Keep-Alive");

			conn.setDoOutput(true);

			conn.setDoInput(true);

			conn.connect();

			OutputStream output = conn.getOutputStream();

			output.write(data);

			output.flush();

			output.close();

			InputStream input = conn.getInputStream();

			byte[] len = new byte[4096];

			int res = 0;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			DataOutputStream daos = new DataOutputStream(baos);

			while ((res = input.read(len)) > 0) {

				daos.write(len, 0, res);

			}

			retData = baos.toByteArray();

			daos.close();

			input.close();

		} catch (MalformedURLException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return retData;

	}

	private void startPay(String tn) {
		Intent intentPay = new Intent(activity, UpPayActivity.class);
		intentPay.putExtra("tn", tn);
		activity.startActivity(intentPay);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			closeProgress();
			switch (msg.what) {
			case 0: {
				byte[] data = (byte[]) msg.obj;
				String strRet = "";
				if (data != null)
					strRet = new String(data);

				Log.v(TAG, strRet);
				// <xml>
				// <resultCode>0</resultCode>
				// <resultNum>2013101616533355015313</resultNum>
				// </xml>
				String str = "<resultCode>0</resultCode>";
				int nCode = strRet.indexOf(str);
				if (nCode > -1) {
					String strResultNum = getResultValue(strRet,
							"<resultNum>", "</resultNum>");
					startPay(strResultNum);
				} else {
					sendResult(-1);
				}
			}
				break;
			default:
				break;
			}
		}
	};

	private String getResultValue(String strResult, String strBegin,
			String strEnd) {
		int nBegin = strResult.indexOf(strBegin);
		String strValue = null;
		if (nBegin > -1) {
			int nValue = nBegin + strBegin.length();
			int nEnd = strResult.indexOf(strEnd);
			if (nEnd > -1) {
				strValue = strResult.substring(nValue, nEnd);
			}
		}
		return strValue;
	}

	public static void sendResult(int ret) {
		if(mupPay != null) {
			int paymode = mupPay.mOrderInfo.getPaymode();
			String id = mupPay.mOrderInfo.getOrderId();
			String json = PurchaseConfig.getOrderJsonString(id,id,
					mupPay.mOrderInfo.getPrice()+"", paymode, mupPay.mOrderInfo.getPaycode());
			Message msg = new Message();
			msg.what = 160;
			msg.obj = json;
			if(ret > -1){
				msg.arg1 = Purchase.BILLING_OK;
				mupPay.mOrderInfo.setPrice(Integer.parseInt(UpPayConfig.V));
				mupPay.mOrderInfo.setPartner(UpPayConfig.D);
				mupPay.mOrderInfo.setPaymode(2);
				Purchase.getInstance().sendPurchaseMessage("支付成功", msg);
			}else{
				msg.arg1 = 0;
				Purchase.getInstance().sendPurchaseMessage("支付失败", msg);
			}
			
			mupPay = null;
		}
	}
}
