/*
 * Loads bitmaps from the app's assets, scales a fixed set of payment-screen images to the display
 * size, and caches every result by asset path in static maps. readImageFile computes the scale
 * with InitDisplayParam on each cache miss, checks the path against the list filled by
 * InitImageList, and scales through scaleBitmap. clearImageCache recycles everything cached.
 */
package com.google.purchase.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageTools {
	/**
	 * A percentage once InitDisplayParam has run: the screen length over 800 pixels, times 100.
	 * The initial 1.0 makes scaleBitmap(Bitmap) leave images unchanged.
	 */
	public static float nScale = 1.0f;
	private static HashMap<String, Bitmap> mImageHash = new HashMap<String, Bitmap>();
	private static ArrayList<String> mImageList = new ArrayList<String>();

	public static void InitDisplayParam(Context activity) {
		DisplayMetrics dMetrics = new DisplayMetrics();
		WindowManager wManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wManager.getDefaultDisplay();
		display.getMetrics(dMetrics);
		
		int       nDpi      = dMetrics.densityDpi;                 //屏幕密度（dpi） 
		int       nHeight   = dMetrics.heightPixels;              //屏幕物理高度（像素） 
		int       nWidth    = dMetrics.widthPixels;   			   //屏幕物理宽度（像素）  
        Configuration conf = activity.getResources().getConfiguration(); 
        
        // Uses width in landscape and height in portrait, in integer arithmetic: 1280 wide in
        // landscape gives 1280*100/800 = 160, a 1.6 factor, while 850 gives 106 because the
        // remainder is dropped.
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) 
        {  
            //横屏               
        	nScale = nWidth * 100/800;
        } 
        else 
        {  
            //竖屏        
        	nScale = nHeight * 100/800;
        }
	}
	
	/**
	 * Rebuilt from scratch on each call, so repeated calls never add duplicates; paths must match
	 * the names given to readImageFile exactly.
	 */
	public static void InitImageList() {
		if (mImageList.size() != 0) {
			mImageList.clear();
		}
		
		mImageList.add("qpay/image/vertical/bg.png");
		mImageList.add("qpay/image/vertical/button1_Confirm.png");
		mImageList.add("qpay/image/vertical/button1_Confirm_Press.png");
		mImageList.add("qpay/image/vertical/button_back_Press.png");
		mImageList.add("qpay/image/vertical/logo1.png");
		mImageList.add("qpay/image/vertical/logo2.png");
		mImageList.add("qpay/image/vertical/logo3.png");
		mImageList.add("qpay/image/vertical/pay_type_1.png");
		mImageList.add("qpay/image/vertical/pay_type_2.png");
		mImageList.add("qpay/image/vertical/pay_type_3.png");
		mImageList.add("qpay/image/vertical/pay_type_4.png");
		mImageList.add("qpay/image/vertical/pay_type_5.png");
		mImageList.add("qpay/image/vertical/pay_type_6.png");
		mImageList.add("qpay/image/vertical/title1_bg.png");
		mImageList.add("qpay/image/vertical/title2_bg.png");
		
	}
	
	public static void clearImageCache() {
        for (Iterator<Map.Entry<String,Bitmap>> it = mImageHash.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String,Bitmap> entry = it.next(); 
            Bitmap value = entry.getValue();
            // Recycling frees pixel memory, so any bitmap returned earlier by readImageFile must
            // not be drawn after this; already recycled ones are skipped.
            if (value != null && value.isRecycled()==false) {
            	value.recycle();
            }
        }
        mImageHash.clear();
	}
	
	private static boolean isScaleImage(String strFileName) {
		// Fills the list lazily on first use.
		if (mImageList.size() == 0)
			InitImageList();
		return mImageList.contains(strFileName);
	}
	
	public static Bitmap readImageFile(Context activity, String strFileName) {
		Bitmap value = mImageHash.get(strFileName);
		
		if (value == null) {
			// Recomputed on every miss, so each cached image keeps the scale from when it was
			// loaded while later loads follow the current orientation.
			InitDisplayParam(activity);
			AssetManager manager = activity.getAssets();
			try {
				InputStream stream = manager.open(strFileName);
				Bitmap image = BitmapFactory.decodeStream(stream);
				stream.close();
				boolean isScaleImage = isScaleImage(strFileName);
				if (isScaleImage) {
					value = scaleBitmap(image);
					// createBitmap can return the source bitmap itself, so the original is
					// recycled only when a separate scaled copy was made.
					if (value != image)
						image.recycle();
					mImageHash.put(strFileName, value);
				} else {
					value = image;
					mImageHash.put(strFileName, value);
				}
			} catch (IOException e) {
				e.printStackTrace();
				value = null;
			}
		}
		return value;
	}
	
	/**
	 * Scales by fx and fy, but a dimension of one pixel or less is left unscaled; e.g. a 1x40
	 * strip with both factors 1.6 becomes about 1x64.
	 */
	public static Bitmap scaleBitmap(float fx, float fy, Bitmap bmp) {
		
    	Matrix mat = new Matrix();
    	
    	int nHeight = bmp.getHeight();
    	int nWidth  = bmp.getWidth();            	
    	
    	if (nHeight > 1 && nWidth > 1) {
    		mat.postScale(fx, fy);
    		bmp = Bitmap.createBitmap(bmp, 0, 0, nWidth, nHeight, mat, true);            		
    	} else if (nHeight <= 1) {
			mat.postScale(fx, 1.0f);
			bmp = Bitmap.createBitmap(bmp, 0, 0, nWidth, nHeight, mat, true);            		
		} else if (nWidth <= 1) {
			mat.postScale(1.0f, fy);
			bmp = Bitmap.createBitmap(bmp, 0, 0, nWidth, nHeight, mat, true);            		
		}
    		
    	return bmp;
    } 
	
	public static Bitmap scaleBitmap(Bitmap bmp) {
		
		if (nScale != 1.0f) {
			// Turns the percentage back into a factor: nScale 160 scales both axes by 1.6.
			bmp = scaleBitmap(nScale/100, nScale/100, bmp);	
		}
		return bmp;
    } 
}
