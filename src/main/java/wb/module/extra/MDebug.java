/*
 * Gates Android log output behind the constant ENABLE. Log and Error use the tag "wbmodule" unless
 * a tag is passed, and isDebug reports ENABLE.
 */
package wb.module.extra;

import android.util.Log;

public class MDebug {
	public static final boolean ENABLE = true;
	private static final String tag = "wbmodule";

	public static boolean isDebug() {
		return ENABLE;
	}

	public static void Log(String msg) {
		if (ENABLE) {
			Log.d(tag, msg);
		}
	}

	public static void Log(String tag, String msg) {
		if (ENABLE) {
			Log.d(tag, msg);
		}
	}

	public static void Error(String msg) {
		if (ENABLE) {
			Log.e(tag, msg);
		}
	}
}
