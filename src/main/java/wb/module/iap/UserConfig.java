/*
 * Reads the asset User.config once, at construction, and turns its tags into flags that decide
 * which carrier billing channels may be used and which one is preferred. Each Support flag, and
 * ContainsWX, is set from its tag and then cleared again when that channel's fee data asset is
 * empty or can't be read. So a true value means both the config entry and the fee data are
 * present. The Is flags only record the chosen strategy; the isEGame, isGm, isWO and isEgameUni
 * getters combine them with the matching Support flag. A tag that is absent leaves its field at
 * the declared default.
 */
package wb.module.iap;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *  用于控制支付的策略
 */

public class UserConfig {
	     
	/**
	 * Asset names of the per-channel fee data files; loadConfigFromAssets probes some of them and
	 * the payer classes load them by these names.
	 */
	public static final  String FEEDATE_MM = "feedata.xml";   //移动的计费点配置文件
	public static final  String FEEDATE_WO = "feedata_uni_wo.xml"; //联通的计费点配置文件
	public static final  String FEEDATE_CTESTORE = "feedata_ctestore.xml"; //电信mm的计费点配置文件
	public static final  String FEEDATE_GM   = "feedata_cmgame.xml";//基地动漫的计费点配置文件
	public static final  String FEEDATE_CTEOPEN="feedata_cteopen.xml";//电信so平台的计费点配置文件(START - UNION -QPAY)
	public static final  String FEEDATE_EGAME="feedata_egame.xml";//电信eGame的计费点配置文件
	public static final  String FEEDATE_QPAY ="feedata_qpay.xml"; //qpay 的计费点配置文件
	public static final  String FEEDATE_WX   ="feedata_wx.xml";	//微信的计费点配置文件
	public static final  String FEEDATE_NULL= "feedata_null.xml"; 
	
	//检查以下磨名是否支持各种计费方式
	private boolean mSupportMM=false;  //是否支持mm计费
	private boolean mSupportUnioWo=false;//是否支持联通计费 
	private boolean mSupportCTE=false;	  //是否支持电信计费 
	private boolean mSupportGM=false;   //是否支持基地动漫计费 
	/**
	 * Unlike the Support flags these two default to true, so a config without the tag keeps them
	 * enabled.
	 */
	private boolean  mContainsMM = true;    //是否包含移动计费
	private boolean  mContainsQP = true ;	 //是否支持通道
	private boolean mSupportEGame = false;
	
	//检查以下磨名使用哪种付费策略
	private boolean mIsGM =  false ;   //是否是5型的计费
	private boolean mIsEGame = false ;  //是否是13型计费
	private boolean mIsWO = false    ;  //是否使用联通沃计费
	private boolean mEgameUni= false ;   //是否使用eGame联通计费
	/**
	 * Parsed as a decimal int only when the tag is non-empty; otherwise it stays 0.
	 */
	private int  mFeePriority = 0;    //计费方式的优先级
	
	private String  mGiftSequence=""; //礼包编号
	
	private boolean mContainWX=false;//用微信

	
	/**
	 * The load's return code is dropped, so a missing or empty config leaves every field at its
	 * default.
	 */
	public UserConfig(Context context)
	{
		 loadConfigFromAssets(context,"User.config");
	}
	
