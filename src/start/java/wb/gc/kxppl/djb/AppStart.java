package wb.gc.kxppl.djb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;
import wb.module.iap.PayHelper;

/**
 * Starts the app under Robolectric as Android does (mvn -q -Pstart test): the host has made the
 * Application of the manifest; this puts a China Mobile SIM in the device, starts the stand-in
 * servers on 127.0.0.1, launches bubbleDragon from the launcher and lets the main looper run.
 * It prints what the game's listener logged and what PayHelper then reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * True once a line under tag wbmodule starts with that text.
	 */
	private static boolean logged(String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wbmodule")) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Operator, SIM state and subscriber id must be set before launch, because init reads
		// them.
		shadowOf(tm).setSimOperator("46000");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId("460001234567890");
		System.out.println("application: " + app.getClass().getName());
		// The servers must be up first, since launch posts the channel id at once.
		System.out.println("servers: " + GameServer.start());

		// setup runs create, start and resume, as a launcher start would.
		Robolectric.buildActivity(bubbleDragon.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		// The channel server answers on a worker thread; its callback is logged, then the init it
		// posts runs on the main looper.
		for (int i = 0; i < 500 && !logged("onChlSendFinish"); i++) {
			// Idling runs work queued on the main looper, and the sleep gives the worker thread
			// time. The wait is at most 500 × 20 ms ≈ 10 s.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One more idle runs what the callback posted after the last pass.
		shadowOf(Looper.getMainLooper()).idle();

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wbmodule")) {
			System.out.println("listener: " + item.msg);
		}
		System.out.println("server received: " + GameServer.requests);
		PayHelper helper = PayHelper.getInstance();
		System.out.println("getFeeType: " + helper.getFeeType());
		System.out.println("getFeePoints: " + helper.getFeePoints());
	}
}
