package wb.module.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import wb.gc.kxppl.djb.bubbleDragon;

/**
 * A Unicom Wo build (src/test/variants/wo: IsWO, MM supported too).
 */
public class WoVariantTest extends AppHarness {

	@Test
	public void woTakesEveryPaymentAndItsSdkFollowsTheGame() throws Exception {
		sim("46000");
		app.onCreate();
		assertEquals(Arrays.asList("initSDK"), Utils.events);
		// Cleared so the later check sees only what the game's lifecycle sends.
		Utils.events.clear();

		ActivityController<bubbleDragon> game = launch();
		idle();
		PayHelper helper = PayHelper.getInstance();
		assertTrue(helper.isWO());
		Utils.payResult = Utils.SUCCESS;
		// MM is asked for, but a Wo build takes it as UNIWO. Index 2 gives WO003.
		assertEquals(0, helper.payIAP(2, 0, PayHelper.FEE_TYPE_MM, listener));
		assertEquals(PayHelper.FEE_TYPE_UNIWO, helper.getFeeType());
		idle();
		assertEquals("onSuccess", listener.last());
		assertEquals("WO003", listener.data.get(PayResultListener.PAYCODE));

		// Ten minutes played, yet gifts stay off on this build.
		app.getSharedPreferences("helper", 0).edit().putLong("k3", 600000).commit();
		assertFalse(helper.isCtrlGiftEnable());
		assertFalse(helper.isOneCentEnable());
		game.pause();
		// The Wo SDK follows the game: onResume from launch, then onPause.
		assertEquals(Arrays.asList("onResume", "onPause"), Utils.events);
	}
}
