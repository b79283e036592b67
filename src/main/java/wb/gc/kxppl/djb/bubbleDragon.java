package wb.gc.kxppl.djb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.daemonservice.MMPayUtils;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

/**
 * The game's main activity: it sets the payment module going and hands its lifecycle on to
 * PayHelper. The game engine is not part of this project.
 */
public class bubbleDragon extends Activity {
	/**
	 * The latest created instance. onDestroy clears it only if it is still this one, so a newer
	 * instance is not lost.
	 */
	private static bubbleDragon mRunning;

	/**
	 * Only logs. AppStart waits for the line starting "onChlSendFinish", so keep that prefix.
	 */
	private PayResultListener mListener = new PayResultListener() {
		@Override
		public void onCancel(HashMap<String, String> data) {
			MDebug.Log("onCancel " + data);
		}

		@Override
		public void onChlSendFinish(MMPayUtils.SwitchParam param) {
			MDebug.Log("onChlSendFinish qpayOnOff=" + param.qpayOnOff + " giftSequence="
					+ param.giftSequence + " giftDelay=" + param.giftDelay);
		}

		@Override
		public void onFailed(HashMap<String, String> data) {
			MDebug.Log("onFailed " + data);
		}

		@Override
		public void onInitSdk(int res) {
			MDebug.Log("onInitSdk " + res);
		}

		@Override
		public void onSuccess(HashMap<String, String> data) {
			MDebug.Log("onSuccess " + data);
		}
	};

	/**
	 * Brings the running game back to the front.
	 */
	public static void enterLayer() {
		// Does nothing when no instance is alive.
		if (mRunning != null) {
			// REORDER_TO_FRONT moves the existing instance forward instead of creating another.
			mRunning.startActivity(new Intent(mRunning, bubbleDragon.class)
					.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRunning = this;
		// Sets Util.context and Param.context, which the IMSI, mmid and project-id lookups need.
		PayHelper.getInstance().initIAP(this, mListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayHelper.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayHelper.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		// PayHelper is released before the reference is cleared and before super.onDestroy.
		PayHelper.getInstance().onDestroy(this);
		if (mRunning == this) {
			mRunning = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PayHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
