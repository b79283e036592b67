/*
 * Builds a payment-gateway order URL from an OrderInfo and opens it in WapPayActivity, passing the
 * order as a JSON string from PurchaseConfig. orderByWeb launches with supportFlag false, so the
 * activity reports nothing back. orderByWebAlone adds aid, pid and the MM id to the URL and
 * launches with supportFlag true, so the result reaches Purchase when the page closes.
 */
package com.google.purchase.web;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseConfig;

import java.io.UnsupportedEncodingException;

public class WebPay {
	OrderInfo mOrderInfo;
	
	/**
	 * 网址配置
	 */
	private String getOrderUrl(int pay_mode,String username, int price,int alitype){
		// Only pay mode 1 has an address. Any other mode gives an empty string, which is not null
		// and so passes the caller's check. Example: mode 1, username u1, price 600 and alitype 0
		// give .../alimit?username=u1&price=600&alitype=0.
		String value = "";
		if (1 == pay_mode) {
			value = "http://orders.example:8998/alimit" + "?" + "username=" + username + "&price="
					+ price + "&alitype="+alitype;
		}
		String recvStr = null;
		try {
			// The default-charset bytes are decoded again as UTF-8, and null comes back only if
			// that charset lookup throws.
			recvStr = new String(value.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return recvStr;
	}
	
	/**
	 * 网址配置 单独支付宝web版，携带aid和pid参数
	 */
	private String getAloneOrderUrl(int pay_mode,String username, int price,int alitype,String aid,String pid){
		String value = "";
		String mmid = Purchase.getMMID(Purchase.getInstance().getContext());
		// A missing MM id becomes an empty mid parameter rather than the text null.
		mmid=mmid==null?"":mmid;
		if (1 == pay_mode) {
			value = "http://orders.example:8998/aComit" + "?" + "username=" + username + "&price="
					+ price + "&alitype="+alitype+"&aid="+aid+"&pid="+pid+"&mid="+mmid;
		}
		String recvStr = null;
		try {
			recvStr = new String(value.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return recvStr;
	}
	
	public WebPay(){
	}
	public void orderByWeb(Activity act, OrderInfo orderInfo) {
		mOrderInfo = orderInfo;
		// The order id fills both id arguments, and the price is passed as a decimal string.
		String jsonString = PurchaseConfig.getOrderJsonString(orderInfo.getOrderId(), orderInfo.getOrderId(), orderInfo.getPrice()+"", orderInfo.getPaymode(), orderInfo.getPaycode());
		
		Intent intent = new Intent(act, WapPayActivity.class);
		String stringUrl = getOrderUrl(orderInfo.getPaymode(), orderInfo.getUserName(),
				orderInfo.getPrice(), orderInfo.getConfirmCodeFlag());
		if(stringUrl ==null){
			Toast.makeText(act, "地址错误", Toast.LENGTH_LONG).show();
			return;
		}
		
		intent.putExtra("jsonString",jsonString);
		intent.putExtra("linkUrl",  stringUrl);
		intent.putExtra("supportFlag", false);
		act.startActivity(intent);
	}
	
	
	public void orderByWebAlone(Activity act, OrderInfo orderInfo,String aid,String pid) {
		mOrderInfo = orderInfo;
		String jsonString = PurchaseConfig.getOrderJsonString(orderInfo.getOrderId(), orderInfo.getOrderId(), orderInfo.getPrice()+"", orderInfo.getPaymode(), orderInfo.getPaycode());
		
		Intent intent = new Intent(act, WapPayActivity.class);
		String stringUrl = getAloneOrderUrl(orderInfo.getPaymode(), orderInfo.getUserName(),
				orderInfo.getPrice(), orderInfo.getConfirmCodeFlag(),aid,pid);
		if(stringUrl ==null){
			Toast.makeText(act, "地址错误", Toast.LENGTH_LONG).show();
			return;
		}
		
		intent.putExtra("jsonString",jsonString);
		intent.putExtra("linkUrl",  stringUrl);
		intent.putExtra("supportFlag", true);
		act.startActivity(intent);
	}

}
