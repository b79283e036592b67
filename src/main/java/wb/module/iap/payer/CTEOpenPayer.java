/*
 * Bills through the inapppaylib PayHelper, using the app id and key from the FEEDATE_CTEOPEN fee
 * data. init must run before pay. pay records the listener through Payer.pay, looks up the pay
 * code and hands the SDK an IMSI and this class's handler. The result arrives later as a Message,
 * which the handler maps to onSuccess, onFailed or onCancel.
 */
package wb.module.iap.payer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ffcs.inapppaylib.PayHelper;
import com.ffcs.inapppaylib.bean.response.BaseResponse;
import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class CTEOpenPayer extends Payer
{
	  /**
	   * Last pay code sent; it is reported back in every result map.
	   */
	  String mPayCode;
	  
	  /**
	   * Created with the no-argument constructor, so it binds to the Looper of the thread that
	   * constructs the payer. Message codes not listed in the switch still build the map, which
	   * clears mBilling, but call no listener.
	   */
	  Handler handler = new Handler(){

			@Override
	        public void handleMessage(Message msg){
	           BaseResponse response =(BaseResponse)msg.obj;
	           String sTrdeId=response.getTrade_id();
		       String sReason=response.getRes_message();
	           String sRetCode= ""+response.getRes_code();
	           //The action when you get the response code
	           HashMap<String, String> hmap = genarateMap(sTrdeId,sReason,mPayCode,sRetCode);
	           switch (msg.what)
	           {
	                case 87:
	                	mResultListener.onFailed(hmap);
	                	break;
	                case 292:
	                	mResultListener.onSuccess(hmap);
	                    break ;
	                case 293:
	                case 294:
	                	mResultListener.onFailed(hmap);
	                	break;
                    case 296:
	                	mResultListener.onCancel(hmap);
	                	break;
	            }
	        }
	  };
	
	public CTEOpenPayer(Context context)
	{
		super(context);
		   mFeeInfo = new FeeInfo();
		   mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATE_CTEOPEN);
	}
	@Override
	public void init() 
	{
		  PayHelper mHelper = PayHelper.getInstance(mContext);
          mHelper.init(mFeeInfo.getmAppId(), mFeeInfo.getmAppKey());
          // Sixty-second timeout, given in milliseconds.
          mHelper.settimeout(60 * 1000);
          mInited = true;
	}
	
	@Override
	public int pay(int payId,int index,PayResultListener listener)
	{
		  int ret =super.pay(payId,index,listener);
		  
		  // Returns -1 if init has not run, -2 if the fee item has no pay code, and otherwise 0
		  // once the request is handed to the SDK. mContext must be an Activity for the cast.
		  if(!mInited)
		    	ret=-1;
		  else
		  {
		      String paycode = super.getPaycode(payId,index);
		      if(paycode!=null&&paycode.length()>0)
		      {     
		            mPayCode=paycode;
		            String sImsi= Utils.get_imsi();
		            PayHelper mHelper = PayHelper.getInstance(mContext);
		            mHelper.pay((Activity) mContext,paycode,handler,sImsi);  
		           
		      }
		      else
		    	  ret= -2;
		  }
		  return ret;
	}
	@Override
	public int payType() {
		return wb.module.iap.PayHelper.PAY_TYPE_EMP;
	}

	
}
