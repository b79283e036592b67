package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the telecom store's pay screen (not served by any registry): it answers
 * resultCode (0 paid, 3 cancelled, other failed) to the activity that started it; a payment
 * fails unless a test sets resultCode.
 */
public class CTEStoreSDKActivity extends Activity {
	public static int resultCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", resultCode));
		finish();
	}
}
