/*
 * Callbacks from PayHelper: onChlSendFinish fires when the channel-id send completes, and
 * onInitSdk receives the chosen payer's pay type after SDK init. The three result callbacks take a
 * string map, and the constants here name keys for such maps.
 */
package wb.module.iap;

import com.google.daemonservice.MMPayUtils;

import java.util.HashMap;

public interface PayResultListener {
	public final static String PAYCODE = "PayCode";
	public final static String PAYID = "PayId";
	public final static String PAYTYPE = "PayType";
	public final static String REASON = "Reason";
	public final static String RETURNCODE = "ReturnCode";
	public final static String TRADEID = "TradeId";

	public void onCancel(HashMap<String, String> data);

	public void onChlSendFinish(MMPayUtils.SwitchParam param);

	public void onFailed(HashMap<String, String> data);

	public void onInitSdk(int res);

	public void onSuccess(HashMap<String, String> data);
}
