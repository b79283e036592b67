package wb.module.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.chinaMobile.MobileAgent;
import com.google.daemonservice.MMPayUtils;
import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import wb.gc.kxppl.djb.bubbleDragon;
import wb.module.iap.payer.GmPayer;
import wb.module.iap.payer.MmPayer;

/**
 * PayHelper as the game drives it, on the shipped User.config (every provider on, FeePriority 0).
 */
public class PayHelperTest extends AppHarness {

	private void setMmid(String mmid) {
		// Writes mmid into the manifest metadata that PackageManager hands back, where the payer
		// choice reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("mmid", mmid);
	}

	private SharedPreferences helperPrefs() {
		return app.getSharedPreferences("helper", 0);
	}

	@Test
	public void chinaMobileGoesToGmWithAnMmidAndToMmWithout() throws Exception {
		sim("46000");
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		assertTrue(helper.getPayer() instanceof GmPayer);
		assertEquals(PayHelper.FEE_TYPE_GM, helper.getFeeType());
		assertTrue(listener.calls.contains("onInitSdk 5"));

		// Both "0" and "" count as no mmid and give MM. The payer is chosen once per init, hence
		// onDestroy before each initIAP.
		for (String mmid : new String[] { "0", "" }) {
			setMmid(mmid);
			PayHelper.getInstance().onDestroy(app);
			initIAP();
			assertEquals(0, PayHelper.getInstance().payIAP(0, listener));
			assertTrue(PayHelper.getInstance().getPayer() instanceof MmPayer);
			assertEquals(PayHelper.FEE_TYPE_MM, PayHelper.getInstance().getFeeType());
			nextPay();
		}
		// Put back to the value the launch request in StartTest carries.
		setMmid("12345678");
	}

	@Test
	public void unicomPaysThroughUnicomWo() throws Exception {
		sim("46001");
		// Application.onCreate starts the Unicom SDK once, seen as "initSDK".
		app.onCreate();
		assertEquals(Arrays.asList("initSDK"), Utils.events);
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		assertEquals(0, helper.payIAP(0, listener));
		idle();
		assertEquals("onFailed", listener.last());
		assertEquals("WO001", listener.data.get(PayResultListener.PAYCODE));
		assertEquals("7", listener.data.get(PayResultListener.PAYTYPE));

		Utils.payResult = Utils.SUCCESS;
		// The earlier payment was under 500 ms ago and would be refused with -4.
		nextPay();
		// payIAPById takes the id, so 3 gives code WO003 and PAYID "3".
		assertEquals(0, helper.payIAPById(3, listener));
		idle();
		assertEquals("onSuccess", listener.last());
		assertEquals("WO003", listener.data.get(PayResultListener.PAYCODE));
		assertEquals("3", listener.data.get(PayResultListener.PAYID));
	}

	@Test
	public void telecomGoesToEGame() throws Exception {
		sim("46003");
		initIAP();
		assertEquals(PayHelper.FEE_TYPE_EGAME, PayHelper.getInstance().getFeeType());
		assertEquals(PayHelper.PAY_TYPE_EGAME, PayHelper.getInstance().getPayType());
	}

	@Test
	public void payIsRefusedWithItsCode() throws Exception {
		sim("46000");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayHelper helper = PayHelper.getInstance();
		helper.initIAP(activity, listener);
		// The payers are initialised once the main thread runs PayHelper's message.
		assertEquals(-1, helper.payIAP(0, listener));
		assertEquals(-4, helper.payIAP(0, listener));
		idleUntil(() -> listener.calls.contains("onChlSendFinish"));
		// Each wait keeps a -4 from hiding the code under test.
		nextPay();
		// -2 for an id no fee point has, -3 for fee type 7.
		assertEquals(-2, helper.payIAPById(99, listener));
		nextPay();
		assertEquals(-3, helper.payIAP(0, 0, 7, listener));

		sim("");
		helper.onDestroy(app);
		initIAP();
		// With no SIM no payer is chosen, so payIAP gives -3 and the fee type is FEE_TYPE_NEVER.
		assertEquals(-3, PayHelper.getInstance().payIAP(0, listener));
		assertEquals(PayHelper.FEE_TYPE_NEVER, PayHelper.getInstance().getFeeType());
	}

