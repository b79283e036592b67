/*
 * Bills through the eStore SDK activity. pay starts CTEStoreSDKActivity for a result with the fee
 * item's code, name and price. The outcome comes back only when the host activity forwards its
 * onActivityResult here. init does nothing, so pay works without it.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.estore.ui.CTEStoreSDKActivity;
import com.google.extra.FeeInfo;

import java.util.HashMap;

import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class CTEStorePayer extends Payer {
	String payCode;
	
	public CTEStorePayer(Context context)
	{
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(context, UserConfig.FEEDATE_CTESTORE);
	}
	
	@Override
	public void init() {
		
	}
	
	/**
	 * Maps the returned resultCode extra: 0 is success, 3 is cancel and anything else is failure.
	 * The bill state goes in as the reason and the request code as the return code.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		Bundle extras = data.getExtras();
		int billState = extras.getInt("resultCode");
		MDebug.Log("CTEStore:billing finish, status code = " + billState);	
		HashMap<String, String> hmap = genarateMap("",String.valueOf(billState),payCode,String.valueOf(requestCode));
		
		if(billState == 0)
		{	
			//paySuccess;
			mResultListener.onSuccess(hmap);	
		}
		else if(3 == billState){
			//payCancel;
			mResultListener.onCancel(hmap);
		}
		else
		{
			//payFail;
			mResultListener.onFailed(hmap);
			
		}
	}
	@Override
	public int pay(int payId,int index, PayResultListener listener) {
		int ret =super.pay(payId,index,listener);
		FeeInfo.FeeItem fi =  getFeeItem(payId,index);
		if(fi==null)
    		ret =-2;
    	else
    	{
    		payCode = fi.getCode();
    		if(payCode!=null&&payCode.length()>0)
	    	{
	    	 	String desc= fi.getDesc();
	    	    // The activity is started with request code 0, which onActivityResult later
	    	    // reports as ReturnCode.
	    	    Intent intent = new Intent();
	    		intent.setClass(mContext, CTEStoreSDKActivity.class);
	    		Bundle extras= new Bundle();
	    		extras.putString("appcode", payCode);
	    		extras.putString("channelId", "123");
	    		extras.putBoolean("ScreenHorizontal", false);
	    		extras.putString("chargeName",desc);
	    		extras.putInt("priceType", 0);
	    		// Fee prices are divided by 100 with integer division, so 600 becomes "6" and any
	    		// remainder is dropped.
	    		extras.putString("price", ""+ (fi.getPrice()/100));
	    		extras.putString("requestId", "9999999999999999");
	    		intent.putExtras(extras);
	    		((Activity)mContext).startActivityForResult(intent, 0);
	    		return 0;  		
	    	}	
    		else
    			ret=-2;
    	}
		// Returns -2 when no fee item or no code exists for the request.
		return ret;
	}
		
		
	@Override
	public int payType() {
		// Reports the same pay type as CTEOpenPayer.
		return PayHelper.PAY_TYPE_EMP;
	}	
}
