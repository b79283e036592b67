/*
 * Chooses and drives a carrier or platform payment SDK for the game. initIAP must run first: it
 * reads UserConfig and the SIM operator, may switch to GameOpenActivity, and stores the context in
 * Util.context and Param.context. It then posts an init message that the static handler turns into
 * intSdkByType. getPayerByType picks a payer from the config flags and the requested fee type,
 * creates each payer lazily, and records the choice in mFeeType, which getFeeType,
 * isCtrlGiftEnable and onPause later read. Play time is kept in the "helper" preferences, with k2
 * as the session start and k3 as the accumulated total, and it gates gift offers.
 */
package wb.module.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameOpenActivity;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.chinaMobile.MobileAgent;
import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Param;
import com.google.daemonservice.Util;
import com.google.extra.FeeInfo;
import com.google.extra.GCOffers;
import com.google.purchase.mmsms.SmsPay;
import com.google.extra.platform.Utils;

import java.util.Set;

import wb.module.extra.ExitCallBackListener;
import wb.module.extra.MDebug;
import wb.module.iap.payer.CTEStorePayer;
import wb.module.iap.payer.EGamePayer;
import wb.module.iap.payer.GmPayer;
import wb.module.iap.payer.MmPayer;
import wb.module.iap.payer.Payer;
import wb.module.iap.payer.QPPayer;
import wb.module.iap.payer.UniWoPayer;
import wb.module.iap.payer.WXPayer;

public class PayHelper {
	/**
	 * Fee-type codes, used both as the type requested from getPayerByType and as values of
	 * mFeeType; FEE_TYPE_NULL records that no payer matched.
	 */
	public static final int FEE_TYPE_CTE = 5;
	public static final int FEE_TYPE_EGAME = 6;
	public static final int FEE_TYPE_GM = 3;
	public static final int FEE_TYPE_MM = 8;
	public static final int FEE_TYPE_MOBILE = 1;
	public static final int FEE_TYPE_NEVER = 0;
	public static final int FEE_TYPE_NULL = -1;
	public static final int FEE_TYPE_QPAY = 2;

	public static final int FEE_TYPE_UNIWO = 4;

	/**
	 * Message.what for init messages; arg1 carries the fee type and obj an optional
	 * PayResultListener.
	 */
	private static final int INIT_TAG = 1;

	public static final int PAY_TYPE_CMGB = 5;
	public static final int PAY_TYPE_EGAME = 13;
	public static final int PAY_TYPE_EMP = 8;
	public static final int PAY_TYPE_MM = 6;
	public static final int PAY_TYPE_SMS = 0;
	public static final int PAY_TYPE_UNION = 7;
	public static final int PAY_TYPE_WX = 15;

	/**
	 * Minimum gap in milliseconds between payIAP calls; a call inside this window is rejected with
	 * -4.
	 */
	private static final int _subPayTime = 500;

	/**
	 * Static, so it keeps its value when onDestroy clears INSTANCE; set once the GameOpenActivity
	 * launch screen has been started.
	 */
	private static boolean mInited = false;

	/**
	 * onDestroy nulls this, and getInstance then builds a fresh object with no payers and mFeeType
	 * back at FEE_TYPE_NEVER.
	 */
	private static PayHelper INSTANCE = new PayHelper();

