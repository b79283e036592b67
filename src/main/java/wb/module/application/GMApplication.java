package wb.module.application;

import android.app.Application;

import com.google.purchase.mmsms.SmsPay;
import com.unicom.dcLoader.Utils;

import wb.module.iap.UserConfig;

public class GMApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Any exception during startup setup is swallowed so the application still starts.
		try {
			UserConfig userConfig = new UserConfig(this);
			// The && binds tighter than ||, so isWO() alone loads the library; if userConfig
			// were null that second call would throw and be swallowed above.
			if (userConfig != null && userConfig.isSupportGM()
					|| userConfig.isWO()) {
				System.loadLibrary("megjb");
			}

			// The unicom SDK starts either when union-wo is supported and the SIM operator reads
			// "UNICOM", or whenever isWO() is true.
			if (userConfig != null
					&& (userConfig.isSupportUnionWo() && "UNICOM".equals(SmsPay
							.getSimOperator(getApplicationContext()))
					|| userConfig.isWO())) {
				Utils.getInstances().initSDK(
						getApplicationContext(), new Utils.UnipayPayResultListener() {
							@Override
							public void PayResult(String paycode,
									int flag, int flag2, String error) {

							}
						});
			}
		} catch (Exception e) {

		}
	}

}
