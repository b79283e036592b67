package com.google.purchase.uppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.chinaMobile.MobileAgent;
import com.google.extra.FeeInfo;
import com.google.purchase.MmSmsListener;
import com.unionpay.UPPayAssistEx;

import java.util.Random;

import mm.sms.purchasesdk.SMSPurchase;

public class UpPayActivity extends Activity {
	private static final String TAG = "UpPayActivity";
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_VALID = 0;
	private static final int PLUGIN_NEED_UPGRADE = 2;

	SMSPurchase mSmsPurchase;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int ret = -1;
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				ret = 0;
			} else if (str.equalsIgnoreCase("fail")) {
				ret = -1;
			} else if (str.equalsIgnoreCase("cancel")) {
				ret = -2;
			}
		}
		UpPay.sendResult(ret);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		Log.i(TAG, "onCreate");
		Intent intent = this.getIntent();
		String flag = intent.getStringExtra("ctlFlag");
		Log.i(TAG, "flag=" + flag);
		if(flag != null && flag.equals("initial")){
			initSmsMM();
			moveTaskToBack(false);
		}else{
			String tn = intent.getStringExtra("tn");
			if (tn != null) {
				startUpPay(tn);
			}
		}
			
	}

	private void gotoMainActivity() {
		Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(
				this.getPackageName());
		startActivity(LaunchIntent);
	}

	private void initSmsMM() {
		FeeInfo info = new FeeInfo();
		if (info.loadXmlFile(this, "feedata.xml") == 0) {
			String appid = info.getmAppId();
			String appkey = info.getmAppKey();
			if(mSmsPurchase == null){
				mSmsPurchase = SMSPurchase.getInstance();
				mSmsPurchase.setAppInfo(appid, appkey, 2);
				mSmsPurchase.smsInit(this, new MmSmsListener(this));
			}
		}
	}

	// 记录初始化时间点
	private void recordInitMills() {
		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences("RecordInitTime", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("mills", System.currentTimeMillis());
		editor.commit();
	}

	private void startUpPay(String tn) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, "00");
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			Log.e(TAG, " plugin not found or need upgrade!!!");

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					UPPayAssistEx.installUPPayPlugin(UpPayActivity.this);
					UpPay.sendResult(-1);
					UpPayActivity.this.finish();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					UpPay.sendResult(-1);
					UpPayActivity.this.finish();
					dialog.dismiss();
				}
			});
			builder.create().show();
		} 
		Log.e(TAG, "" + ret);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		MobileAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		MobileAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			Log.i(TAG, "onTouchEvent");
			finish();
		}
		return super.onTouchEvent(event);
	}

	static UpPayActivity mInstance;

	/**
	 * toast 显示及关闭界面
	 * 
	 * */
	static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:{
				Toast.makeText(mInstance, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case 3:{
				mInstance.finish();
				break;
			}
			default:
				break;
			}
		}
	};
	public void showUIToast(String text) {
		Message msg = mHandler.obtainMessage(2);
		msg.obj = text;
		msg.sendToTarget();
	}

	// 随机延时 1 到 15 分钟后关闭界面
	public void timerCancle(){
		recordInitMills();
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					Log.i(TAG, "timerCancle thread");
					int minutes = Math.abs(new Random(System.currentTimeMillis()).nextInt());
					minutes %= 15;minutes+=1;
					int minuteMillis = 60000;
					Log.i(TAG, "sleep="+minuteMillis*minutes);
					sleep(minuteMillis*minutes);
					
					Log.i(TAG, "timerCancle exit");
					mHandler.obtainMessage(3).sendToTarget();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
