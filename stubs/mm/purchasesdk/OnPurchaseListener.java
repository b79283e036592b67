package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM purchase SDK (not served by any registry).
 */
public interface OnPurchaseListener {
	public void onAfterApply();

	public void onAfterDownload();

	public void onBeforeApply();

	public void onBeforeDownload();

	public void onBillingFinish(String statusCode, HashMap<String, Object> infoMap);

	public void onInitFinish(String statusCode);

	public void onQueryFinish(String statusCode, HashMap<String, Object> infoMap);

	public void onUnsubscribeFinish(String statusCode);
}
