package com.google.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.purchase.ui.BPUtil;
import com.google.purchase.ui.OtherPayDlg;
import com.google.purchase.uppay.UpPayActivity;
import com.google.purchase.web.WapPayActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;
import mm.sms.purchasesdk.SMSPurchase;
import wb.module.iap.AppHarness;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

/**
 * The qpay purchase screens, reached as the game reaches them: PayHelper.payIAP(id, 0, 2, ...)
 * with feedata_qpay.xml's orders 0 (SMS, asks for the code), 1 (SMS) and 2 (Alipay, UnionPay,
 * Tenpay and cards).
 */
public class QpayTest extends AppHarness {
	/**
	 * The activity from initIAP; the activities started by the pay flow are read from it.
	 */
	private Activity game;

	/** Initialises the module and opens the purchase dialog for the order at that index. */
	private OtherPayDlg pay(String operator, int index) throws Exception {
		sim(operator);
		game = initIAP();
		// Drops the UpPayActivity that init started, so getNextStartedActivity sees only the pay
		// flow's.
		shadowOf(game).clearNextStartedActivities();
		// 0 means the purchase dialog was opened.
		assertEquals(0, PayHelper.getInstance().payIAP(index, 0, 2, listener));
		// The dialog is shown synchronously, so it is already the latest one.
		return (OtherPayDlg) ShadowDialog.getLatestDialog();
	}

