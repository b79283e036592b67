/*
 * Bills through the mm purchasesdk Purchase singleton, which calls back into this class as
 * OnPurchaseListener. init sets the app id and key from the mm fee data and starts the SDK. pay
 * validates the pay code, needs an IMSI, and places an order. The order's outcome later arrives in
 * onBillingFinish, where status codes are sorted into success, cancel and failure for the listener
 * recorded by pay. The apply, download, query and unsubscribe callbacks are left empty.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;
import com.google.extra.platform.Utils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import wb.module.extra.MDebug;
import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;
import wb.module.iap.UserConfig;

public class MmPayer extends  Payer implements  OnPurchaseListener 
{
    /**
     * Trade id from the latest order call or billing result. It is reused in the next result map
     * when a result carries no TradeID.
     */
    String mTradeId;
	
	public MmPayer(Context context) {
		super(context);
	
	    mFeeInfo = new FeeInfo();
	    mFeeInfo.loadXmlFile(mContext, UserConfig.FEEDATE_MM);

	}

	@Override
	public void init() {

		if (mContext != null && !mInited) {
			// Set before the SDK calls, so pay is allowed even if setAppInfo or init throws;
			// onInitFinish sets it again.
			mInited = true;
			MDebug.Log("mmFeeInfo::Appid="+ mFeeInfo.getmAppId());
			Purchase purchase = Purchase.getInstance();
			try {
				purchase.setAppInfo(mFeeInfo.getmAppId(),mFeeInfo.getmAppKey(), 1);
				purchase.init(mContext, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onAfterApply() 
	{
	
	}

	@Override
	public void onAfterDownload() {
	
	}

	@Override
	public void onBeforeApply() {
	
	}

	@Override
	public void onBeforeDownload() {
	
	}

	@Override
	public void onBillingFinish(String statusCode,HashMap<String, Object> infoMap) {

		MDebug.Log("mm:billing finish, status code = " + statusCode);
		
		String Paycode = "";
		
		if(infoMap!=null){
			
		    if(infoMap.get("TradeID")!=null)
		    mTradeId=(String)infoMap.get("TradeID");

		    if(infoMap.get("Paycode")!=null)
		    Paycode=(String)infoMap.get("Paycode");
		}
		
		if(mTradeId==null)
			mTradeId = "";
		
		HashMap<String, String> hmap = genarateMap(mTradeId,Purchase.getReason(statusCode),Paycode,String.valueOf(statusCode));

		// Three status codes count as success and two as cancel; any other code goes to onFailed.
		if("1030000".equalsIgnoreCase(statusCode)|| "1020000".equalsIgnoreCase(statusCode)
		||"1090003".equalsIgnoreCase(statusCode))//success
		{
			
			mResultListener.onSuccess(hmap);
			
		}else  if("1030008".equalsIgnoreCase(statusCode)||"1090005".equalsIgnoreCase(statusCode))//cancel
		{
	
			mResultListener.onCancel(hmap);
			
		}
		else //failed
		{	
			mResultListener.onFailed(hmap);
				
		}
	
	}

	@Override
	public void onInitFinish(String statlusCode) 
	{
		mInited = true;
		MDebug.Log("mm:init finish, statuscode=" + statlusCode+  Purchase.getReason(statlusCode));
	}

	@Override
	public void onQueryFinish(String statusCode,HashMap<String, Object> infoMap) {
	
	}

	@Override
	public void onUnsubscribeFinish(String statusCode) {
	
	}

	@Override
	public int pay(int payId,int index,PayResultListener listener) {
		
		int ret =super.pay(payId,index,listener);
		// Return codes are -1 before init, -2 for a missing or non-numeric pay code, -3 with no
		// IMSI, and 0 otherwise.
		if(!mInited)
	    	 ret=-1;
		else
		{
			 Purchase purchase = Purchase.getInstance();
		     String paycode = super.getPaycode(payId,index);
		     // A code with any non-digit returns -2 at once, after Payer.pay has already set
		     // mBilling.
		     if (paycode != null && paycode.length() > 0) 
		     {
					// 计费代码只能是数字
					for (int i = 0; i < paycode.length(); i++) {
						char ch = paycode.charAt(i);
						if (ch < '0' || ch > '9') {
							return -2;
						}
					}
					String sImsi = Utils.get_imsi();
					// Without an IMSI no order is placed.
					if (sImsi != null && sImsi.length() >= 1) {
						// An exception from order is only printed, so pay still returns 0.
						try {
							mTradeId = purchase.order(mContext, paycode, 1,
									sImsi, false, this);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} 
					else
						ret = -3;
						
			 } 
		     else
		    	 ret= -2;	
	   }
	
	   return ret;
	}
	
	@Override
	public int payType() {
		return PayHelper.PAY_TYPE_MM;
	}

}
