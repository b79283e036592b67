package cn.egame.terminal.paysdk;

/**
 * Stand-in for the EGame pay SDK (not served by any registry).
 */
public interface EgameExitListener {
	public void exit();

	public void cancel();
}
