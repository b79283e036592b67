package wb.module.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wb.gc.kxppl.djb.bubbleDragon;

/**
 * A CMGame build (src/test/variants/gm: IsGM, MM and GM by FeePriority 2, no gift sequence).
 */
public class GmVariantTest extends AppHarness {

	/** Launches the game; on a GM config that passes through the CMGame launch page. */
	private bubbleDragon startGame() {
		// On a GM config the first instance finishes at once and opens GameOpenActivity.
		bubbleDragon first = launch().get();
		assertTrue(first.isFinishing());
		Intent launchPage = shadowOf(first).getNextStartedActivity();
		assertEquals(GameOpenActivity.class.getName(), launchPage.getComponent().getClassName());
		GameOpenActivity page = Robolectric.buildActivity(GameOpenActivity.class, launchPage).setup().get();
		Intent again = shadowOf(page).getNextStartedActivity();
		// The instance built from the page's intent is the one that runs.
		return Robolectric.buildActivity(bubbleDragon.class, again).setup().get();
	}

	@Test
	public void launchPageComesFirstThenTheGameRuns() throws Exception {
		sim("46000");
		assertTrue(PayHelper.getInstance().isGM(app));
		bubbleDragon game = startGame();
		assertFalse(game.isFinishing());
		assertTrue(PayHelper.getInstance().isGMPay());
		// initIAP without a listener returns 1 on this build.
		assertEquals(1, PayHelper.getInstance().initIAP(game));
		assertEquals(PayHelper.FEE_TYPE_GM, PayHelper.getInstance().getFeeType());
	}

	@Test
	public void exitMoreGamesAndSoundGoThroughCmgame() throws Exception {
		sim("46000");
		startGame();
		PayHelper helper = PayHelper.getInstance();
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			// Negative reports cancel and positive reports exit.
			assertEquals(1, helper.showExit(exitListener));
			idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			idle();
		}
		assertEquals("[cancel, exit]", exits.toString());

		helper.showMore();
		idle();
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
		// isSoundOn follows GameInterface.musicEnabled here: 1 when enabled, 0 when not.
		assertEquals(1, helper.isSoundOn());
		GameInterface.musicEnabled = false;
		assertEquals(0, helper.isSoundOn());
	}

	@Test
	public void giftFlagsDefaultWithoutASequence() throws Exception {
		sim("46000");
		startGame();
		// 200000 ms is 3 min 20 s, past three minutes. With no sequence every position takes the
		// config value.
		app.getSharedPreferences("helper", 0).edit().putLong("k3", 200000).commit();
		PayHelper helper = PayHelper.getInstance();
		assertEquals(0, helper.getGiftCtrlFlag(3));
		assertEquals(0, helper.getGiftCtrlFlag(5));
		assertEquals(4, helper.getGiftCtrlFlag(4));
		assertTrue(helper.isOneCentEnable());
	}
}
