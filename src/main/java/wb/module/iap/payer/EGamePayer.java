/*
 * Bills through EgamePay, passing the fee item's code as the toolsAlias parameter, and acts as the
 * SDK's listener itself. Each of the three callbacks reads toolsAlias back from the SDK's map as
 * the pay code. It then builds a result map through genarateMap and forwards it to the listener
 * recorded by the last pay call.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.google.extra.FeeInfo;

import java.util.HashMap;
import java.util.Map;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class EGamePayer extends Payer implements EgamePayListener 
{

   
	public EGamePayer(Context context) 
    {
		super(context);
		mFeeInfo = new FeeInfo();
		mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATE_EGAME);
	}
	@Override
	public void init() {
		
		// Guarded so EgamePay.init runs once per payer; mContext must be an Activity.
		if(!mInited)
		{
			 mInited = true;
	         EgamePay.init((Activity)mContext);
		}
	}

	

   
	@Override
	public int pay(int payid,int index,PayResultListener listener) {
	   	   // Does not check mInited; returns -2 when there is no pay code and 0 otherwise.
	   	   int ret = super.pay(payid,index,listener);
	       String paycode = super.getPaycode( payid,index);
	   	  if(paycode!=null&&paycode.length()>0)
	      {
	   		Map<String, String> payParams = new HashMap<String, String>();   	
	   		payParams.put("toolsAlias", paycode);
	   		EgamePay.pay((Activity)mContext, payParams, this);
	      }
	   	  else
	   		  ret=-2;
	   	  
	        return ret;
	}
	
	

	@Override
	public void payCancel(Map<String, String> paramMap) {
	    	
	   	    // A null map gives an empty pay code rather than an exception.
	   	    String id = paramMap!=null ? paramMap.get("toolsAlias"):"";
	        HashMap<String, String> hmap =  genarateMap("","取消支付",id,"");
	        mResultListener.onCancel(hmap);	     
	}

	@Override
	public void payFailed(Map<String, String> paramMap, int paramInt) {
		
		  String id = paramMap!=null ? paramMap.get("toolsAlias"):"";
		  // The SDK error code is both appended to the message and used as the return code.
		  HashMap<String, String> hmap =  genarateMap("","支付失败" + paramInt,id,String.valueOf(paramInt));
		  mResultListener.onFailed(hmap);
		
	}

	@Override
	public void paySuccess(Map<String, String> paramMap) {
		
	    String id = paramMap!=null ? paramMap.get("toolsAlias"):"";
	    HashMap<String, String> hmap =  genarateMap("","支付成功",id,"");

	    mResultListener.onSuccess(hmap);
		
	}

	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_EGAME;
	}
}
