package cn.egame.terminal.sdk.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EGame analytics agent (not served by any registry): it keeps what it is told.
 */
public class EgameAgent {
	public static final List<String> events = new ArrayList<String>();

	public static void onResume(Context context) {
		events.add("onResume");
	}

	public static void onPause(Context context) {
		events.add("onPause");
	}
}
