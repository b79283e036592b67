/*
 * Bills through the cmgame GameInterface SDK and receives its outcome as the IPayCallback. init
 * must run first. pay then calls doBilling with the pay code and a 16-character id built from
 * Utils.get_mmid(). onResult maps the SDK's code to the listener recorded by pay.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class GmPayer extends Payer  implements GameInterface.IPayCallback {
	
	 String                mTradeId;
	 
	public GmPayer(Context context) {
		super(context);
		 mFeeInfo = new FeeInfo();
		 mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATE_GM);
	}

	
	@Override
	public void init() {
		if(mContext!=null&&!mInited)	
	 	{   
			GameInterface.initializeApp((Activity)mContext);
	        mInited=true;	
	 	}	

	}

	public void onResult(int returnCode, String Paycode,Object reason) 
	{
		 // reason must be non-null, or toString() throws before any callback.
		 HashMap<String, String> hmap = genarateMap("",reason.toString(),Paycode,String.valueOf(returnCode));
		 switch (returnCode)
		 {
			 // SUCCESS and CANCELLED are mapped directly; every other code counts as a failure.
			 case BillingResult.SUCCESS:
				 mResultListener.onSuccess(hmap);
				 break;
			 case BillingResult.CANCELLED:
				 mResultListener.onCancel(hmap);
				 break;
			 default:
				 mResultListener.onFailed(hmap);
				 break;
		 }
	       	  
	}
	

	@Override
	public int  pay(int payId,int index,PayResultListener listener)
	{
		 int ret =super.pay(payId,index,listener);
		 	  
	      // Returns -1 before init, -2 with no pay code, and otherwise 0 after billing starts.
	      if(!mInited)
	    	  ret=-1;
	      else
	      {
	    
	    	  String paycode = super.getPaycode(payId,index);
        	  if(paycode!=null&&paycode.length()>0)
	          {
	        	 
	        	  	
				  // For example, an mmid of "12345" gets eleven zeros in front. An id of 16 or
				  // more characters is used unchanged.
				  String mmid =Utils.get_mmid();
				  String EnCodeId="";
				  
				  // 左侧补零到16位
				  for(int i=0;i<16-mmid.length();i++)
					  EnCodeId+="0";
				  
				  EnCodeId+= mmid;	
				  GameInterface.doBilling(mContext, true, true, paycode, EnCodeId, this);
	
	          }
        	  else
        		  ret=-2;
	      }
	return ret;
	}
	
	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_CMGB;
	}

	

	
}
