package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Map;

/**
 * Stand-in for the EGame pay SDK (not served by any registry). A payment fails with
 * FAILED unless a test sets result to SUCCESS, CANCEL or another failure code.
 */
public class EgamePay {
	public static final int SUCCESS = 0;
	public static final int CANCEL = 1;
	public static final int FAILED = -1;

	/** What pay answers. */
	public static int result = FAILED;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, final Map<String, String> params,
			final EgamePayListener listener) {
		final int answer = result;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == SUCCESS)
					listener.paySuccess(params);
				else if (answer == CANCEL)
					listener.payCancel(params);
				else
					listener.payFailed(params, answer);
			}
		});
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}

	public static void moreGame(Activity activity) {
		Toast.makeText(activity, "更多游戏", Toast.LENGTH_SHORT).show();
	}
}
