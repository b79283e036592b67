/*
 * Hosts a payment web page in a full-screen WebView and turns the pages it reaches into a decision
 * about closing and an order result. onCreate loads the URL passed in the launching intent, and
 * the inner client checks each finished page. The login page and the asynchronous-result page let
 * Back close the screen. The result page and the success page mark the order paid, and the success
 * page closes at once. When the intent's supportFlag is true, closing through Back or the success
 * page reports the result to Purchase through sendPurchaseMessage.
 */
package com.google.purchase.web;

import android.app.Activity;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.purchase.Purchase;

public class WapPayActivity extends Activity {

	@Override
	public void onBackPressed() {
		// Back walks the web history first. Only when no history is left, or a page has already
		// allowed leaving, does the same press close the screen.
		if (couldGoback == false) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				couldGoback = true;
			}
		}

		if (couldGoback) {
			// isOrderOk is true only after a result or success page has finished loading, so
			// leaving earlier reports a failure.
			if (supportFlag)
				sendPurchaseMessage(isOrderOk);
			finish();
		}
	}

	private WebView mWebView = null;
	RelativeLayout rootLayout;
	ProgressBar mProgressBar = null;

	/**
	 * 是否可后退
	 */
	boolean couldGoback = false;
	boolean isOrderOk = false;
	boolean supportFlag = false;

	/**
	 * Tracks load errors so that a page that failed neither hides the spinner nor changes the Back
	 * and result flags.
	 */
	private class HelloWebViewClient extends WebViewClient {
		/**
		 * error
		 */
		private int isOnError = 0;

		@Override
		public void onPageFinished(WebView webView, String url) {
			Log.d("WapPay", "onPageFinished" + url);

			// isOnError is set by onReceivedError and cleared only when a link is followed, so a
			// page that reported an error leaves the spinner and the flags as they were.
			if (isOnError == 0) {
				webView.requestFocus();
				if (mProgressBar != null) {
					rootLayout.removeView(mProgressBar);
					mProgressBar = null;
				}

				// 登录页面可回退
				if (url.contains("wappaygw.alipay.com/cashier/wapcashier_login")) {
					couldGoback = true;
				} else if (url.contains("asyn_payment_result")) {
					couldGoback = true;
					isOrderOk = true;
				} else if (url.contains("paysuccess.jsp")) {
					// The success page reports and closes without waiting for Back, and returns
					// before the superclass call.
					isOrderOk = true;
					if (supportFlag)
						sendPurchaseMessage(isOrderOk);
					finish();
					return;
				} else {
					// Any other page makes Back walk the web history again.
					couldGoback = false;
				}
			}
			super.onPageFinished(webView, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load instead of proceeding.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d("WapPay", "onReceivedError:" + failingUrl);
			isOnError = 1;
		}

		// 跳转页面函数
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			isOnError = 0;
			// Every non-empty link is loaded in this same WebView, and returning true keeps the
			// system from handling it. An empty link is dropped.
			if (url.length() > 0)
				view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = new RelativeLayout(this);
		ViewGroup.LayoutParams mainParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(mainParam);
		rootLayout.setBackgroundColor(Color.WHITE);
		setContentView(rootLayout);

		mProgressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		mProgressBar.setLayoutParams(progressParam);

		mWebView = new WebView(this);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setUseWideViewPort(true); // 关键点
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X) AppleWebKit/420.1 (KHTML, like Gecko) Version/3.0 Mobile/4A93 Safari/419.3");

		String linkUrl = getIntent().getStringExtra("linkUrl");
		// supportFlag defaults to false when the extra is absent, which turns off result
		// reporting.
		supportFlag = getIntent().getBooleanExtra("supportFlag", false);
		if (null != linkUrl) {
			mLinkUrl = linkUrl;
			mWebView.loadUrl(mLinkUrl);
		} else {
			Toast.makeText(this, "地址不存在", Toast.LENGTH_SHORT).show();
			// Without a URL the screen is asked to close, but the rest of onCreate still runs.
			finish();
		}

		mWebView.setWebViewClient(new HelloWebViewClient());

		rootLayout.removeAllViews();
		// The centred spinner stays until the first error-free page finishes.
		rootLayout.addView(mProgressBar);
		rootLayout.addView(mWebView);

	}

	String mLinkUrl;

	void sendPurchaseMessage(boolean isSuc) {
		Message msg = new Message();
		msg.obj = getIntent().getStringExtra("jsonString");
		// The message carries what 160, arg1 set to Purchase's success or failure code, and the
		// order JSON from the intent as obj.
		msg.what = 160;
		if (isSuc)
			msg.arg1 = Purchase.BILLING_OK;
		else
			msg.arg1 = Purchase.BILLING_FAILED;
		Purchase.getInstance().sendPurchaseMessage(msg);
	}
}
