package wb.module.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.estore.ui.CTEStoreSDKActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import wb.gc.kxppl.djb.bubbleDragon;
import wb.module.iap.payer.MmPayer;

/**
 * A telecom store build (src/test/variants/cte: CTE on, EGame on but with an empty fee file, MM
 * and GM by FeePriority 1).
 */
public class CteVariantTest extends AppHarness {

	@Test
	public void telecomStoreAnswerComesBackThroughTheGame() throws Exception {
		UserConfig config = new UserConfig(app);
		// Read from the variant's User.config. EGame counts as off because its fee file is empty.
		assertFalse(config.isSupportEGame());
		assertTrue(config.isSupportCTE());

		sim("46003");
		bubbleDragon game = launch().get();
		// Lets PayHelper's posted init run before the fee type is read.
		idle();
		PayHelper helper = PayHelper.getInstance();
		assertEquals("100,200,600,", helper.getFeePoints());
		assertEquals(PayHelper.FEE_TYPE_CTE, helper.getFeeType());
		// Set before payIAP: resultCode 0 is what the game reports as success.
		CTEStoreSDKActivity.resultCode = 0;
		assertEquals(0, helper.payIAP(1, listener));

		ShadowActivity.IntentForResult store = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("CTE0002", store.intent.getStringExtra("appcode"));
		// Index 1 is the second fee point, 200. The store receives it as price "2" and code
		// CTE0002.
		assertEquals("2", store.intent.getStringExtra("price"));
		assertEquals("250金币", store.intent.getStringExtra("chargeName"));
		CTEStoreSDKActivity screen = Robolectric.buildActivity(CTEStoreSDKActivity.class,
				store.intent).setup().get();
		// The store's result is handed to the game by hand, as the system would after the store
		// finishes.
		shadowOf(game).receiveResult(store.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		assertEquals("onSuccess", listener.last());
		assertEquals("CTE0002", listener.data.get(PayResultListener.PAYCODE));
		assertEquals("8", listener.data.get(PayResultListener.PAYTYPE));
	}

	@Test
	public void chinaMobileFeePriorityOneGoesToMm() throws Exception {
		sim("46000");
		initIAP();
		// FeePriority 1 sends China Mobile to MM even though GM is on.
		assertTrue(PayHelper.getInstance().getPayer() instanceof MmPayer);
		assertEquals(PayHelper.FEE_TYPE_MM, PayHelper.getInstance().getFeeType());
	}
}