	@Test
	public void feeTypeChoosesThePayer() throws Exception {
		sim("46000");
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		// Only the operator's payer (GM here) and qpay are initialised; EGame and the telecom
		// store do not ask.
		int[][] feePayTypeAndResult = { { 8, 6, -1 }, { 3, 5, 0 }, { 4, 7, -1 }, { 5, 8, 0 },
				{ 6, 13, 0 }, { 2, 0, 0 } };
		for (int[] types : feePayTypeAndResult) {
			nextPay();
			assertEquals(types[2], helper.payIAP(0, 0, types[0], listener));
			assertEquals(types[0], helper.getFeeType());
			assertEquals(types[1], helper.getPayType());
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void feePointsOfTheChosenPayer() throws Exception {
		sim("46000");
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		assertEquals("100,200,600,", helper.getFeePoints());
		assertEquals("1,2,3,", helper.getFeePointsID());
		// Price 600 is the third point, so index 2. An unknown price gives -1.
		assertEquals(2, helper.getIndexByPrice(600));
		assertEquals(-1, helper.getIndexByPrice(999));
		assertTrue(helper.getPayer() instanceof GmPayer);

		// payIAP takes a fee point's index, payIAPById its id.
		helper.payIAP(2, listener);
		idle();
		// Index 2 is the third point and pays as 003. Id 2 pays as 002.
		assertEquals("003", listener.data.get(PayResultListener.PAYCODE));
		nextPay();
		helper.payIAPById(2, listener);
		idle();
		assertEquals("002", listener.data.get(PayResultListener.PAYCODE));
	}

	@Test
	public void giftFlagsTakeTheServerSequenceThenTheConfig() throws Exception {
		sim("46000");
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		// Positions count from 1. An empty entry gives 0. Positions past the sequence fall back to
		// the config, e.g. 5 to 1 and 6 to 6.
		MMPayUtils.Switcher.giftSequence = "5,,7";
		helperPrefs().edit().putLong("k3", 200000).commit();
		assertEquals(5, helper.getGiftCtrlFlag(1));
		assertEquals(0, helper.getGiftCtrlFlag(2));
		assertEquals(7, helper.getGiftCtrlFlag(3));
		assertEquals(1, helper.getGiftCtrlFlag(5));
		assertEquals(6, helper.getGiftCtrlFlag(6));

		// Under three minutes of play only position 2 keeps its value.
		helperPrefs().edit().putLong("k3", 1000).commit();
		MMPayUtils.Switcher.giftSequence = "5,9";
		// The 5 at position 1 is dropped to 0 under the time limit.
		assertEquals(0, helper.getGiftCtrlFlag(1));
		assertEquals(9, helper.getGiftCtrlFlag(2));
	}

	@Test
	public void giftControlFollowsServerDelayOrThreeMinutes() throws Exception {
		sim("46000");
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		helper.getPayer();
		// 190000 ms is past three minutes (180000) and enables gift control; 170000 is short of
		// it.
		helperPrefs().edit().putLong("k3", 190000).commit();
		assertTrue(helper.isCtrlGiftEnable());
		assertTrue(helper.isOneCentEnable());
		helperPrefs().edit().putLong("k3", 170000).commit();
		assertFalse(helper.isCtrlGiftEnable());

		// A server delay of 60 s replaces the three minutes: 70000 passes, 50000 does not.
		MMPayUtils.Switcher.giftDelay = 60;
		helperPrefs().edit().putLong("k3", 70000).commit();
		assertTrue(helper.isCtrlGiftEnable());
		helperPrefs().edit().putLong("k3", 50000).commit();
		assertFalse(helper.isCtrlGiftEnable());
	}

	@Test
	public void playTimeIsKeptAcrossPauses() throws Exception {
		sim("46000");
		// Without an mmid init ends on MM, which the wait below uses as its done signal.
		setMmid("0");
		ActivityController<bubbleDragon> game = launch();
		idleUntil(() -> PayHelper.getInstance().getFeeType() == PayHelper.FEE_TYPE_MM);
		setMmid("12345678");
		long now = System.currentTimeMillis();
		// Launch writes k2 as the current time in ms.
		assertTrue(Math.abs(helperPrefs().getLong("k2", 0) - now) < 5000);

		// With k2 five seconds back, pause adds now minus k2 to k3, about 5000.
		helperPrefs().edit().putLong("k2", now - 5000).commit();
		game.pause();
		long played = helperPrefs().getLong("k3", 0);
		assertTrue(played >= 5000 && played < 8000);
		assertEquals(Arrays.asList("onPause"), MobileAgent.events);

		// A clock that went back adds nothing.
		helperPrefs().edit().putLong("k2", System.currentTimeMillis() + 100000).commit();
		PayHelper.getInstance().saveLoginTime();
		assertEquals(played, helperPrefs().getLong("k3", 0));

		game.resume();
		assertEquals(Arrays.asList("onPause", "onResume"), MobileAgent.events);
		// getTotalTime is k3 plus now minus k2, so about played + 1000.
		helperPrefs().edit().putLong("k2", System.currentTimeMillis() - 1000).commit();
		long total = PayHelper.getInstance().getTotalTime(app);
		assertTrue(total >= played + 1000 && total < played + 3000);

		PayHelper before = PayHelper.getInstance();
		// Destroying the game drops the singleton and leaves the new instance without a payer.
		game.pause().stop().destroy();
		assertNotSame(before, PayHelper.getInstance());
		assertNull(PayHelper.getInstance().getPayer());
	}

	@Test
	public void modesOfTheShippedConfig() throws Exception {
		sim("46000");
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		// On the shipped config isSoundOn gives -1, and showExit returns 1 without opening a
		// dialog.
		assertEquals(-1, helper.isSoundOn());
		assertFalse(helper.isEgame(app) || helper.isGM(app) || helper.isWO() || helper.isGMPay());
		assertEquals(1, helper.showExit(null));
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