	/**
	 * Reads a whole asset into one string, joining lines with no separator because readLine strips
	 * line breaks. If open throws, the exception is printed and an empty string comes back, which
	 * every caller here treats the same as a missing file.
	 */
	private String getStringFromAssetsFile(Context context, String fileName) {

		StringBuilder sb = new StringBuilder();
		try {
			InputStream is = context.getAssets().open(fileName);
			if (is == null) {
				return null;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(is));

			try {
				while (in.ready()) {
					sb.append(in.readLine());
				}
				in.close();
			} catch (IOException e) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
	
	/** 
	 * config文件的格式只能是如 <BeiShang2>0</BeiShang2>
	 * 
	 */
	public static String getValue(String xml,String begin, String end)
	{  
	        // Returns the text between the first occurrence of begin and the first occurrence of
	        // end, or null if either is missing. For example, "<IsGM>true</IsGM>" gives a start of
	        // 0+6=6 and an end tag at 10, so the result is "true".
	        int beginindex = xml.indexOf(begin);
	        if (beginindex > -1){

	            beginindex += begin.length();
	            int endindex = xml.indexOf(end);
	            
	            if (endindex > -1)
	            {  
	                return xml.substring(beginindex, endindex);
	            }
	        }
	         
	        return null;  
    }  
	
	//加载配置文件，成功返回0，读取失败返回-1
	public int loadConfigFromAssets(Context context, String fileName) {

		// Returns -1 before touching any field when the config can't be read or is empty;
		// otherwise it always returns 0.
		String sb = getStringFromAssetsFile(context, fileName);
		if (sb == null || sb.length() == 0) {
			return -1;
		}
		
		String sValue ;	
		
		//********************** SupportMM SupportUnioWo SupportCTE SupportGM********/
		  sValue = getValue(sb,"<SupportMM>","</SupportMM>");
		  // Boolean.parseBoolean yields true only for "true" in any letter case, so any other text
		  // switches the channel off.
		  if(sValue!=null)
	     mSupportMM= Boolean.parseBoolean(sValue);
		
	     if( mSupportMM){   //判断 feedata_mm是否存在
	    	 String sfeedata = getStringFromAssetsFile(context, FEEDATE_MM);
	   		 if (sfeedata == null || sfeedata.length() == 0) {
	   			mSupportMM = false;
	   		}
	             	
	     }
		
		  	 sValue = getValue(sb,"<SupportCTE>","</SupportCTE>");
		  	 if(sValue!=null)
		  			mSupportCTE=Boolean.parseBoolean(sValue);
		  	 
		  	// The CTE support check probes the eStore fee file, FEEDATE_CTESTORE, not
		  	// FEEDATE_CTEOPEN.
		  	if( mSupportCTE){   //判断 feedata_cte是否存在
		    	 String sfeedata = getStringFromAssetsFile(context, FEEDATE_CTESTORE);
		   		 if (sfeedata == null || sfeedata.length() == 0) {
		   			 mSupportCTE = false;
		   		}
		 
		    }
	        
		  	 sValue = getValue(sb,"<SupportUnionWo>","</SupportUnionWo>");
		  	 if(sValue!=null)
				mSupportUnioWo=Boolean.parseBoolean(sValue);
			
		  	if( mSupportUnioWo){   //判断 feedata_wo是否存在
		    	 String sfeedata = getStringFromAssetsFile(context, FEEDATE_WO);
		   		 if (sfeedata == null || sfeedata.length() == 0) {
		   			mSupportUnioWo = false;
		   		}
		      
		    }
		  	 
		     sValue = getValue(sb,"<SupportGM>","</SupportGM>");
		     if(sValue!=null)
		  	 mSupportGM=Boolean.parseBoolean(sValue);
		  	 if( mSupportGM){   //判断 feedata_cmgame是否存在
			    	 String sfeedata = getStringFromAssetsFile(context, FEEDATE_GM);
			   		 if (sfeedata == null || sfeedata.length() == 0) {
			   			mSupportGM = false;
			   		}
			    }
		  	 
		  	 sValue = getValue(sb,"<SupportEGame>","</SupportEGame>");
		     if(sValue!=null)
		  	 mSupportEGame=Boolean.parseBoolean(sValue);
		  	 
		  	 if( mSupportEGame){   //判断 feedata_egame是否存在
			    	 String sfeedata = getStringFromAssetsFile(context, FEEDATE_EGAME);
			   		 if (sfeedata == null || sfeedata.length() == 0) {
			   			mSupportEGame = false;
			   		}
			    }
		  	 
		  	//************************* ContainsMM  ContainsQP IsEGame IsGM IsWO IsEgameUni******/
		  	 sValue = getValue(sb,"<ContainsMM>","</ContainsMM>");
			  // The Contains and Is tags are taken as read, with no fee data check.
			  if(sValue!=null)
			   mContainsMM= Boolean.parseBoolean(sValue);

		  	 sValue = getValue(sb,"<ContainsQP>","</ContainsQP>");
			  if(sValue!=null)
			  mContainsQP= Boolean.parseBoolean(sValue);

			 
			 sValue = getValue(sb,"<IsEGame>","</IsEGame>");
			  if(sValue!=null)
			 mIsEGame= Boolean.parseBoolean(sValue);

		 	 sValue = getValue(sb,"<IsGM>","</IsGM>");
			  if(sValue!=null)
			 mIsGM= Boolean.parseBoolean(sValue);

			 
			 sValue = getValue(sb,"<IsWO>","</IsWO>");
			  if(sValue!=null)
			 mIsWO= Boolean.parseBoolean(sValue);
			 
			 sValue = getValue(sb,"<IsEgameUni>","</IsEgameUni>");
			  if(sValue!=null)
			 mEgameUni= Boolean.parseBoolean(sValue);
			 
			 //FeePriority
	   	    sValue = getValue(sb,"<FeePriority>","</FeePriority>"); 
			  // A non-numeric value makes Integer.parseInt throw NumberFormatException, which is
			  // not caught here and so escapes the constructor.
			  if(sValue!=null)
				
				if(sValue.length()>0){
					mFeePriority=Integer.parseInt(sValue);
				
			  }
	   	    
			 //GiftSequence
			
			 sValue = getValue(sb,"<GiftSequence>","</GiftSequence>");
			  
			  // An empty tag keeps the previous value, which is "" by default.
			  if(sValue!=null)
					if(sValue.length()>0){
				    	mGiftSequence=sValue;

				   }
		    
				 sValue = getValue(sb,"<ContainsWX>","</ContainsWX>");
				  // WeChat is checked like the Support flags, but an empty tag is skipped and
				  // leaves the flag false.
				  if(sValue!=null)
					  if(sValue.length()>0){
							mContainWX=Boolean.parseBoolean(sValue);
							if(mContainWX){
						    	String sfeedata = getStringFromAssetsFile(context, FEEDATE_WX);
						   		 if (sfeedata == null || sfeedata.length() == 0) {
						   			 mContainWX = false;
						   		}
						 
						    }
					   }
			  
		 return 0;
	}
	

	public boolean isSupportMM() {
		return mSupportMM;
	}
	public boolean isSupportUnionWo() {
		return mSupportUnioWo;
	}
	public boolean isSupportCTE() {
		return mSupportCTE;
	}
	public boolean isSupportGM() {
		return mSupportGM;
	}
	
	public boolean isContainsMM() {
		return mContainsMM;
	}
	
	public boolean isContainsQP() {
		return mContainsQP;
	}
	public boolean isEGame() {
		// True when either eGame strategy tag is set and eGame support survived the fee data
		// check. For example, IsEGame false, IsEgameUni true and SupportEGame true gives true.
		return (mIsEGame ||mEgameUni)&&mSupportEGame;
	}
	public boolean isGm() {
		return mIsGM&&mSupportGM;
	}
    public boolean isWO() {
		return mIsWO&&mSupportUnioWo;
	}
    public boolean isEgameUni()
	{
    
		return mEgameUni&&mSupportEGame;
		
	}
   
    public int getFeePriority() 
    {
    		return mFeePriority;
	}
    public boolean isSupportEGame()
    {
    	 return  mSupportEGame;
    }
	public String getGiftSequence() {
		return mGiftSequence;
	}
	public boolean isContainWX() {
		return mContainWX;
	}
    
	
}
