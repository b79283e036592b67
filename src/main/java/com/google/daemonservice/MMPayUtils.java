package com.google.daemonservice;

import android.content.Context;

import com.google.purchase.Purchase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wb.module.iap.UserConfig;

/**
 * Sends the channel id to the channel server and keeps the switch values it answers.
 */
public class MMPayUtils {

	public interface OnChlSendListener {
		public void onChlSendFinish(SwitchParam param);
	}

	/**
	 * The switch values of the channel server.
	 */
	public static class SwitchParam {
		/** 0: payers chosen by operator; 2: the qpay payer; else a PayHelper fee type. */
		public int qpayOnOff = 0;
		/** Gift flags, comma-separated. */
		public String giftSequence = "";
		/** Seconds of play before gifts are controlled; -1: no server value. */
		public int giftDelay = -1;

		/**
		 * The index-th field of text, split at separator; "" when text has no such field, null
		 * when text is null.
		 */
		public static String contentOfIndex(String text, char separator, int index) {
			if (text == null) {
				return null;
			}
			// The separator goes into String.split as a regular expression, so '.' or '|' would
			// not split on that character. Limit -1 keeps trailing empty fields: "a,b," has three
			// fields and index 2 gives "".
			String[] fields = text.split(String.valueOf(separator), -1);
			// A negative or too-large index gives "" rather than throwing.
			return (index >= 0 && index < fields.length) ? fields[index].trim() : "";
		}
	}

	/** 渠道服务器地址 */
	public static String REQUEST_URL = "http://chl.example:8090/channel";

	/**
	 * Shared by every caller and written from the worker thread. A field keeps its default until
	 * some reply carries its tag.
	 */
	public static SwitchParam Switcher = new SwitchParam();

	/**
	 * Posts the ids on a worker thread, reads the switch values of the reply into Switcher and
	 * then tells the listener, whether a reply came or not.
	 */
	public static void sendChannelId(final Context context, final String projectId,
			final String appId, final OnChlSendListener listener) {
		// The post runs off the calling thread; Android refuses network access on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(REQUEST_URL)
							.openConnection();
					// A silent server ends the attempt after 10 s instead of blocking the thread
					// for good.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// Having a request body makes HttpURLConnection send a POST.
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(("projectId=" + projectId + "&appId=" + appId + "&mmid="
							+ Purchase.getMMID(context)).getBytes("utf-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						data.write(buf, 0, n);
					}
					in.close();
					String reply = data.toString("utf-8");
					// A tag missing from the reply leaves the value Switcher already holds.
					String value = UserConfig.getValue(reply, "<qpayOnOff>", "</qpayOnOff>");
					if (value != null) {
						// A non-numeric value throws here, so the fields after it are skipped; the
						// listener is still called.
						Switcher.qpayOnOff = Integer.parseInt(value.trim());
					}
					value = UserConfig.getValue(reply, "<giftSequence>", "</giftSequence>");
					if (value != null) {
						Switcher.giftSequence = value.trim();
					}
					value = UserConfig.getValue(reply, "<giftDelay>", "</giftDelay>");
					if (value != null) {
						Switcher.giftDelay = Integer.parseInt(value.trim());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success and after any exception, and runs on the worker thread.
				if (listener != null) {
					listener.onChlSendFinish(Switcher);
				}
			}
		}).start();
	}
}