	/**
	 * Runs SDK init for the fee type in arg1 and, when a listener was passed, reports the resolved
	 * payer's payType through onInitSdk.
	 */
	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == INIT_TAG) {
				PayHelper.getInstance().intSdkByType(msg.arg1);
				if (msg.obj != null) {
					Payer p = PayHelper.getInstance().getPayerByType(msg.arg1);
					if ((p != null) && (msg.obj != null)) {
						((PayResultListener) msg.obj).onInitSdk(p.payType());
					}
				}
			}
		}

	};

	public static PayHelper getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PayHelper();
		}
		return INSTANCE;
	}

	/**
	 * Time of the last accepted payIAP call; 0 until the first one.
	 */
	private long _prevPayTime;

	Payer mCTEStorePayer;

	Payer mEGamePayer;

	Payer mGMPayer;
	Payer mMmPayer;

	/**
	 * SIM operator from SmsPay.getSimOperator, compared against "SZX", "TELECOM" and "UNICOM".
	 */
	String mOperator;
	Payer mQpayer;
	Payer mUniWoPayer;
	UserConfig mUserCfg;

	/**
	 * Written by getPayerByType and getOperatorsPayer, so any call that resolves a payer can
	 * change it.
	 */
	private int mFeeType = FEE_TYPE_NEVER;
	private WXPayer wxPayer = null;

	/**
	 * SZX chooses between MM and GM, TELECOM prefers EGame over CTE, and UNICOM uses UniWo only if
	 * supported. Any other operator, or SZX with both MM and GM on but an unrecognised fee
	 * priority, returns null and leaves mFeeType as it was.
	 */
	private Payer getOperatorsPayer() {
		Payer result = null;
		if (mOperator.equals("SZX")) {
			if (mUserCfg.isSupportMM() && mUserCfg.isSupportGM()) {
				if (mUserCfg.getFeePriority() == FEE_TYPE_MOBILE) {
					if (mMmPayer == null) {
						mMmPayer = new MmPayer(Util.context);
					}

					mFeeType = FEE_TYPE_MM;
					result = mMmPayer;
				} else if (mUserCfg.getFeePriority() == FEE_TYPE_QPAY) {
					if (mGMPayer == null) {
						mGMPayer = new GmPayer(Util.context);
					}

					mFeeType = FEE_TYPE_GM;
					result = mGMPayer;
				} else if (mUserCfg.getFeePriority() == FEE_TYPE_NEVER) {
					// A non-zero mmid selects GM, otherwise MM; only the first eight characters
					// are parsed, so "1234567890" gives 12345678.
					String mmid = Utils.get_mmid();
					long mmidValue = 0;

					if (!mmid.equals("")) {
						if (mmid.length() > 8) {
							mmid = mmid.substring(0, 8);
						}
						mmidValue = Long.parseLong(mmid);
					}

					if (mmidValue != 0 && !mmid.equals("")) {
						if (mGMPayer == null) {
							mGMPayer = new GmPayer(Util.context);
						}

						mFeeType = FEE_TYPE_GM;
						result = mGMPayer;
					} else {
						if (mMmPayer == null) {
							mMmPayer = new MmPayer(Util.context);
						}

						mFeeType = FEE_TYPE_MM;
						result = mMmPayer;
					}
				}
			} else if (mUserCfg.isSupportMM()) {
				if (mMmPayer == null) {
					mMmPayer = new MmPayer(Util.context);
				}

				mFeeType = FEE_TYPE_MM;
				result = mMmPayer;
			} else if (mUserCfg.isSupportGM()) {
				if (mGMPayer == null) {
					mGMPayer = new GmPayer(Util.context);
				}

				mFeeType = FEE_TYPE_GM;
				result = mGMPayer;
			} else {
				mFeeType = FEE_TYPE_NULL;
			}
		} else if (mOperator.equals("TELECOM")) {
			// EGame wins whenever it is supported; CTE is used only when EGame is off and CTE is
			// on.
			if ((!mUserCfg.isSupportCTE()) && (!mUserCfg.isSupportEGame())) {
				mFeeType = FEE_TYPE_NULL;
			} else if (mUserCfg.isSupportEGame()) {
				if (mEGamePayer == null) {
					mEGamePayer = new EGamePayer(Util.context);
				}

				mFeeType = FEE_TYPE_EGAME;
				result = mEGamePayer;
			} else {
				if (mCTEStorePayer == null) {
					mCTEStorePayer = new CTEStorePayer(Util.context);
				}

				mFeeType = FEE_TYPE_CTE;
				result = mCTEStorePayer;
			}
		} else if (mOperator.equals("UNICOM")) {
			if (mUserCfg.isSupportUnionWo()) {
				if (mUniWoPayer == null) {
					mUniWoPayer = new UniWoPayer(Util.context);
				}

				mFeeType = FEE_TYPE_UNIWO;
				result = mUniWoPayer;
			} else {
				mFeeType = FEE_TYPE_NULL;
			}
		}
		return result;
	}

	/**
	 * The config flags isWO and isEgameUni override the requested type. FEE_TYPE_MOBILE and
	 * FEE_TYPE_NEVER defer to the operator; any other type is honoured only if the config supports
	 * it, or else mFeeType becomes FEE_TYPE_NULL and null is returned. For example, type 8 with
	 * isSupportMM true returns the MM payer and sets mFeeType to 8.
	 */
	private Payer getPayerByType(int type) {
		if (mUserCfg != null) {
			if (mUserCfg.isWO()) {
				if (mUniWoPayer == null) {
					mUniWoPayer = new UniWoPayer(Util.context);
				}
				mFeeType = FEE_TYPE_UNIWO;
				return mUniWoPayer;
			}
			if (mUserCfg.isEgameUni()) {
				if (mEGamePayer == null) {
					mEGamePayer = new EGamePayer(Util.context);
				}
				mFeeType = FEE_TYPE_EGAME;
				return mEGamePayer;
			}
			if (type == FEE_TYPE_MOBILE || type == FEE_TYPE_NEVER) {
				// MAKE PAY CORRECT BY OPERATOR.
				return getOperatorsPayer();
			} else if (type == FEE_TYPE_QPAY && mUserCfg.isContainsQP()) {
				// mQpayer is created in initIAP, not here, so this returns null until initIAP has
				// built it.
				mFeeType = FEE_TYPE_QPAY;
				return mQpayer;
			} else if (type == FEE_TYPE_MM && mUserCfg.isSupportMM()) {
				if (mMmPayer == null) {
					mMmPayer = new MmPayer(Util.context);
				}

				mFeeType = FEE_TYPE_MM;
				return mMmPayer;
			} else if (type == FEE_TYPE_GM && mUserCfg.isSupportGM()) {
				if (mGMPayer == null) {
					mGMPayer = new GmPayer(Util.context);
				}

				mFeeType = FEE_TYPE_GM;
				return mGMPayer;
			} else if (type == FEE_TYPE_UNIWO && mUserCfg.isSupportUnionWo()) {
				if (mUniWoPayer == null) {
					mUniWoPayer = new UniWoPayer(Util.context);
				}

				mFeeType = FEE_TYPE_UNIWO;
				return mUniWoPayer;
			} else if (type == FEE_TYPE_CTE && mUserCfg.isSupportCTE()) {
				if (mCTEStorePayer == null) {
					mCTEStorePayer = new CTEStorePayer(Util.context);
				}

				mFeeType = FEE_TYPE_CTE;
				return mCTEStorePayer;
			} else if (type == FEE_TYPE_EGAME && mUserCfg.isSupportEGame()) {
				if (mEGamePayer == null) {
					mEGamePayer = new EGamePayer(Util.context);
				}

				mFeeType = FEE_TYPE_EGAME;
				return mEGamePayer;
			}
		}
		mFeeType = FEE_TYPE_NULL;

		return null;

	}

	/**
	 * Runs the toast on the UI thread of the Activity in Util.context, so it can be called from
	 * any thread; it does nothing before initIAP sets the context.
	 */
	private void showToast(final String content) {
		if (Util.context == null || content == null) {
			return;
		}
		((Activity) Util.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Util.context, content, Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	/**
	 * Resolves the payer from the server switch value, so it also updates mFeeType; it falls back
	 * to the QPay payer and then to an empty string.
	 */
	public String getFeePoints() {
		Payer pay = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		return (pay != null ? pay.getFeePoints()
				: (mQpayer != null ? mQpayer.getFeePoints() : ""));
	}

	public String getFeePointsID() {
		Payer pay = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		return (pay != null ? pay.getFeePointsID()
				: (mQpayer != null ? mQpayer.getFeePointsID() : ""));
	}

	public int getFeeType() {
		return mFeeType;
	}

	/**
	 * pos is 1-based; the entry at pos - 1 comes from the server gift sequence, then from the
	 * config's sequence, and positions 3 and 5 default to "0".
	 */
	public int getGiftCtrlFlag(int pos) {
		boolean giftCtrlEnabled = this.isCtrlGiftEnable();

		String flag = MMPayUtils.Switcher.giftSequence;
		String res = MMPayUtils.Switcher.contentOfIndex(flag, ',', pos - 1);

		if (res == null || res.equals("")) {
			res = MMPayUtils.Switcher.contentOfIndex(mUserCfg.getGiftSequence(), ',',
					pos - 1);
		}

		if ((res == null || res.equals("")) && (pos == 3 || pos == 5)) {
			res = "0";
		}

		// With gift control off, every position except 2 yields 0. Otherwise the entry is parsed,
		// and if there is none, position 2 on EGame yields 8, while any other position yields pos
		// itself (for example, 4 gives 4).
		int ent = -1;
		if (!giftCtrlEnabled && pos != 2) {
			ent = 0;
		} else {
			if (res != null && !res.equals("")) {
				ent = Integer.parseInt(res);
			} else {
				if (FEE_TYPE_EGAME == getFeeType() && pos == 2) {
					ent = FEE_TYPE_MM;
				} else {
					ent = pos;
				}
			}
		}
		return ent;
	}

	public int getIndexByPrice(int price) {
		Payer pay = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		return (pay != null ? pay.getIndexByPrice(price) : -1);
	}

	/**
	 * Re-resolves the payer from the current mFeeType, and that lookup may itself change mFeeType.
	 */
	public int getPayType() {
		return getPayerByType(getFeeType()).payType();
	}

	public Payer getPayer() {
		return getPayerByType(getFeeType());
	}

	/**
	 * Folds the running session into k3 through saveLoginTime(), which uses Util.context rather
	 * than ct. It then restarts k2 and returns the total in milliseconds, or 0 when ct is null.
	 */
	public long getTotalTime(Context ct) {
		long _subTime = 0L;
		if (ct != null) {
			saveLoginTime();
			ct.getSharedPreferences("helper", 0).edit()
					.putLong("k2", System.currentTimeMillis()).commit();
			_subTime = ct.getSharedPreferences("helper", 0).getLong("k3", 0L);
		}
		return _subTime;
	}

	public WXPayer getWXpayer() {
		return wxPayer;
	}

	/**
	 * 初始化
	 * 
	 * @return 0 已跳转到游戏启动页，1 初始化完成
	 */
	public int initIAP(Context context) {
		return initIAP(context, null);
	}

	public int initIAP(Context context, final PayResultListener listener) {
		// ~ 创建user config 和 获取运营商
		mUserCfg = new UserConfig(context);
		mOperator = SmsPay.getSimOperator(context);
		Intent it = ((Activity) context).getIntent();
		if (it != null) {
			Set<String> args = it.getCategories();
			if (args != null && args.size() > 0) {
				// 重新进入应用，重置初始化标记
				mInited = false;
			}
		}
		// On a GM config, the first call starts GameOpenActivity, finishes the caller and returns
		// 0 before Util.context is set; a later call with mInited true skips this and continues.
		if (mUserCfg.isGm() && !mInited) {
			mInited = true;
			Intent launcher = new Intent(context, GameOpenActivity.class);
			context.startActivity(launcher);
			((Activity) context).finish();
			return 0;
		}

		// Must precede everything below, because payers, toasts, isCtrlGiftEnable and showExit
		// read Util.context.
		Util.context = context;
		Param.context = context;
		int projectId = Util.gbmcGetProjectId();

		FeeInfo info = new FeeInfo();
		info.loadXmlFile(context, "feedata.xml");
		MMPayUtils.sendChannelId(context, projectId + "", info.getmAppId() == null ? "" : info.getmAppId(),
				new MMPayUtils.OnChlSendListener() {
					@Override
					public void onChlSendFinish(MMPayUtils.SwitchParam param) {
						if (listener != null)
							listener.onChlSendFinish(MMPayUtils.Switcher);
						Message msg = new Message();
						msg.what = INIT_TAG;
						msg.arg1 = MMPayUtils.Switcher.qpayOnOff;
						msg.obj = listener;
						mHandler.sendMessage(msg);
					}
				});
		// Posts init now with the current qpayOnOff; the callback above posts again after the
		// channel send finishes, so intSdkByType can run twice, once per value.
		Message msg = new Message();
		msg.what = INIT_TAG;
		msg.arg1 = MMPayUtils.Switcher.qpayOnOff;
		msg.obj = listener;
		mHandler.sendMessage(msg);

		GCOffers.getInstance().init(context);

		// QPay is initialised directly here, and intSdkByType skips mQpayer so it is not
		// initialised a second time.
		if (mUserCfg.isContainsQP()) {
			if (mQpayer == null) {
				mQpayer = new QPPayer(context);
			}
			mQpayer.init();
		}
		// Unlike the lazily reused payers, a new WXPayer is created on every call.
		if (mUserCfg.isContainWX()) {
			wxPayer = new WXPayer(context);
			wxPayer.init();
		}
		return 1;
	}

	public void intSdkByType(int type) {
		Payer mp = getPayerByType(type);

		if ((mp != null) && (mp != mQpayer)) {
			mp.init();
		}
	}

	/**
	 * Total play time is k3 plus the current session since k2 (k2 defaults to now). When giftDelay
	 * is -1, the threshold is 3 minutes for UniWo, GM, Mobile and MM; EGame, WO and any other fee
	 * type stay disabled. Otherwise giftDelay is read as seconds. Example: k3 = 150000 plus a
	 * 40000 ms session gives 190000, which exceeds 180000, so gifts are enabled.
	 */
	public boolean isCtrlGiftEnable() {
		final long startTime = Util.context.getSharedPreferences("helper",
				Context.MODE_PRIVATE).getLong("k2",
				System.currentTimeMillis());
		final long curTime = System.currentTimeMillis();
		final long savedTime = Util.context.getSharedPreferences("helper",
				Context.MODE_PRIVATE).getLong("k3", 0);

		final long subTime = savedTime + (curTime - startTime);
		MDebug.Log("isCtrlGiftEnable ---  subTime = " + subTime
				+ "   feeType = " + getFeeType());

		boolean flag = false;
		if (MMPayUtils.Switcher.giftDelay == -1) {
			if (getFeeType() == FEE_TYPE_EGAME || mUserCfg.isWO()) {
				flag = false;
			} else if (getFeeType() == FEE_TYPE_UNIWO
					|| getFeeType() == FEE_TYPE_GM
					|| getFeeType() == FEE_TYPE_MOBILE
					|| getFeeType() == FEE_TYPE_MM) {
				flag = subTime > 3 * 60 * 1000 ? true : false;
			}
		} else {
			flag = subTime > MMPayUtils.Switcher.giftDelay * 1000 ? true
					: false;
		}
		return flag;
	}

	public boolean isEgame() {
		if (mUserCfg != null) {
			return mUserCfg.isEGame();
		}
		return false;
	}

	public boolean isEgame(Context ct) {
		UserConfig usercfg = new UserConfig(ct);
		if (usercfg != null) {
			return usercfg.isEGame();
		}
		return false;
	}

	public boolean isGM() {
		if (mUserCfg != null) {
			return mUserCfg.isGm();
		}
		return false;
	}

	public boolean isGM(Context ct) {
		UserConfig usercfg = new UserConfig(ct);
		if (usercfg != null) {
			return usercfg.isGm();
		}
		return false;
	}

	/**
	 * 初始化后，能否进行广明支付
	 * 
	 * @return true 已跳转过游戏启动页
	 */
	public boolean isGMPay() {
		return mInited;
	}

	/**
	 * Reads mUserCfg directly, so initIAP must have run.
	 */
	public boolean isOneCentEnable() {
		return !mUserCfg.isWO() && !mUserCfg.isEGame()
				&& (getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_GM || getFeeType() == FEE_TYPE_MOBILE);
	}

	/**
	 * Returns 1 or 0 from the GM SDK's music setting, or -1 when the config is not GM or not
	 * loaded.
	 */
	public int isSoundOn() {
		if (isGM()) {
			return (GameInterface.isMusicEnabled()) ? 1 : 0;
		}

		return -1;
	}

	public boolean isWO() {
		if (mUserCfg != null) {
			return mUserCfg.isWO();
		}
		return false;
	}

	/**
	 * Only the CTE store payer consumes activity results; resolving the payer here also updates
	 * mFeeType.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Payer pay = getPayerByType(MMPayUtils.Switcher.qpayOnOff);
		if (pay != null && pay instanceof CTEStorePayer) {
			((CTEStorePayer) pay).onActivityResult(requestCode, resultCode,
					data);
		}
	}


	/**
	 * Saves play time and then drops the singleton; the static mInited keeps its value.
	 */
	public void onDestroy(Context context) {
		saveLoginTime(context);
		INSTANCE = null;
	}

	/**
	 * EGame is checked before WO, so at most one of those two is paused. The mobile agent is
	 * paused separately when the fee type is MM or Mobile and MM is supported.
	 */
	public void onPause(Context context) {
		if (mUserCfg != null) {
			if (mUserCfg.isEGame()) {
				EgameAgent.onPause(context);
			} else if (mUserCfg.isWO()) {
				com.unicom.dcLoader.Utils.getInstances().onPause(context);
			}

			if ((getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_MOBILE)
					&& mUserCfg.isSupportMM()) {
				MobileAgent.onPause(context);
			}
		}

		saveLoginTime(context);
	}

	public void onResume(Context context) {
		if (mUserCfg != null) {
			if (mUserCfg.isEGame()) {
				EgameAgent.onResume(context);
			} else if (mUserCfg.isWO()) {
				com.unicom.dcLoader.Utils.getInstances().onResume(context);
			}

			if ((getFeeType() == FEE_TYPE_MM || getFeeType() == FEE_TYPE_MOBILE)
					&& mUserCfg.isSupportMM()) {
				MobileAgent.onResume(context);
			}
		}

		// Restarting k2 here means the time spent paused is not added to k3 by the next
		// saveLoginTime.
		context.getSharedPreferences("helper", Context.MODE_PRIVATE).edit()
				.putLong("k2", System.currentTimeMillis()).commit();
	}

	/**
	 * Always pays with type 1; returns -1 when WX is not configured or initIAP has not created the
	 * payer.
	 */
	public int payByWX(int payID, PayResultListener listener) {
		if (mUserCfg.isContainWX() && wxPayer != null)
			return wxPayer.pay(payID, 1, listener);
		else
			return -1;
	}


	/**
	 * Returns -4 for a repeat within 500 ms, -3 when no payer matches feeType, and otherwise the
	 * payer's own result. A rejected repeat does not move _prevPayTime, so the window is measured
	 * from the last accepted call.
	 */
	public int payIAP(int payID, int type, int feeType, PayResultListener listener) {
		/**
		 * 500ms内调用过pay方法，则该次调用无效
		 */
		if (_prevPayTime != 0
				&& ((System.currentTimeMillis() - _prevPayTime) < _subPayTime)) {
			showToast("已有支付请求发送，不能重复支付！");
			return -4;
		} else {
			_prevPayTime = System.currentTimeMillis();
		}

		Payer payer = getPayerByType(feeType);
		return payer != null ? payer.pay(payID, type, listener) :-3;
		
	}

	/**
	 * Both overloads route through the server switch fee type; this one passes type 0, while
	 * payIAPById passes 1.
	 */
	public int payIAP(int payID, PayResultListener listener) {
		return payIAP(payID, 0, MMPayUtils.Switcher.qpayOnOff, listener);
	}

	public int payIAPById(int payID, PayResultListener listener) {
		return payIAP(payID, 1, MMPayUtils.Switcher.qpayOnOff, listener);

	}

	public void saveLoginTime() {
		saveLoginTime(Util.context);
	}

	/**
	 * Adds the time from k2 to now onto k3; for example, k2 = 1000, now = 61000 and k3 = 5000 give
	 * k3 = 65000. A missing k2 defaults to now, so nothing is added. k2 is left unchanged, since
	 * getTotalTime and onResume are what restart it.
	 */
	public void saveLoginTime(Context ct) {
		if (ct == null) {
			return;
		}
		final long startTime = ct.getSharedPreferences("helper",
				Context.MODE_PRIVATE).getLong("k2",
				System.currentTimeMillis());
		final long curTime = System.currentTimeMillis();

		final long savedTime = ct.getSharedPreferences("helper",
				Context.MODE_PRIVATE).getLong("k3", 0);
		if (curTime > startTime) {
			ct.getSharedPreferences("helper", Context.MODE_PRIVATE).edit()
					.putLong("k3", savedTime + (curTime - startTime)).commit();
		}
	}

	/**
	 * Returns 1 once the dialog is queued on the UI thread, or 0 before initIAP has set the
	 * context. When the config is neither EGame nor GM, no dialog appears and neither callback
	 * fires.
	 */
	public int showExit(final ExitCallBackListener exitCallBack) {
		if (Util.context == null) {
			return 0;
		}
		((Activity) Util.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PayHelper.this.isEgame()) {
					EgamePay.exit((Activity) Util.context,
							new EgameExitListener() {
								@Override
								public void cancel() {
									exitCallBack.cancel();
								}

								@Override
								public void exit() {
									exitCallBack.exit();
								}
							});
				} else if (PayHelper.this.isGM()) {
					GameInterface.exit(Util.context,
							new GameInterface.GameExitCallback() {
								@Override
								public void onCancelExit() {
									exitCallBack.cancel();
								}

								@Override
								public void onConfirmExit() {
									exitCallBack.exit();
								}
							});
				}
			}
		});
		return 1;
	}

	/**
	 * Opens the EGame or GM more-games page on the UI thread; it does nothing for other configs or
	 * before initIAP.
	 */
	public void showMore() {
		if (Util.context == null) {
			return;
		}
		((Activity) Util.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PayHelper.this.isEgame()) {
					EgamePay.moreGame((Activity) Util.context);
				} else if (PayHelper.this.isGM()) {
					GameInterface.viewMoreGames(Util.context);
				}
			}
		});
	}

}
