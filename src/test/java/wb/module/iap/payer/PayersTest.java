package wb.module.iap.payer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import org.junit.Test;

import wb.module.iap.AppHarness;
import wb.module.iap.PayResultListener;

/**
 * How each payer reads its SDK's answer.
 */
public class PayersTest extends AppHarness {

	/**
	 * Every payer must return 0 when the payment starts. The SDK classes used here post their
	 * answer to the main looper, so the listener is read only after idle(). The pay type and id
	 * come back as strings.
	 */
	private void assertAnswer(String expected, Payer payer, int id) {
		assertEquals(0, payer.pay(id, 0, listener));
		idle();
		assertEquals(expected, listener.last());
		assertEquals(payer.payType() + "", listener.data.get(PayResultListener.PAYTYPE));
		assertEquals(id + "", listener.data.get(PayResultListener.PAYID));
	}

	@Test
	public void mmStatusesOfSuccessCancelAndFailure() throws Exception {
		sim("46000");
		Activity activity = initIAP();
		MmPayer payer = new MmPayer(activity);
		payer.init();
		// Three MM codes count as success and two as cancel. 1030001 stands for every other code,
		// which counts as failure.
		String[][] statuses = { { "1030000", "onSuccess" }, { "1020000", "onSuccess" },
				{ "1090003", "onSuccess" }, { "1030008", "onCancel" }, { "1090005", "onCancel" },
				{ "1030001", "onFailed" } };
		for (String[] status : statuses) {
			// Purchase reads billingStatus when the order is made, so it is set before each pay.
			mm.purchasesdk.Purchase.billingStatus = status[0];
			assertAnswer(status[1], payer, 1);
			assertEquals(status[0], listener.data.get(PayResultListener.RETURNCODE));
			assertEquals("30000800000102", listener.data.get(PayResultListener.PAYCODE));
			assertTrue(listener.data.get(PayResultListener.TRADEID).startsWith("MM"));
		}
		// With no SIM operator set, pay returns -3.
		sim("");
		assertEquals(-3, payer.pay(1, 0, listener));
	}

	@Test
	public void gmBillingResults() throws Exception {
		sim("46000");
		GmPayer gm = new GmPayer(initIAP());
		// Calling pay before init returns -1.
		assertEquals(-1, gm.pay(0, 0, listener));
		gm.init();
		int[] codes = { BillingResult.SUCCESS, BillingResult.CANCELLED, BillingResult.FAILED };
		String[] answers = { "onSuccess", "onCancel", "onFailed" };
		for (int i = 0; i < codes.length; i++) {
			GameInterface.billingResult = codes[i];
			assertAnswer(answers[i], gm, 0);
			assertEquals(codes[i] + "", listener.data.get(PayResultListener.RETURNCODE));
			assertEquals("001", listener.data.get(PayResultListener.PAYCODE));
		}
	}

	@Test
	public void egameCallbacks() throws Exception {
		sim("46003");
		EGamePayer egame = new EGamePayer(initIAP());
		// 7 stands for any code that is neither SUCCESS nor CANCEL, and such a code counts as
		// failure.
		int[] results = { EgamePay.SUCCESS, EgamePay.CANCEL, 7 };
		String[] answers = { "onSuccess", "onCancel", "onFailed" };
		for (int i = 0; i < results.length; i++) {
			EgamePay.result = results[i];
			assertAnswer(answers[i], egame, 0);
			assertEquals("TOOL1", listener.data.get(PayResultListener.PAYCODE));
		}
		// These are checked after the loop, so they hold the last, failing answer: the reason ends
		// with the code 7.
		assertEquals("支付失败7", listener.data.get(PayResultListener.REASON));
		assertEquals("7", listener.data.get(PayResultListener.RETURNCODE));
	}

	@Test
	public void unicomWoFlags() throws Exception {
		sim("46001");
		UniWoPayer wo = new UniWoPayer(initIAP());
		assertEquals(-1, wo.pay(0, 0, listener));
		wo.init();
		int[] flags = { Utils.SUCCESS, Utils.CANCEL, Utils.FAILED };
		String[] answers = { "onSuccess", "onCancel", "onFailed" };
		for (int i = 0; i < flags.length; i++) {
			Utils.payResult = flags[i];
			assertAnswer(answers[i], wo, 0);
		}
		assertEquals(-2, wo.pay(9, 1, listener));
	}

	@Test
	public void telecomStoreBillStates() throws Exception {
		sim("46003");
		CTEStorePayer store = new CTEStorePayer(initIAP());
		// This payer needs no init, and pay already returns 0.
		assertEquals(0, store.pay(0, 0, listener));
		int[] states = { 0, 3, 5 };
		String[] answers = { "onSuccess", "onCancel", "onFailed" };
		for (int i = 0; i < states.length; i++) {
			// The result comes straight through onActivityResult with the store screen's
			// resultCode extra. State 0 means paid, 3 means cancelled, and any other value means
			// failed. REASON keeps the raw state.
			store.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("resultCode", states[i]));
			assertEquals(answers[i], listener.last());
			assertEquals(states[i] + "", listener.data.get(PayResultListener.REASON));
			assertEquals("CTE0001", listener.data.get(PayResultListener.PAYCODE));
		}
	}

	@Test
	public void telecomOpenPlatformCodes() throws Exception {
		sim("46003");
		CTEOpenPayer open = new CTEOpenPayer(initIAP());
		assertEquals(-1, open.pay(0, 0, listener));
		open.init();
		assertEquals(-2, open.pay(9, 1, listener));
		// Only 292 is success and only 296 is cancel. 87, 293 and 294 all count as failure.
		int[] codes = { 87, 292, 293, 294, 296 };
		String[] answers = { "onFailed", "onSuccess", "onFailed", "onFailed", "onCancel" };
		for (int i = 0; i < codes.length; i++) {
			com.ffcs.inapppaylib.PayHelper.result = codes[i];
			assertAnswer(answers[i], open, 1);
			assertEquals(codes[i] + "", listener.data.get(PayResultListener.RETURNCODE));
			assertEquals("OPEN002", listener.data.get(PayResultListener.PAYCODE));
			assertTrue(listener.data.get(PayResultListener.TRADEID).startsWith("CT"));
		}
	}
}
