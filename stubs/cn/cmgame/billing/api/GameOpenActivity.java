package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the CMGame SDK's launch page (not served by any registry): it opens the app's
 * launcher activity again, as a plain start with no category, and closes.
 */
public class GameOpenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(new Intent().setComponent(launch.getComponent()));
		finish();
	}
}
