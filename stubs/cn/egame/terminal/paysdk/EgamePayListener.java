package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for the EGame pay SDK (not served by any registry).
 */
public interface EgamePayListener {
	public void paySuccess(Map<String, String> params);

	public void payFailed(Map<String, String> params, int errorCode);

	public void payCancel(Map<String, String> params);
}
