/*
 * Receives the result of the exit dialog opened by PayHelper.showExit.
 */
package wb.module.extra;

public interface ExitCallBackListener {
	/**
	 * 点击了取消按钮
	 */
	public void cancel();

	/**
	 * 点击了确定按钮（退出游戏）
	 */
	public void exit();
}
