/*
 * Base for each carrier payer: it holds the context, the loaded fee data and the state of the
 * current purchase. A subclass's pay calls Payer.pay first to record the pay id and listener and
 * set mBilling, then starts its SDK. Its result callback builds the report with genarateMap, which
 * clears mBilling, and passes it to the recorded listener. So getBilling is true only between a
 * pay call and the next map being built.
 */
package wb.module.iap.payer;

import android.content.Context;

import com.google.extra.FeeInfo;

import java.util.HashMap;

import wb.module.iap.PayResultListener;

public abstract class Payer
{
	
	Context          mContext;
	int              mPayId;
    FeeInfo          mFeeInfo;
    boolean          mInited  = false;
    boolean          mBilling=false;
	PayResultListener mResultListener;
  	 
   
    public Payer(Context context)
    {
        mContext = context;
    }
    

	// index为1时按ID查找，否则把payId当作下标查找
	protected FeeInfo.FeeItem getFeeItem(int payId,int index)
	{
		FeeInfo.FeeItem fi = null; 
		// An index of 1 means payId is a fee ID. Any other index treats payId as a position, and a
		// negative payId yields null without a lookup.
		if(index==1){	
			fi = mFeeInfo.getFeeItemByID(payId);			
		}
		else
		{		
			if (payId <= mFeeInfo.getFeeNumber() && payId >= 0)
				fi = mFeeInfo.getFeeItemByIndex(payId);			
		}
		
		return fi;
	}
	protected String getPaycode(int payId, int index)
	{
		String payCode;
		FeeInfo.FeeItem fi = getFeeItem(payId,index);
		  
		// Returns "" rather than null when no fee item matches, though the item's own code may
		// still be null.
		if(fi==null)
		   payCode= "";
		else
	       payCode= fi.getCode();   
		
		 return  payCode;
	}
	
	public abstract  int payType();

    public abstract void init();
    
    public boolean getBilling() {
		return mBilling;
	}
    public FeeInfo getFeeInfo()
    {
    	return mFeeInfo;
    }
	
  	public String getFeePoints()
  	{
  		String FeePoints="";
  		if(mFeeInfo!=null)
  		{
  			// Each non-null item adds its price and a comma, so prices 600 and 1000 give
  			// "600,1000,". No fee data gives "".
  			for(int i=0;i<mFeeInfo.getFeeNumber();i++)
  			{
  				if(mFeeInfo.getFeeItemByIndex(i)!=null)
  					FeePoints += (mFeeInfo.getFeeItemByIndex(i).getPrice()+",");		
  			}	
  		}		
  		return FeePoints;
  	}
  	 
  	public  String getFeePointsID(){
  		String feeIds="";
		if(mFeeInfo!=null)
		{
			for(int i=0;i<mFeeInfo.getFeeNumber();i++)
			{
				if(mFeeInfo.getFeeItemByIndex(i)!=null)
					feeIds += (mFeeInfo.getFeeItemByIndex(i).getID()+",");		
			}	
		}		
		return feeIds;
  	}
  	
  	public PayResultListener getListener() {
		return mResultListener;
	}
  	
  	
  	public int getId(){
  		return mPayId;
  	}

 
	public int getIndexByPrice(int price) {
		int index = -1;
		// Returns the first position whose price equals the argument, or -1 if none; mFeeInfo must
		// be set.
		for (int i = 0; i < mFeeInfo.getFeeNumber(); i++) {
			if (mFeeInfo.getFeeItemByIndex(i) != null) {
				if (price == mFeeInfo.getFeeItemByIndex(i).getPrice()) {
					index = i;
					break;
				}

			}
		}
		return index;
	}
  	
	
  	public int pay(int payId,int index,PayResultListener listener)
	{
  		  // Overwritten by every call, so only the latest purchase's id and listener are reported.
  		  mPayId= payId;
		  mResultListener= listener;
		  mBilling = true;
		  return 0;
	}
    
    public HashMap<String, String> genarateMap(String tradeid,String message,String Paycode,String RetCode)
    {    	
          HashMap<String,String> hmap = new HashMap<String,String> ();
          // payType comes from the subclass, so each map names the channel that built it.
          hmap.put("PayType",""+payType());
          hmap.put("PayId", ""+mPayId);
          // Null arguments become "" so every key always holds a string.
          if(message == null)
              message = "";
          if(Paycode==null)
        	  Paycode="";
          
          if(RetCode==null)
        	 RetCode="";
          
          if(tradeid==null)
        	  tradeid="";
          
          hmap.put("TradeId", tradeid);
          hmap.put("Reason",message);
          hmap.put("PayCode", Paycode);
          hmap.put("ReturnCode", RetCode);
          // Clearing here marks the purchase as finished as soon as a result map is made.
          mBilling=false;
          return hmap;
    		
    }
 
}
