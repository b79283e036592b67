package com.google.purchase.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the code that the SMS confirm page asks the user to type.
 */
public class BPUtil {
	private static BPUtil INSTANCE = new BPUtil();
	private Random mRandom = new Random();
	private String mCode = "";

	public static BPUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * Draws a new code of four digits and keeps it.
	 */
	public Bitmap createBitmap() {
		// %04d keeps leading zeros (42 becomes "0042"), so the code always has four digits.
		mCode = String.format("%04d", mRandom.nextInt(10000));
		// The 120×48 image holds the four digits at x 12, 38, 64 and 90.
		Bitmap bmp = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.LTGRAY);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(32);
		paint.setColor(Color.BLACK);
		for (int i = 0; i < mCode.length(); i++) {
			// The baseline varies randomly from 30 to 37 for each digit.
			canvas.drawText(mCode.substring(i, i + 1), 12 + i * 26, 34 + mRandom.nextInt(8) - 4, paint);
		}
		return bmp;
	}

	/**
	 * Each createBitmap replaces the code, so input checked against an older image fails.
	 */
	public String getCode() {
		return mCode;
	}
}