	private static View root(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	private static void click(Dialog dialog, String text) {
		View view = find(root(dialog), text(text));
		assertNotNull(text, view);
		view.performClick();
	}

	/** Clicks the picture of the pay-type button labelled text. */
	private static void clickPayType(Dialog dialog, String text) {
		((View) find(root(dialog), text(text)).getParent()).findViewById(1).performClick();
	}

	private static EditText field(Dialog dialog, int n) {
		int[] seen = { 0 };
		// Returns the nth EditText in view order, counted from 0.
		return find(root(dialog), v -> v instanceof EditText && seen[0]++ == n);
	}

	private void assertAnswer(String call, String code) {
		assertEquals(call, listener.last());
		assertEquals(code, listener.data.get(PayResultListener.RETURNCODE));
		// Every qpay answer carries pay type "0".
		assertEquals("0", listener.data.get(PayResultListener.PAYTYPE));
	}

	@Test
	public void smsPageChecksTheCodeInTheImageThenBuysBySms() throws Exception {
		OtherPayDlg dialog = pay("46000", 0);
		String code = BPUtil.getInstance().getCode();
		// Picks a wrong code that surely differs from the drawn one.
		field(dialog, 0).setText(code.equals("0000") ? "1111" : "0000");
		click(dialog, "确 认 支 付");
		// A wrong code keeps the dialog open and shows the error text.
		assertNotNull(find(root(dialog), text("验证码错误!!!")));
		assertTrue(dialog.isShowing());

		field(dialog, 0).setText(code);
		click(dialog, "确 认 支 付");
		assertFalse(dialog.isShowing());
		idle();
		// Until billingResult is set to ORDER_OK, the SMS buy answers failed.
		assertAnswer("onFailed", "" + Purchase.BILLING_FAILED);
		assertEquals("QP001", listener.data.get(PayResultListener.PAYCODE));

		SMSPurchase.billingResult = SMSPurchase.ORDER_OK;
		nextPay();
		PayHelper.getInstance().payIAP(1, 0, 2, listener);
		// Order 1 asks for no code, so confirm is clicked directly.
		click(ShadowDialog.getLatestDialog(), "确 认 支 付");
		idle();
		assertAnswer("onSuccess", "" + Purchase.BILLING_OK);
		assertEquals("QP002", listener.data.get(PayResultListener.PAYCODE));
	}

	@Test
	public void backButtonCancels() throws Exception {
		OtherPayDlg dialog = pay("46000", 1);
		// The back button is the only clickable image.
		ImageView back = find(root(dialog), v -> v instanceof ImageView && v.hasOnClickListeners());
		back.performClick();
		idle();
		assertFalse(dialog.isShowing());
		// Back sends what 2, which is a cancel carrying the order's paycode.
		assertAnswer("onCancel", "" + Purchase.BILLING_CANCELLED);
		assertEquals("QP002", listener.data.get(PayResultListener.PAYCODE));
	}

	@Test
	public void alipayWebPageReportsPaidOrBack() throws Exception {
		OtherPayDlg dialog = pay("46000", 2);
		clickPayType(dialog, "支付宝支付");
		assertFalse(dialog.isShowing());
		Intent web = shadowOf(game).getNextStartedActivity();
		assertEquals(WapPayActivity.class.getName(), web.getComponent().getClassName());
		// Price is in fen (3000). The username is the IMSI set by sim. alitype is 0.
		assertTrue(web.getStringExtra("linkUrl"), web.getStringExtra("linkUrl").endsWith(
				"?username=460001234567890&price=3000&alitype=0&aid=qpay_app&pid=1001&mid=12345678"));

		WapPayActivity page = Robolectric.buildActivity(WapPayActivity.class, web).setup().get();
		WebView webView = find(page.getWindow().getDecorView(), v -> v instanceof WebView);
		// A finished page whose URL ends in paysuccess.jsp counts as paid.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://pay.example/paysuccess.jsp");
		idle();
		assertTrue(page.isFinishing());
		assertAnswer("onSuccess", "" + Purchase.BILLING_OK);
		assertEquals("QP003", listener.data.get(PayResultListener.PAYCODE));

		page = Robolectric.buildActivity(WapPayActivity.class, web).setup().get();
		// Backing out of the page reports failed, not cancelled.
		page.onBackPressed();
		idle();
		assertTrue(page.isFinishing());
		assertAnswer("onFailed", "" + Purchase.BILLING_FAILED);
	}

	/** Runs the UnionPay plugin's screen for the UpPayActivity the order server's answer opened. */
	private UpPayActivity unionPay() throws Exception {
		clickPayType(pay("46000", 2), "银联支付");
		ShadowActivity shadowGame = shadowOf(game);
		// The order server answers on another thread, so idle until an activity is started.
		idleUntil(() -> shadowGame.peekNextStartedActivity() != null);
		Intent started = shadowGame.getNextStartedActivity();
		assertEquals(UpPayActivity.class.getName(), started.getComponent().getClassName());
		// Request 0 is init's channel post, so the order request is at index 1.
		assertEquals("/uppay {d=3, v=30}", GameServer.requests.get(1));
		return Robolectric.buildActivity(UpPayActivity.class, started).setup().get();
	}

	@Test
	public void unionPayTakesThePluginsAnswer() throws Exception {
		// Makes the plugin screen hand back success.
		UPPayAssistEx.payResult = "success";
		UpPayActivity upPay = unionPay();
		ShadowActivity.IntentForResult plugin = shadowOf(upPay).getNextStartedActivityForResult();
		PayActivity pluginScreen = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
		shadowOf(upPay).receiveResult(plugin.intent, shadowOf(pluginScreen).getResultCode(),
				shadowOf(pluginScreen).getResultIntent());
		idle();
		assertTrue(upPay.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertAnswer("onSuccess", "" + Purchase.BILLING_OK);
	}

	@Test
	public void unionPayWithoutThePluginFails() throws Exception {
		UPPayAssistEx.pluginInstalled = false;
		UpPayActivity upPay = unionPay();
		// Without the plugin an install offer is shown; declining it fails the order.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(upPay.isFinishing());
		assertAnswer("onFailed", "" + Purchase.BILLING_FAILED);
	}

	@Test
	public void phoneCardIsSentToTheCardServer() throws Exception {
		OtherPayDlg dialog = pay("46000", 2);
		clickPayType(dialog, "移动充值卡");
		field(dialog, 0).setText("12345678901234567");
		field(dialog, 1).setText("123456789012345678");
		click(dialog, "确 认 支 付");
		// The card request runs off the main thread; its outcome arrives as a toast.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("/card {d=3, kd=SZX, kn=12345678901234567, kp=123456789012345678, kv=50, "
				+ "username=460001234567890}", GameServer.requests.get(1));
		assertEquals("请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutSimThePhoneBillIsPaidWithTheTextedCode() throws Exception {
		for (boolean paid : new boolean[] { false, true }) {
			GameServer.billPaid = paid;
			// An empty operator means no SIM, so the SMS page asks for a phone number and a texted
			// code.
			OtherPayDlg dialog = pay("", 0);
			field(dialog, 0).setText("13800000000");
			click(dialog, "获 取 验 证 码");
			idleUntil(() -> find(root(dialog), text("请输入验证码:")) != null);
			field(dialog, 0).setText("6543");
			click(dialog, "确 认 支 付");
			assertFalse(dialog.isShowing());
			// The bill's answer comes from a worker thread, so wait for the listener.
			idleUntil(() -> listener.data != null);
			assertAnswer(paid ? "onSuccess" : "onFailed",
					"" + (paid ? Purchase.BILLING_OK : Purchase.BILLING_FAILED));
			assertEquals("/cmgb {d=1, p=13800000000, s=6543, v=200}",
					GameServer.requests.get(GameServer.requests.size() - 1));
			// Reset so that the next round's wait cannot pass on old data.
			listener.data = null;
			// Torn down so that the next round initialises afresh.
			PayHelper.getInstance().onDestroy(app);
			nextPay();
		}
	}

	@Test
	public void rechargeDialogListsTheQueue() throws Exception {
		sim("46000");
		initIAP();
		// A null order makes the dialog list the queue.
		Purchase.getInstance().order(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView sms = find(root(dialog), v -> v instanceof GridView);
		// Orders 0 and 1 are SMS orders; order 2 is not.
		assertEquals(2, sms.getAdapter().getCount());
		GridView others = find(root(dialog), v -> v instanceof GridView && v != sms);
		ListAdapter choices = others.getAdapter();
		assertEquals(6, choices.getCount());
		assertNotNull(find(root(dialog), text("请选择支付方式")));

		// Tenpay's page only closes the dialog.
		others.performItemClick(choices.getView(2, null, others), 2, 2);
		assertNotNull(find(root(dialog), text("财付通支付")));
		// Tenpay's confirm closes the dialog without any billing event, so listener.data stays
		// null.
		click(dialog, "确 认 支 付");
		idle();
		assertFalse(dialog.isShowing());
		assertNull(listener.data);

		Purchase.getInstance().order(null);
		dialog = ShadowDialog.getLatestDialog();
		GridView smsAgain = find(root(dialog), v -> v instanceof GridView);
		// Picking the second SMS order shows its content text.
		smsAgain.performItemClick(smsAgain.getAdapter().getView(1, null, smsAgain), 1, 1);
		assertNotNull(find(root(dialog), text("购买800金币，信息费6元，通过短信代收。")));
	}

	@Test
	public void smsSdkIsInitialisedBehindTheGame() throws Exception {
		Robolectric.buildActivity(UpPayActivity.class,
				new Intent(app, UpPayActivity.class).putExtra("ctlFlag", "initial")).setup();
		idle();
		// The "initial" start records its time in RecordInitTime.
		assertTrue(app.getSharedPreferences("RecordInitTime", 0).getLong("mills", 0) > 0);
	}
}
