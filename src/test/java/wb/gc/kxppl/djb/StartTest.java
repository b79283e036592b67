package wb.gc.kxppl.djb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.daemonservice.MMPayUtils;
import com.google.extra.GCOffers;
import com.google.purchase.uppay.UpPayActivity;
import com.google.purchase.ui.OtherPayDlg;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;
import wb.gc.kxppl.djb.wxapi.WXEntryActivity;
import wb.module.iap.AppHarness;
import wb.module.iap.PayHelper;

/**
 * The game as the launcher starts it.
 */
public class StartTest extends AppHarness {

	/**
	 * Messages the module logs under "wbmodule", in order. The tests wait on these because the
	 * channel answer arrives asynchronously.
	 */
	private static List<String> gameLog() {
		List<String> log = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wbmodule")) {
			log.add(item.msg);
		}
		return log;
	}

	@Test
	public void launchSetsThePaymentModuleGoing() throws Exception {
		sim("46000");
		GameServer.giftSequence = "1,1,0";
		GameServer.giftDelay = 120;
		bubbleDragon game = launch().get();
		// Only this line shows that the server's switch values have been applied. The assertions
		// below read state that exists only after that.
		idleUntil(() -> gameLog().contains("onChlSendFinish qpayOnOff=0 giftSequence=1,1,0 giftDelay=120"));

		// GameServer.requests holds requests in arrival order, so index 0 is the channel report
		// made at launch.
		assertEquals("/channel {appId=300008000001, mmid=12345678, projectId=1001}",
				GameServer.requests.get(0));
		assertEquals(120, MMPayUtils.Switcher.giftDelay);
		assertTrue(gameLog().contains("onInitSdk 5"));
		assertEquals(PayHelper.FEE_TYPE_GM, PayHelper.getInstance().getFeeType());
		assertSame(game, GCOffers.getInstance().context);
		assertNotNull(PayHelper.getInstance().getWXpayer());
		// The first activity the game starts at launch is UpPayActivity, with ctlFlag "initial".
		Intent smsInit = shadowOf(game).getNextStartedActivity();
		assertEquals(UpPayActivity.class.getName(), smsInit.getComponent().getClassName());
		assertEquals("initial", smsInit.getStringExtra("ctlFlag"));
	}

	@Test
	public void channelSwitchTwoSendsPaymentsToQpay() throws Exception {
		sim("46000");
		GameServer.qpayOnOff = 2;
		launch();
		// onInitSdk 0 marks init as done. With qpayOnOff 2 from the server, payIAP opens
		// OtherPayDlg instead of an operator payer.
		idleUntil(() -> gameLog().contains("onInitSdk 0"));
		assertEquals(0, PayHelper.getInstance().payIAP(0, listener));
		assertTrue(ShadowDialog.getLatestDialog() instanceof OtherPayDlg);
	}

	@Test
	public void listenerIsToldWhenTheChannelServerDoesNotAnswer() throws Exception {
		// Nothing listens on port 1 of the loopback, so the request fails without an answer.
		MMPayUtils.REQUEST_URL = "http://127.0.0.1:1/channel";
		MMPayUtils.sendChannelId(app, "1001", "app", param -> listener.onChlSendFinish(param));
		idleUntil(() -> listener.param != null);
		// On failure the listener still gets the shared Switcher itself, left at its defaults.
		assertSame(MMPayUtils.Switcher, listener.param);
		assertEquals(0, listener.param.qpayOnOff);
		assertEquals(-1, listener.param.giftDelay);
	}

	@Test
	public void weChatAnswerIsShownAndTheGameComesBack() throws Exception {
		sim("46000");
		bubbleDragon game = launch().get();
		// Drops what launch started, so the next started activity read is the WeChat answer.
		shadowOf(game).clearNextStartedActivities();
		WXAPIFactory.answer = BaseResp.ErrCode.ERR_OK;
		assertEquals(0, PayHelper.getInstance().payByWX(1, listener));

		Intent answer = shadowOf(game).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building the entry activity from that intent handles the answer: it shows a toast,
		// finishes and brings the game back.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		Intent back = shadowOf(game).getNextStartedActivity();
		assertEquals(bubbleDragon.class.getName(), back.getComponent().getClassName());
		// REORDER_TO_FRONT brings the running game instance forward rather than a new one.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
	}
}
