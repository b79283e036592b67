package wb.module.iap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.daemonservice.MMPayUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import gameserver.GameServer;
import wb.gc.kxppl.djb.bubbleDragon;
import wb.module.extra.ExitCallBackListener;

/**
 * Puts the stand-ins back to their unpaid answers and the module to its first state before each
 * test, and drives the app as the host and the game do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected Application app;
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty Recorder and
	 * exit list.
	 */
	protected Recorder listener = new Recorder();
	/** What the exit dialog told exitListener. */
	protected List<String> exits = new ArrayList<String>();
	protected ExitCallBackListener exitListener = new ExitCallBackListener() {
		@Override
		public void cancel() {
			exits.add("cancel");
		}

		@Override
		public void exit() {
			exits.add("exit");
		}
	};

	/** Records what a PayResultListener is told, e.g. "onSuccess" and the map. */
	public static class Recorder implements PayResultListener {
		public final List<String> calls = new ArrayList<String>();
		public HashMap<String, String> data;
		public MMPayUtils.SwitchParam param;

		@Override
		public void onCancel(HashMap<String, String> data) {
			calls.add("onCancel");
			this.data = data;
		}

		@Override
		public void onChlSendFinish(MMPayUtils.SwitchParam param) {
			calls.add("onChlSendFinish");
			this.param = param;
		}

		@Override
		public void onFailed(HashMap<String, String> data) {
			calls.add("onFailed");
			this.data = data;
		}

		@Override
		public void onInitSdk(int res) {
			calls.add("onInitSdk " + res);
		}

		@Override
		public void onSuccess(HashMap<String, String> data) {
			calls.add("onSuccess");
			this.data = data;
		}

		public String last() {
			return calls.isEmpty() ? null : calls.get(calls.size() - 1);
		}
	}

	@Before
	public void resetModule() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Drops the PayHelper singleton left by the previous test. After onDestroy, getInstance
		// hands out a new instance with no payer.
		PayHelper.getInstance().onDestroy(app);
		// Clears the stored play times (k2, k3) so gift checks start from zero.
		app.getSharedPreferences("helper", 0).edit().clear().commit();
		// Tests change Switcher fields directly, so a fresh SwitchParam replaces it.
		MMPayUtils.Switcher = new MMPayUtils.SwitchParam();
		// Every payment SDK starts out failing or refusing. A test that expects a success sets its
		// SDK first.
		cn.cmgame.billing.api.GameInterface.billingResult = cn.cmgame.billing.api.BillingResult.FAILED;
		cn.cmgame.billing.api.GameInterface.musicEnabled = true;
		cn.egame.terminal.paysdk.EgamePay.result = cn.egame.terminal.paysdk.EgamePay.FAILED;
		mm.purchasesdk.Purchase.billingStatus = mm.purchasesdk.Purchase.ORDER_FAILED;
		mm.sms.purchasesdk.SMSPurchase.billingResult = mm.sms.purchasesdk.SMSPurchase.ORDER_FAILED;
		com.unicom.dcLoader.Utils.payResult = com.unicom.dcLoader.Utils.FAILED;
		com.unionpay.UPPayAssistEx.payResult = "fail";
		com.unionpay.UPPayAssistEx.pluginInstalled = true;
		com.ffcs.inapppaylib.PayHelper.result = com.ffcs.inapppaylib.PayHelper.FAILED;
		com.estore.ui.CTEStoreSDKActivity.resultCode = 1;
		com.tencent.mm.sdk.openapi.WXAPIFactory.answer =
				com.tencent.mm.sdk.modelbase.BaseResp.ErrCode.ERR_AUTH_DENIED;
		com.chinaMobile.MobileAgent.events.clear();
		cn.egame.terminal.sdk.log.EgameAgent.events.clear();
		com.unicom.dcLoader.Utils.events.clear();
		// Server defaults: qpay off, no gift sequence, gift delay -1.
		GameServer.qpayOnOff = 0;
		GameServer.giftSequence = "";
		GameServer.giftDelay = -1;
		GameServer.billPaid = false;
		GameServer.cardAccepted = false;
		GameServer.requests.clear();
		// Started last, after the values it serves are in place.
		GameServer.start();
	}

	/** Puts a ready SIM of that operator code (46000 China Mobile) in the device; "" for none. */
	protected void sim(String operator) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(operator);
		// An empty operator means an absent SIM and a null subscriber id. Otherwise the id is the
		// operator plus ten digits, e.g. "46000" gives "460001234567890".
		shadowOf(tm).setSimState(operator.length() > 0 ? TelephonyManager.SIM_STATE_READY
				: TelephonyManager.SIM_STATE_ABSENT);
		shadowOf(tm).setSubscriberId(operator.length() > 0 ? operator + "1234567890" : null);
	}

	/** Launches the game from the launcher. */
	protected ActivityController<bubbleDragon> launch() {
		// ACTION_MAIN with CATEGORY_LAUNCHER is the intent the launcher sends. setup() runs
		// create, start and resume.
		return Robolectric.buildActivity(bubbleDragon.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
	}

	/**
	 * A plain activity with PayHelper initialised on it, as the game does, once the channel
	 * server has answered.
	 */
	protected Activity initIAP() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayHelper.getInstance().initIAP(activity, listener);
		// Returns only after the channel answer, so payers and fee type are set when the caller
		// continues.
		idleUntil(() -> listener.calls.contains("onChlSendFinish"));
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms give the ten seconds. On timeout it returns quietly and the caller's
		// assertions fail.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		// One more pass runs whatever was posted just as the condition became true.
		idle();
	}

	/** Lets PayHelper take the next payIAP call (it refuses a second one within 500 ms). */
	protected static void nextPay() throws InterruptedException {
		// 510 ms is 10 ms past the 500 ms window, so timing jitter cannot trigger a refusal.
		Thread.sleep(510);
	}

	/** The first view below root that matches. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View root, Predicate<View> test) {
		// Depth first, root before its children. Returns null when nothing matches.
		if (test.test(root)) {
			return (T) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), test);
				if (found != null) {
					return (T) found;
				}
			}
		}
		return null;
	}

	public static Predicate<View> text(String text) {
		// Exact match on the shown text. Views that are not TextViews never match.
		return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
	}
}
