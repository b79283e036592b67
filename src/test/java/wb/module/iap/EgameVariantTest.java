package wb.module.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.egame.terminal.sdk.log.EgameAgent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wb.gc.kxppl.djb.bubbleDragon;

/**
 * An EGame build (src/test/variants/egame: IsEGame and IsEgameUni, MM supported too).
 */
public class EgameVariantTest extends AppHarness {

	@Test
	public void egameTakesEveryPaymentAndGiftsStayOff() throws Exception {
		sim("46000");
		initIAP();
		PayHelper helper = PayHelper.getInstance();
		// MM is asked for, but this build routes every payment to EGame.
		assertEquals(0, helper.payIAP(0, 0, PayHelper.FEE_TYPE_MM, listener));
		assertEquals(PayHelper.FEE_TYPE_EGAME, helper.getFeeType());
		idle();
		assertEquals("onFailed", listener.last());
		assertEquals("13", listener.data.get(PayResultListener.PAYTYPE));

		// k3 is play time in ms. 600000 is ten minutes, well past three, yet gifts stay off.
		app.getSharedPreferences("helper", 0).edit().putLong("k3", 600000).commit();
		assertFalse(helper.isCtrlGiftEnable());
		assertFalse(helper.isOneCentEnable());
		assertEquals(8, helper.getGiftCtrlFlag(2));
		assertEquals(0, helper.getGiftCtrlFlag(1));
	}

	@Test
	public void exitMoreGamesAndAgentGoThroughEgame() throws Exception {
		sim("46003");
		ActivityController<bubbleDragon> game = launch();
		PayHelper helper = PayHelper.getInstance();
		assertTrue(helper.isEgame() && helper.isEgame(app));
		game.pause();
		// Launch resumed the game and pause() paused it; EgameAgent saw both, in that order.
		assertEquals(Arrays.asList("onResume", "onPause"), EgameAgent.events);

		// Positive reports exit and negative reports cancel, recorded in click order.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			helper.showExit(exitListener);
			idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			idle();
		}
		assertEquals("[exit, cancel]", exits.toString());
		helper.showMore();
		idle();
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
	}
}
