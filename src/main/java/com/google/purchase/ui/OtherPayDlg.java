/*
 * Builds a payment dialog entirely in code and swaps its content between several screens, either
 * to pay one order or to pick one from a queue. show picks the first screen from three things:
 * whether an order was given, whether the SIM is ready, and bit 0x80 of the order flag. After
 * that, grid, tile, footer and button listeners replace the content with a screen built by one of
 * the create methods. Each screen is a ScrollView around a vertical column held in mLinearLayout,
 * and input fields, the chosen amount and the current order sit in instance fields that later
 * clicks read. A static handler plus the static INSTANCE let the CmgbPay flow move this dialog to
 * its code-entry screen, and results reach the caller's handler as Messages carrying the order.
 */
package com.google.purchase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseProxy;
import com.google.purchase.cmgbpay.CmgbPay;
import com.google.purchase.uppay.UpPay;
import com.google.purchase.yeepay.YeePay;
import com.google.purchase.yeepay.YeePayConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dialog with no title bar; the instance is reachable through INSTANCE from construction until
 * dismiss.
 */
public class OtherPayDlg extends Dialog {
	/**
	 * Set in the constructor and cleared in dismiss; mHandlerDlg reads it, so it refers to the
	 * most recently constructed dialog rather than to whichever one started a request.
	 */
	private static OtherPayDlg INSTANCE = null;
	/**
	 * Static handler bound to the thread that loads this class. It acts only on what 9: arg1 of 0
	 * or more switches INSTANCE to the code-entry screen, while a negative arg1 closes it through
	 * sendMessageAndDismiss. Other what values are ignored.
	 */
	public static Handler mHandlerDlg = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
				if (msg.arg1 > -1) {
					INSTANCE.showCMGameBaseSignCode();
				}else{
					INSTANCE.sendMessageAndDismiss(9);
				}
				break;
			}
		}
	};
	/**
	 * Cast to Activity by the listeners that start CmgbPay, YeePay and UpPay, so those screens
	 * need the dialog to be built with an Activity context.
	 */
	private Context mContext;
	private final String TAG = "PurchaseDialog";
	private OnItemClickListener smsclickListener;
	private OnItemClickListener ortherclickListener;
	/**
	 * Current order; it is null only until createRechargeDialog picks one from the queue, and a
	 * tap on the queue grid replaces it. Every back button and sendMessageAndDismiss send it as
	 * the message object.
	 */
	private OrderInfo mOrderInfo;
	/**
	 * Phone number saved by the first phone step and reused by the code-entry step, so both steps
	 * must run on the same instance.
	 */
	private String mMobile = "";// 手机号码
	private String mMobileSignCode = ""; // 验证码
	/**
	 * Set by getMobileInfo and read by the confirm listener of createCMGameBaseDialog.
	 */
	private EditText mMobileEd;// 输入的手机号码
	private EditText mMobileSignCodeEd;// 验证码输入框
	/**
	 * Column of the screen on display; each create method assigns a new one, and screen switches
	 * clear the old one before calling setContentView.
	 */
	private LinearLayout mLinearLayout;
	private ScrollView mScrollView;
	/**
	 * Card type 1 to 3 stored by createRCardDialog and read when its confirm button is clicked to
	 * choose YeePayConfig.KD.
	 */
	private int mRcType = 0;// 充值卡类型
	private EditText mCardId; // 输入的充值卡卡号
	private EditText mCardPwd;// 输入的充值卡密码
	/**
	 * Created only by getSignCode; onClickBuy and the refresh listener use it together with
	 * tvError.
	 */
	private EditText edSignCode;
	private TextView tvError;
	/**
	 * Selected amount as a whole-unit string taken from strTotals; forms reset it to "50",
	 * SpinnerSelectedListener updates it, and createAliPayDialog multiplies it by 100 to get a
	 * price.
	 */
	private String mCardTotal;// 充值卡的金额
	private Drawable bmTitle_bg;
	private Drawable bmConfirm;
	private Drawable bmConfirm_Press;
	private Bitmap bmBack_Press;
	private Drawable bmBody_bg;
	/**
	 * Image of the generated code, kept in a field so the refresh listener can swap its bitmap.
	 */
	private ImageView bmSignCode;
	private Handler mHandler;
	private Bitmap bmLogo2;
	private Drawable bmBackground;
	/**
	 * Normal and pressed backgrounds for the payment-type tiles, drawn by createRoundRect in init.
	 */
	private Drawable bmWhiteBtn, bmWhiteBtnOn;
	/**
	 * Amount choices of the spinner on display; getAliPayInfo and getRCardInfo replace it before
	 * building their adapter, and SpinnerSelectedListener indexes it by position.
	 */
	String[] strTotals = { "10", "20", "30", "50", "100", "300", "500" };
	/**
	 * Fallback help text for screens that do not show the order's own tips.
	 */
	private String mTips = "客服电话：000-00000000\n客服QQ：000000000";

	/**
	 * requestWindowFeature has to run before any content is set, which happens later in show and
	 * the screen builders. INSTANCE is set before init so the static handler can reach this
	 * dialog, and init loads images and grid listeners before show builds any view.
	 */
	public OtherPayDlg(Context context, Handler handler, OrderInfo orderInfo) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		mHandler = handler;
		mOrderInfo = orderInfo;
		INSTANCE = this;
		init();
	}

	/**
	 * Amount-picking screen: the spinner from getAliPayInfo sets mCardTotal, and confirm turns
	 * that amount into the order price before calling orderByAlixWebAlone with the user name and
	 * project id from Purchase.
	 */
	private View createAliPayDialog() {
		View.OnClickListener backOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every screen's back button sends this same message (what 2, arg1 0, the current
				// order) to the caller's handler and then closes the dialog.
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};
		View.OnClickListener confirmOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Overwrites the order price with the spinner amount times 100; for example "30"
				// becomes 3000, the same hundredths unit that getOrderInfo divides by 100. The
				// order then goes out with this price.
				mOrderInfo.setPrice(Integer.parseInt(mCardTotal)*100);
				String prjId = Purchase.getInstance().getPrjId();
				String userName = Purchase.getInstance().getUserName();
				Purchase.getInstance().orderByAlixWebAlone(mContext, userName,
						mOrderInfo.getPrice(), 0, prjId);
				dismiss();
			}
		};
		View btnBack = getBackButton(mContext, "支付宝支付", backOnClick);
		View btnConfirm = getConfirmButton(new Button(mContext),
				confirmOnClick, "确 认 支 付");
		// The column is given getWidth's 95% of the screen width; setFillViewport on the
		// ScrollView stretches it to at least the visible height.
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		mLinearLayout.addView(getAliPayInfo());
		mLinearLayout.addView(btnConfirm);
		mLinearLayout.addView(getContentText(mOrderInfo.getTips()));
		mLinearLayout.addView(getFingerPrint(mContext));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	/**
	 * Screen used by show when the SIM is not ready: order summary, phone number field and a
	 * button that starts the CmgbPay request with an empty code. It is the first half of a
	 * two-step flow that createCMGameBaseSignCodeDialog finishes.
	 */
	private View createCMGameBaseDialog() {
		View.OnClickListener backOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};
		View.OnClickListener confirmOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMobile = mMobileEd.getText().toString();
				// An empty field does nothing. The dialog stays open, and mHandlerDlg is passed
				// instead of mHandler so that whatever CmgbPay posts reaches the static handler,
				// whose what 9 case swaps to the code screen or closes.
				if (mMobile.length() > 0) {
					CmgbPay cmgb = new CmgbPay((Activity) mContext, mHandlerDlg);
					cmgb.orderByCmgb((Activity) mContext, mOrderInfo, mMobile,
							"");
				}
			}
		};
		View btnBack = getBackButton(mContext, "手机话费支付", backOnClick);
		View btnConfirm = getConfirmButton(new Button(mContext),
				confirmOnClick, "获 取 验 证 码");
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		mLinearLayout.addView(getOrderInfo());
		mLinearLayout.addView(getMobileInfo());
		mLinearLayout.addView(btnConfirm);
		mLinearLayout.addView(getContentText(mOrderInfo.getTips()));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	/**
	 * Second phone step, reached through showCMGameBaseSignCode. It reuses mMobile from the first
	 * step and repeats the CmgbPay call with the typed code.
	 */
	private View createCMGameBaseSignCodeDialog() {
		View.OnClickListener backOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};
		View.OnClickListener confirmOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMobileSignCode = mMobileSignCodeEd.getText().toString();
				// Ignores clicks with an empty code. Unlike the first step, results now go to the
				// caller's handler, and the dialog closes right away.
				if (mMobileSignCode.length() > 0) {
					CmgbPay cmgb = new CmgbPay((Activity) mContext, mHandler);
					cmgb.orderByCmgb((Activity) mContext, mOrderInfo, mMobile,
							mMobileSignCode);
					dismiss();
				}
			}
		};
		View btnBack = getBackButton(mContext, "手机话费支付", backOnClick);
		View btnConfirm = getConfirmButton(new Button(mContext),
				confirmOnClick, "确 认 支 付");
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		mLinearLayout.addView(getMobileSignCodeInfo());
		mLinearLayout.addView(btnConfirm);
		mLinearLayout.addView(getContentText(mOrderInfo.getTips()));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	/**
	 * Payment-type picker for an order: summary, tiles from getOtherPayMode chosen by the order
	 * flag, help text and footer. It has no confirm button; each tile opens its own screen or
	 * starts the payment.
	 */
	private View createOrtherPurchaseDialog() {
		View.OnClickListener onClickFinish = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};
		View btnBack = getBackButton(mContext, "手机支付", onClickFinish);
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		mLinearLayout.addView(getOrderInfo());
		mLinearLayout.addView(getOtherPayMode());
		mLinearLayout.addView(getContentText(mTips));
		mLinearLayout.addView(getFingerPrintOther(mContext));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	/**
	 * Confirmation screen for orders whose flag has bit 0x80, reached from show or from a tap on
	 * the queue grid. It shows the order content, an optional code image and field, and a confirm
	 * button that hands the order to Purchase.doUserConfirm.
	 */
	private View createPurchaseDialog() {
		View.OnClickListener onClickFinish = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};

		View.OnClickListener onClickBuy = new View.OnClickListener() {
			public void onClick(View v) {
				// Bit 1 of the confirm-code flag decides whether a typed code is required. The
				// same test below decides whether getSignCode adds the image and field. The
				// two tests must stay the same, or edSignCode and tvError are used without being
				// created.
				if ((mOrderInfo.getConfirmCodeFlag() & 1) == 1) {
					String strCode = BPUtil.getInstance().getCode();
					strCode = strCode.toUpperCase();
					// Both sides are uppercased and compared by containment, not equality; with
					// code "4821", typing "04821" also passes. On a mismatch the dialog stays open
					// and shows the error text.
					if (edSignCode.getText().toString().toUpperCase()
							.contains(strCode)) {
						Purchase.getInstance().doUserConfirm(mContext,
								mOrderInfo);
						dismiss();
					} else {
						tvError.setText("验证码错误!!!");
					}
				} else {
					Purchase.getInstance().doUserConfirm(mContext, mOrderInfo);
					dismiss();
				}
			}
		};
		View btnBack = getBackButton(mContext, "手机话费支付", onClickFinish);
		View btnConfirm = getConfirmButton(new Button(mContext),
				onClickBuy, "确 认 支 付");
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		mLinearLayout.addView(getContentText(mOrderInfo.getContent()));
		if ((mOrderInfo.getConfirmCodeFlag() & 1) == 1)
			mLinearLayout.addView(getSignCode());
		mLinearLayout.addView(btnConfirm);
		mLinearLayout.addView(getContentText(mTips));
		mLinearLayout.addView(getFingerPrintOther(mContext));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	/**
	 * Card payment form for card type inFlag. This class passes only 1, 2 or 3. Confirm fills the
	 * static YeePayConfig fields, starts YeePay and closes.
	 */
	private View createRCardDialog(int inFlag) {
		// Stored in a field because the click listener below runs later and reads the type at that
		// time.
		mRcType = inFlag;
		View.OnClickListener onClickFinish = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};

		View.OnClickListener onClickConfirm = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values travel through static fields of YeePayConfig, so they must be set here
				// before orderByYee runs. A type outside 1 to 3 leaves KD at whatever it held
				// before.
				YeePayConfig.D = "" + mOrderInfo.getOrderId();
				switch (mRcType) {
				case 1:
					YeePayConfig.KD = "SZX";
					break;
				case 2:
					YeePayConfig.KD = "TELECOM";
					break;
				case 3:
					YeePayConfig.KD = "UNICOM";
					break;
				}
				YeePayConfig.KN = mCardId.getText().toString();
				YeePayConfig.KP = mCardPwd.getText().toString();
				// The amount as chosen on the spinner, unscaled, unlike the price change made in
				// createAliPayDialog.
				YeePayConfig.KV = "" + mCardTotal;
				YeePayConfig.UN = Purchase.getInstance().getUserName();
				YeePay yeePay = new YeePay((Activity)mContext);
				yeePay.orderByYee((Activity) mContext, mOrderInfo);
				dismiss();
			}
		};
		View btnBack = getBackButton(mContext, "手机充值卡支付", onClickFinish);
		View btnConfirm = getConfirmButton(new Button(mContext),
				onClickConfirm, "确 认 支 付");
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		mLinearLayout.addView(getRCardInfo(inFlag));
		mLinearLayout.addView(btnConfirm);
		mLinearLayout.addView(getContentText(mOrderInfo.getTips()));
		mLinearLayout.addView(getFingerPrint(mContext));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	// 未指定订单时，列出订单队列和第三方支付方式
	private View createRechargeDialog() {
		View.OnClickListener onClickFinish = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};

		View btnBack = getBackButton(mContext, "手机支付", onClickFinish);
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		// Loads the queue from Purchase. Any exception while loading or splitting is printed and
		// the screen goes on without the queue grid, so it may show only the header, tips and
		// footer.
		try {
			Purchase purchase = Purchase.getInstance();
			List<OrderInfo> orderlist = purchase.getOrderQueue(mContext);
			Log.i(TAG, "orderlist: count=" + orderlist.size());
			if (orderlist.size() > 0) {
				List<OrderInfo> listSms = new CopyOnWriteArrayList<OrderInfo>();
				// Orders with bit 0x80 go to the grid; any other order becomes mOrderInfo. For a
				// queue A(0x81), B(0x01), C(0x80) with no prior order, A is taken first, B
				// replaces it, and the grid shows A and C. If every order has 0x80, the first one
				// stays as mOrderInfo.
				for (OrderInfo tmpInfo : orderlist) {
					if (mOrderInfo == null) {
						mOrderInfo = tmpInfo;
					}
					if ((tmpInfo.getFlag() & 0x80) == 0) {
						mOrderInfo = tmpInfo;
						continue;
					}
					listSms.add(tmpInfo);
				}
				if (listSms.size() > 0) {
					mLinearLayout.addView(getSmsGridView(mContext, listSms));
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The payment-type grid is built from the chosen order's flag. With an empty queue and no
		// order it is left out.
		if (mOrderInfo != null) {
			mLinearLayout.addView(getOtherGridView(mContext, mOrderInfo));
		}

		// Tips come from the order first, then from PurchaseProxy by order id when the order has
		// none, and fall back to mTips when both are null or empty.
		if (mOrderInfo != null) {
			String tips = mOrderInfo.getTips();
			if (tips == null) {
				tips = PurchaseProxy.getOrderTips(mContext,
						mOrderInfo.getOrderIdInt());
			}
			if (tips != null && tips.length() > 0) {
				mLinearLayout.addView(getContentText(tips));
			} else {
				mLinearLayout.addView(getContentText(mTips));
			}
		} else {
			mLinearLayout.addView(getContentText(mTips));
		}

		mLinearLayout.addView(getFingerPrintOther(mContext));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	/**
	 * Same layout as createAliPayDialog, amount spinner included, under its own title; back
	 * reports what 2 like the other screens.
	 */
	private View createTenPayDialog() {
		View.OnClickListener backOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = mOrderInfo;
				mHandler.sendMessage(message);
				dismiss();
			}
		};
		View.OnClickListener confirmOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		View btnBack = getBackButton(mContext, "财付通支付", backOnClick);
		View btnConfirm = getConfirmButton(new Button(mContext),
				confirmOnClick, "确 认 支 付");
		mLinearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				getWidth(mContext), LinearLayout.LayoutParams.FILL_PARENT);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(param);
		mLinearLayout.addView(getLogoImage(mContext));
		mLinearLayout.addView(btnBack);
		mLinearLayout.addView(getAliPayInfo());
		mLinearLayout.addView(btnConfirm);
		mLinearLayout.addView(getContentText(mOrderInfo.getTips()));
		mLinearLayout.addView(getFingerPrint(mContext));
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView = new ScrollView(mContext);
		mScrollView.setLayoutParams(param2);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundDrawable(bmBackground);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	/**
	 * Wraps text in a full-width block with a 20-pixel top gap; used for order content, tips and
	 * fallback help.
	 */
	private View getContentText(String text) {
		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 20;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(5, 0, 5, 0);
		TextView textView = new TextView(mContext);
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.rightMargin = 3;
		textView.setLayoutParams(param);
		textView.setText(text);
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		lineLayout.addView(textView);
		return lineLayout;
	}

	/**
	 * Labelled three-column grid of payment types for info. Each cell carries its type number as a
	 * string tag that ortherclickListener parses.
	 */
	private View getOtherGridView(Context context, OrderInfo info) {

		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 5;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(5, 0, 5, 0);
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(param);
		textView.setGravity(Gravity.CENTER);
		textView.setText("第三方支付:");
		textView.setTextColor(Color.BLACK);
		textView.setSingleLine(true);
		textView.setTextSize(16);
		lineLayout.addView(textView);

		// MyGridView is used so that every row shows inside the outer ScrollView instead of the
		// grid scrolling on its own.
		GridView gridview = new MyGridView(context);
		LinearLayout.LayoutParams layoutParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.rightMargin = 3;
		gridview.setLayoutParams(layoutParam);
		gridview.setAdapter(new OrtherGridViewAdapter(context, info));
		// The listener field is read at build time, so onBuildViewOnSms must have set it first,
		// which init does.
		gridview.setOnItemClickListener(ortherclickListener);
		gridview.setNumColumns(3);
		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		lineLayout.addView(gridview);

		return lineLayout;
	}

	/**
	 * Labelled three-column grid with one cell per order in infoList; each cell carries its
	 * OrderInfo as a tag for smsclickListener.
	 */
	private View getSmsGridView(Context context, List<OrderInfo> infoList) {
		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 5;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(5, 0, 5, 0);
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(param);
		textView.setGravity(Gravity.CENTER);
		textView.setText("话费支付:");
		textView.setTextColor(Color.BLACK);
		textView.setSingleLine(true);
		textView.setTextSize(16);
		lineLayout.addView(textView);

		GridView gridview = new MyGridView(context);
		LinearLayout.LayoutParams layoutParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.rightMargin = 3;
		gridview.setLayoutParams(layoutParam);
		gridview.setAdapter(new SmsGridViewAdapter(context, infoList));
		gridview.setOnItemClickListener(smsclickListener);
		gridview.setNumColumns(3);
		gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		lineLayout.addView(gridview);

		return lineLayout;
	}

	// 获得标题
	private View getTitleText(String text) {
		// Row with the small logo, left out when logo2 failed to load, followed by a single-line
		// title at 18sp; getBackButton centres it in the header.
		LinearLayout lineLayout = new LinearLayout(mContext);
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		if (bmLogo2 != null) {
			ImageView imgLogo = new ImageView(mContext);
			imgLogo.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.FILL_PARENT));
			imgLogo.setScaleType(ScaleType.CENTER_INSIDE);
			imgLogo.setBackgroundColor(Color.TRANSPARENT);
			imgLogo.setImageBitmap(bmLogo2);
			lineLayout.addView(imgLogo);
		}
		TextView text_view = new TextView(mContext);
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		text_view.setLayoutParams(param);
		text_view.setGravity(Gravity.CENTER);
		text_view.setText(text);
		text_view.setTextColor(Color.BLACK);
		text_view.setSingleLine(true);
		text_view.setTextSize(18);
		lineLayout.addView(text_view);

		return lineLayout;
	}

	/**
	 * Returns 95% of the current display width in pixels, truncated: a 720-pixel screen gives 684
	 * and a 1080-pixel one gives 1026. Every screen column uses this width.
	 */
	private int getWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return (int) (screenWidth * 0.95);

	}

	// 加载界面图片
	private void init() {
		// Each image loads only while its field is still null. A failed load leaves the field
		// null, and the views using it then get no background or image.
		if (bmTitle_bg == null)
			bmTitle_bg = new BitmapDrawable(ImageTools.readImageFile(mContext,
					"qpay/image/vertical/title1_bg.png"));

		if (bmConfirm == null) {
			Bitmap tmpBmp = ImageTools.readImageFile(mContext,
					"qpay/image/vertical/button1_Confirm.png");
			if (tmpBmp != null)
				bmConfirm = new BitmapDrawable(tmpBmp);
		}

		if (bmConfirm_Press == null) {
			Bitmap tmpBmp = ImageTools.readImageFile(mContext,
					"qpay/image/vertical/button1_Confirm_Press.png");
			if (tmpBmp != null)
				bmConfirm_Press = new BitmapDrawable(tmpBmp);
		}

		if (bmBody_bg == null) {
			Bitmap tmpBmp = ImageTools.readImageFile(mContext,
					"qpay/image/vertical/title2_bg.png");
			if (tmpBmp != null)
				bmBody_bg = new BitmapDrawable(tmpBmp);
		}
		if (bmBack_Press == null)
			bmBack_Press = ImageTools.readImageFile(mContext,
					"qpay/image/vertical/button_back_Press.png");
		if (bmLogo2 == null)
			bmLogo2 = ImageTools.readImageFile(mContext,
					"qpay/image/vertical/logo2.png");
		if (bmBackground == null) {
			Bitmap tmpBmp = ImageTools.readImageFile(mContext,
					"qpay/image/vertical/bg.png");
			if (tmpBmp != null)
				bmBackground = new BitmapDrawable(tmpBmp);
		}

		// Tile backgrounds are drawn rather than read from files: a light grey gradient for the
		// normal state and a darker one for the pressed state.
		if (bmWhiteBtn == null) {
			Bitmap tmpBmp = createRoundRect("#fbfbfb", "#eaeaea", "#d9d9d9");
			if (tmpBmp != null)
				bmWhiteBtn = new BitmapDrawable(tmpBmp);
		}
		if (bmWhiteBtnOn == null) {
			Bitmap tmpBmp = createRoundRect("#d9d9d9", "#d1cfcf", "#c7c7c7");
			if (tmpBmp != null)
				bmWhiteBtnOn = new BitmapDrawable(tmpBmp);
		}
		// Builds the grid listeners last. getSmsGridView and getOtherGridView read these fields
		// when they build, so this has to run before show creates the first screen.
		onBuildViewOnSms();

	}

	/**
	 * Creates the two grid click listeners. Both clear the current column and replace the whole
	 * content view with a new screen, so the grid that was tapped is dropped.
	 */
	private void onBuildViewOnSms() {
		smsclickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tag set by SmsGridViewAdapter.getView; a null tag leaves the screen as it is.
				// Otherwise the tapped order becomes current and the confirm screen is built for
				// it.
				OrderInfo info = (OrderInfo) view.getTag();
				if (info == null) {
					return;
				}
				mOrderInfo = info;
				mLinearLayout.removeAllViews();
				setContentView(createPurchaseDialog());
			}
		};
		ortherclickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tag is the type number as text from OrtherGridViewAdapter.getView; for example
				// "5" opens the card form with type 2. Tags 1 and 2 both open createAliPayDialog,
				// and numbers outside 1 to 6 do nothing.
				int nTag = Integer.parseInt((String) view.getTag());
				switch (nTag) {
				case 1: {// 支付宝
					mLinearLayout.removeAllViews();
					setContentView(createAliPayDialog());
				}
					break;
				case 2: // 银联
				{
					mLinearLayout.removeAllViews();
					setContentView(createAliPayDialog());
				}
					break;
				case 3: // 财付通
				{
					mLinearLayout.removeAllViews();
					setContentView(createTenPayDialog());
				}
					break;
				case 4: // 移动充值卡
				{
					mLinearLayout.removeAllViews();
					setContentView(createRCardDialog(1));
				}
					break;
				case 5: // 电信充值卡
				{
					mLinearLayout.removeAllViews();
					setContentView(createRCardDialog(2));
				}
					break;
				case 6: // 联通充值卡
				{
					mLinearLayout.removeAllViews();
					setContentView(createRCardDialog(3));
				}
					break;
				}
			}
		};
	}

	// 判断电话卡是否可用
	public boolean IsSimReady() {
		// True only for SIM_STATE_READY. Any other state makes show open the phone number screen.
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telephonyManager.getSimState();
		if (simState == TelephonyManager.SIM_STATE_READY) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Square tile of image and caption for the payment-type screen. Its side is 120 scaled by
	 * ImageTools.nScale as a percent, so an nScale of 150 gives 180 pixels. Only the image takes
	 * clicks; the caption does not.
	 */
	public View createPayTypeButton(Context context, String file, String desc,
			View.OnClickListener l) {
		final int nWidth = (int) (120f * ImageTools.nScale / 100f);
		final int nHeight = (int) (120f * ImageTools.nScale / 100f);
		RelativeLayout layout = new RelativeLayout(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(nWidth,
				nHeight);
		param.topMargin = 1;
		param.leftMargin = 5;
		param.rightMargin = 5;
		layout.setLayoutParams(param);
		layout.setBackgroundDrawable(bmWhiteBtn);

		ImageView imgView = new ImageView(context);
		imgView.setScaleType(ScaleType.CENTER_INSIDE);
		Bitmap bitmap = ImageTools.readImageFile(context, file);
		imgView.setImageBitmap(bitmap);
		imgView.setOnClickListener(l);

		imgView.setId(1);
		imgView.setTag(layout);
		// Shows the pressed background while a finger is down or moving and restores the normal
		// one on any other action. The tile is found through the tag set above, and returning
		// false lets the click listener still fire.
		imgView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN
						|| ev.getAction() == MotionEvent.ACTION_MOVE)
					((RelativeLayout) v.getTag()).setBackgroundDrawable(bmWhiteBtnOn);
				else
					((RelativeLayout) v.getTag()).setBackgroundDrawable(bmWhiteBtn);
				return false;
			}
		});
		RelativeLayout.LayoutParams imgViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgViewParams.topMargin = 1;
		imgViewParams.leftMargin = 1;
		imgViewParams.bottomMargin = 10;
		imgViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(imgView, imgViewParams);

		TextView txtView = new TextView(context);
		txtView.setTextSize(11);
		txtView.setTextColor(Color.BLACK);
		txtView.setText(desc);
		txtView.setId(2);
		RelativeLayout.LayoutParams txtViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtViewParams.topMargin = 1;
		txtViewParams.leftMargin = 1;
		txtViewParams.bottomMargin = 5;
		txtViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		txtViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(txtView, txtViewParams);

		return layout;
	}

	/**
	 * Draws a 72-by-72 rounded square with three colours top to bottom, a 1-pixel grey border and
	 * corner radius 8; init uses it for the normal and pressed tile backgrounds.
	 */
	Bitmap createRoundRect(String strColor1, String strColor2, String strColor3) {
		int ext = 72;
		Rect rectDst = new Rect(0, 0, ext, ext);
		Bitmap image = Bitmap.createBitmap(rectDst.right, rectDst.bottom,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(image);

		int color1 = Color.parseColor(strColor1);
		int color2 = Color.parseColor(strColor2);
		int color3 = Color.parseColor(strColor3);
		GradientDrawable gradientDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { color1, color2, color3 });
		// 设置成矩形
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		// 设置渐变类型
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradientDrawable.setStroke(1, Color.parseColor("#b2b1b1"));
		// 设置圆角
		gradientDrawable.setCornerRadii(new float[] { 8, 8, 8, 8, 8, 8, 8, 8 });
		// 设置图层边界（此时要设置图层边界，否则view上啥也看不见）
		gradientDrawable.setBounds(rectDst);
		gradientDrawable.draw(canvas);

		return image;
	}

	@Override
	public void dismiss() {
		INSTANCE = null;
		super.dismiss();
	}

	// 创建支付表单
	public View getAliPayInfo() {
		// 创建spinner
		Spinner sp = new Spinner(mContext);
		// Replaced before the adapter is built because SpinnerSelectedListener maps positions
		// through this field, and a card form shown earlier may have left a shorter array.
		strTotals = new String[] { "10", "20", "30", "50", "100", "300", "500" };
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, strTotals);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter添加到spinner中
		sp.setAdapter(adapter);
		// 添加监听
		sp.setOnItemSelectedListener(new SpinnerSelectedListener());

		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 10;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(10, 5, 10, 5);

		LinearLayout layoutTel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramTel = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutTel.setPadding(10, 5, 10, 5);
		layoutTel.setLayoutParams(paramTel);
		layoutTel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramLabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLabel.rightMargin = 10;
		paramLabel.gravity = Gravity.CENTER_VERTICAL;
		TextView txLabel = new TextView(mContext);
		txLabel.setText("充值金额:");
		txLabel.setLayoutParams(paramLabel);
		txLabel.setTextColor(Color.BLACK);
		txLabel.setTextSize(16);
		layoutTel.addView(txLabel);

		LinearLayout.LayoutParams paramEd = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramEd.rightMargin = 0;
		paramEd.gravity = Gravity.CENTER_VERTICAL;
		// Set directly because position 3 of the list above is "50", the same value the
		// preselection shows, so confirming without touching the spinner uses 50.
		mCardTotal = "50";
		sp.setSelection(3);
		layoutTel.addView(sp);
		TextView unit2Label = new TextView(mContext);
		unit2Label.setText("元");
		unit2Label.setLayoutParams(paramEd);
		unit2Label.setTextColor(Color.BLACK);
		unit2Label.setTextSize(16);
		layoutTel.addView(unit2Label);
		lineLayout.addView(layoutTel);

		return lineLayout;
	}

	// 获得返回键，并注册回调函数
	public View getBackButton(Context context, String title,
			View.OnClickListener clickListener) {
		// Header bar: tapping the back image runs clickListener, and the title from getTitleText
		// sits centred. The bar uses the body background image.
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setPadding(0, 10, 0, 10);
		layout.setLayoutParams(param);
		layout.setBackgroundDrawable(bmBody_bg);

		ImageView imgLogo = new ImageView(context);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);
		imgLogo.setScaleType(ScaleType.CENTER_INSIDE);
		imgLogo.setBackgroundColor(Color.TRANSPARENT);
		imgLogo.setImageBitmap(bmBack_Press);
		imgLogo.setPadding(5, 0, 0, 0);
		imgLogo.setOnClickListener(clickListener);
		layout.addView(imgLogo, param2);

		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param3.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(getTitleText(title), param3);

		TextView txtDummy = new TextView(context);
		txtDummy.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
		txtDummy.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(txtDummy);

		return layout;
	}

	// 生成确认按钮
	public View getConfirmButton(Button buttonConfirm,
			View.OnClickListener clickListener, String title) {
		// Wraps the given button in a full-width block with 10-pixel side and top margins; its
		// image backgrounds come from init.
		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams param = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = 10;
		param.rightMargin = 10;
		param.topMargin = 10;
		layout.setOrientation(LinearLayout.VERTICAL);
		param.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(param);
		buttonConfirm.setGravity(Gravity.CENTER);
		// The pressed image shows only on ACTION_DOWN. Any later event, a move included, restores
		// the normal one, unlike the tiles. Returning false keeps the click listener working.
		buttonConfirm.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN)
					v.setBackgroundDrawable(bmConfirm_Press);
				else
					v.setBackgroundDrawable(bmConfirm);
				return false;
			}
		});
		LinearLayout.LayoutParams param2 = new LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param2.gravity = Gravity.CENTER_HORIZONTAL;
		buttonConfirm.setPadding(0, 8, 0, 12);
		buttonConfirm.setText(title);
		buttonConfirm.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP, 20);
		buttonConfirm.setTextColor(Color.WHITE);
		buttonConfirm.setLayoutParams(param2);
		buttonConfirm.setBackgroundDrawable(bmConfirm);
		buttonConfirm.setOnClickListener(clickListener);
		layout.addView(buttonConfirm);

		return layout;
	}

	// 底部logo等支付方式提示
	public View getFingerPrint(Context context) {
		// Footer with a logo and a label; tapping either switches to the payment-type screen. It
		// is used on the amount and card forms.
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams fillParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(fillParam);
		layout.setPadding(0, 0, 0, 10);

		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.bottomMargin = 5;
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.setLayoutParams(param);
		lineLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView img_view = new ImageView(context);
		Bitmap bitmap = ImageTools.readImageFile(context,
				"qpay/image/vertical/logo3.png");
		if (bitmap != null) {
			img_view.setImageBitmap(bitmap);
		}

		// The payment-type screen reads the current order's flag and summary, so this needs
		// mOrderInfo to be set.
		View.OnClickListener otherPayListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLinearLayout.removeAllViews();
				setContentView(createOrtherPurchaseDialog());
			}
		};
		img_view.setOnClickListener(otherPayListener);
		lineLayout.addView(img_view);

		TextView text_view = new TextView(context);
		LinearLayout.LayoutParams param2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		param2.leftMargin = 5;
		param2.gravity = Gravity.CENTER;
		text_view.setGravity(Gravity.BOTTOM);
		text_view.setTextColor(Color.BLACK);
		text_view.setLayoutParams(param2);
		text_view.setText("其他支付");
		text_view.setOnClickListener(otherPayListener);

		lineLayout.addView(text_view);
		RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(lineLayout, lineParam);

		return layout;
	}
	/**
	 * Same footer layout as getFingerPrint but with no click handling and a different label; used
	 * on screens that already list payment types or have nowhere else to go.
	 */
	public View getFingerPrintOther(Context context) {
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams fillParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(fillParam);
		layout.setPadding(0, 0, 0, 10);

		LinearLayout lineLayout = new LinearLayout(context);
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.bottomMargin = 5;
		lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		lineLayout.setLayoutParams(param);
		lineLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView img_view = new ImageView(context);
		Bitmap bitmap = ImageTools.readImageFile(context,
				"qpay/image/vertical/logo3.png");
		if (bitmap != null) {
			img_view.setImageBitmap(bitmap);
		}
		lineLayout.addView(img_view);

		TextView text_view = new TextView(context);
		LinearLayout.LayoutParams param2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		param2.leftMargin = 5;
		param2.gravity = Gravity.CENTER;
		text_view.setGravity(Gravity.BOTTOM);
		text_view.setTextColor(Color.BLACK);
		text_view.setLayoutParams(param2);
		text_view.setText("版权所有");
		lineLayout.addView(text_view);
		RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(lineLayout, lineParam);

		return layout;
	}
	// 获取logo
	public View getLogoImage(Context context) {
		// Top banner: the title background image with logo1 aligned right and centred vertically.
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(param);

		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param2.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView imgLogo = new ImageView(context);
		imgLogo.setScaleType(ScaleType.CENTER_INSIDE);
		imgLogo.setLayoutParams(param2);
		Bitmap bitmap = ImageTools.readImageFile(context,
				"qpay/image/vertical/logo1.png");
		imgLogo.setImageBitmap(bitmap);

		layout.setBackgroundDrawable(bmTitle_bg);
		imgLogo.setPadding(0, 0, 10, 0);
		layout.addView(imgLogo, param2);
		return layout;
	}

	// 创建输入手机号码界面
	public View getMobileInfo() {
		// Phone number form; its field is kept in mMobileEd for the confirm listener of
		// createCMGameBaseDialog.
		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 10;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(10, 5, 10, 5);
		LinearLayout layoutLabel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramLabel2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutLabel.setPadding(10, 5, 10, 5);
		layoutLabel.setLayoutParams(paramLabel2);
		layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramLabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLabel.rightMargin = 10;
		paramLabel.gravity = Gravity.CENTER_VERTICAL;
		TextView txLabel = new TextView(mContext);
		txLabel.setText("手机号码:(请输入11位移动手机号码)");
		txLabel.setLayoutParams(paramLabel);
		txLabel.setTextColor(Color.BLACK);
		txLabel.setTextSize(16);
		layoutLabel.addView(txLabel);
		lineLayout.addView(layoutLabel);

		LinearLayout layoutTel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramTel = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutTel.setPadding(10, 5, 10, 5);
		layoutTel.setLayoutParams(paramTel);
		layoutTel.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams paramEd = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramEd.rightMargin = 0;
		paramEd.gravity = Gravity.CENTER_VERTICAL;
		EditText edMobile = new EditText(mContext);
		edMobile.setFocusableInTouchMode(true);
		edMobile.setFocusable(true);
		edMobile.setId(1);
		edMobile.setSingleLine(true);
		// Digits only, capped at 11 characters by the length filter. Shorter input is still
		// accepted, because the confirm listener checks only that the field is not empty.
		edMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters1 = { new InputFilter.LengthFilter(11) };
		edMobile.setFilters(filters1);
		edMobile.setLayoutParams(paramEd);
		mMobileEd = edMobile;
		layoutTel.addView(edMobile);
		lineLayout.addView(layoutTel);

		return lineLayout;
	}

	// 创建验证码输入框
	public View getMobileSignCodeInfo() {
		// Code-entry form for the second phone step; the field goes to mMobileSignCodeEd, digits
		// only, at most 10 characters.
		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 10;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(10, 5, 10, 5);

		LinearLayout layoutLabel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramLabel2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutLabel.setPadding(10, 5, 10, 5);
		layoutLabel.setLayoutParams(paramLabel2);
		layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramLabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLabel.rightMargin = 10;
		paramLabel.gravity = Gravity.CENTER_VERTICAL;
		TextView txLabel = new TextView(mContext);
		txLabel.setText("请输入验证码:");
		txLabel.setLayoutParams(paramLabel);
		txLabel.setTextColor(Color.BLACK);
		txLabel.setTextSize(16);
		layoutLabel.addView(txLabel);
		lineLayout.addView(layoutLabel);

		LinearLayout layoutTel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramTel = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutTel.setPadding(10, 5, 10, 5);
		layoutTel.setLayoutParams(paramTel);
		layoutTel.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams paramEd = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramEd.rightMargin = 0;
		paramEd.gravity = Gravity.CENTER_VERTICAL;
		EditText edCode = new EditText(mContext);
		edCode.setFocusableInTouchMode(true);
		edCode.setFocusable(true);
		edCode.setId(1);
		edCode.setSingleLine(true);
		edCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters2 = { new InputFilter.LengthFilter(10) };
		edCode.setFilters(filters2);
		edCode.setLayoutParams(paramEd);
		mMobileSignCodeEd = edCode;
		layoutTel.addView(edCode);
		lineLayout.addView(layoutTel);
		lineLayout.requestFocus();
		return lineLayout;
	}

	// 生成需要支付的商品信息
	public View getOrderInfo() {
		// Order summary block showing subject and price from mOrderInfo, so it needs a current
		// order.
		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(0, 10, 0, 10);
		lineLayout.setBackgroundDrawable(bmBody_bg);

		LinearLayout layoutTxt = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramTxt = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutTxt.setPadding(10, 5, 10, 5);
		layoutTxt.setLayoutParams(paramTxt);
		layoutTxt.setOrientation(LinearLayout.HORIZONTAL);
		TextView label_view = new TextView(mContext);
		LinearLayout.LayoutParams labelLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelLayout.gravity = Gravity.CENTER_VERTICAL;
		label_view.setLayoutParams(labelLayout);
		label_view.setPadding(1, 1, 1, 1);
		label_view.setText("商品名称:");
		label_view.setTextSize(16);
		label_view.setTextColor(Color.BLACK);
		layoutTxt.addView(label_view);

		TextView text_view = new TextView(mContext);
		LinearLayout.LayoutParams paramClr = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramClr.gravity = Gravity.CENTER_VERTICAL;
		text_view.setLayoutParams(paramClr);
		text_view.setPadding(10, 1, 1, 1);
		text_view.setText(mOrderInfo.getSubject());
		text_view.setTextSize(16);
		text_view.setTextColor(Color.BLUE);
		layoutTxt.addView(text_view);
		lineLayout.addView(layoutTxt);

		LinearLayout layoutPrice = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramPrice = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutPrice.setPadding(10, 5, 10, 5);
		layoutPrice.setLayoutParams(paramPrice);
		layoutPrice.setOrientation(LinearLayout.HORIZONTAL);
		TextView label_view2 = new TextView(mContext);
		LinearLayout.LayoutParams labelLayout2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelLayout2.gravity = Gravity.CENTER_VERTICAL;
		label_view2.setLayoutParams(labelLayout2);
		label_view2.setPadding(1, 1, 1, 1);
		label_view2.setText("应付金额:");
		label_view2.setTextSize(16);
		label_view2.setTextColor(Color.BLACK);
		layoutPrice.addView(label_view2);

		TextView pay_view = new TextView(mContext);
		LinearLayout.LayoutParams labelLayout3 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelLayout3.gravity = Gravity.CENTER_VERTICAL;
		pay_view.setLayoutParams(labelLayout3);
		pay_view.setPadding(10, 1, 1, 1);
		// Price is stored in hundredths and divided with integer division, so 150 shows as 1 and
		// 2000 as 20.
		pay_view.setText(mOrderInfo.getPrice() / 100 + "元");
		pay_view.setTextSize(16);
		pay_view.setTextColor(Color.RED);
		layoutPrice.addView(pay_view);
		lineLayout.addView(layoutPrice);

		return lineLayout;
	}

	// 在线支付表单
	public View getOtherPayMode() {
		// Payment-type tiles for the current order, chosen by its flag. Bit 8 adds a row of three
		// card tiles, and bits 1, 2 and 4 each add one tile to a second row. A flag with none of
		// these bits leaves only the heading and an empty row.
		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 10;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(10, 5, 10, 5);

		LinearLayout layoutLabel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramLabel2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutLabel.setPadding(10, 5, 10, 5);
		layoutLabel.setLayoutParams(paramLabel2);
		layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramLabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLabel.rightMargin = 10;
		paramLabel.gravity = Gravity.CENTER_VERTICAL;
		TextView txLabel = new TextView(mContext);
		txLabel.setText("请选择支付方式:");
		txLabel.setLayoutParams(paramLabel);
		txLabel.setTextColor(Color.BLACK);
		txLabel.setTextSize(16);
		layoutLabel.addView(txLabel);
		lineLayout.addView(layoutLabel);

		if ((mOrderInfo.getFlag() & 8) == 8)
		{// 移动充值卡
			LinearLayout layoutLine1 = new LinearLayout(mContext);
			layoutLine1.setPadding(10, 5, 10, 5);
			// paramLabel2 is one LayoutParams object shared by the heading row and both tile rows,
			// so a change to it affects all three.
			layoutLine1.setLayoutParams(paramLabel2);
			layoutLine1.setOrientation(LinearLayout.HORIZONTAL);
			// Each card tile opens createRCardDialog with its own type, 1, 2 and 3 in the order
			// the tiles are added.
			View.OnClickListener SZXOnClikListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mLinearLayout.removeAllViews();
					setContentView(createRCardDialog(1));
				}
			};
			layoutLine1.addView(createPayTypeButton(mContext,
					"qpay/image/vertical/pay_type_6.png", "移动充值卡",
					SZXOnClikListener));

			// 电信充值卡
			View.OnClickListener TELECOMOnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mLinearLayout.removeAllViews();
					setContentView(createRCardDialog(2));
				}
			};
			layoutLine1.addView(createPayTypeButton(mContext,
					"qpay/image/vertical/pay_type_5.png", "电信充值卡",
					TELECOMOnClickListener));

			// 联通充值卡
			View.OnClickListener UNICOMOnClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mLinearLayout.removeAllViews();
					setContentView(createRCardDialog(3));
				}
			};
			layoutLine1.addView(createPayTypeButton(mContext,
					"qpay/image/vertical/pay_type_4.png", "联通充值卡",
					UNICOMOnClickListener));
			lineLayout.addView(layoutLine1);
		}

		LinearLayout layoutLine2 = new LinearLayout(mContext);
		layoutLine2.setPadding(10, 5, 10, 5);
		layoutLine2.setLayoutParams(paramLabel2);
		layoutLine2.setOrientation(LinearLayout.HORIZONTAL);
		// 支付宝网页支付
		if ((mOrderInfo.getFlag() & 1) == 1) {
			View.OnClickListener aliPayListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String prjId = Purchase.getInstance().getPrjId();
					String userName = Purchase.getInstance().getUserName();
					Log.d(TAG, "orderinfo:username=" + userName + "price="
							+ mOrderInfo.getPrice());
					// Uses the order's own price as it is, unlike createAliPayDialog, which
					// replaces it with the spinner amount.
					Purchase.getInstance().orderByAlixWebAlone(mContext,
							userName, mOrderInfo.getPrice(), 0, prjId);
					dismiss();
				}
			};
			layoutLine2.addView(createPayTypeButton(mContext,
					"qpay/image/vertical/pay_type_1.png", "支付宝支付",
					aliPayListener));
		}

		// 银联在线支付
		if ((mOrderInfo.getFlag() & 2) == 2) {
			View.OnClickListener unionPayListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// UpPay gets the Activity and the order, and the dialog closes right after
					// starting it.
					UpPay upPay = new UpPay((Activity) mContext);
					upPay.orderByUp((Activity) mContext, mOrderInfo);
					dismiss();
				}
			};
			layoutLine2.addView(createPayTypeButton(mContext,
					"qpay/image/vertical/pay_type_2.png", "银联支付",
					unionPayListener));
		}

		// 财付通在线支付
		if ((mOrderInfo.getFlag() & 4) == 4) {
			View.OnClickListener tenPayListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			};
			layoutLine2.addView(createPayTypeButton(mContext,
					"qpay/image/vertical/pay_type_3.png", "财付通支付",
					tenPayListener));
		}

		lineLayout.addView(layoutLine2);
		return lineLayout;
	}

	// 创建充值卡表单
	public View getRCardInfo(int inFlag) {
		// Sets label name, card number and password caps, amount list and preselected index for
		// types 1 to 3. Any other value keeps the defaults here: empty name, zero caps and the
		// previous strTotals.
		String strName = "";
		int nCidLen = 0;
		int nPwdLen = 0;
		int nSD = 0;
		// 创建spinner
		Spinner sp = new Spinner(mContext);
		// The preselected index points at "50" in each list: 3 for type 1, 0 for type 2 and 2 for
		// type 3, matching the mCardTotal default set further down.
		if (inFlag == 1) {
			strName = "移动";
			nCidLen = 17;
			nPwdLen = 18;
			strTotals = new String[] { "10", "20", "30", "50", "100", "300",
					"500" };
			nSD = 3;
		} else if (inFlag == 2) {
			strName = "电信";
			nCidLen = 19;
			nPwdLen = 18;
			strTotals = new String[] { "50", "100" };
			nSD = 0;
		} else if (inFlag == 3) {
			strName = "联通";
			nCidLen = 15;
			nPwdLen = 19;
			strTotals = new String[] { "20", "30", "50", "100", "300", "500" };
			nSD = 2;
		}
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, strTotals);
		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter添加到spinner中
		sp.setAdapter(adapter);
		// 添加监听
		sp.setOnItemSelectedListener(new SpinnerSelectedListener());

		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 10;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(10, 5, 10, 5);

		LinearLayout layoutLabel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramLabel2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutLabel.setPadding(10, 5, 10, 5);
		layoutLabel.setLayoutParams(paramLabel2);
		layoutLabel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramLabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLabel.rightMargin = 10;
		paramLabel.gravity = Gravity.CENTER_VERTICAL;
		TextView txLabel = new TextView(mContext);
		txLabel.setText("请输入" + strName + "充值卡信息:");
		txLabel.setLayoutParams(paramLabel);
		txLabel.setTextColor(Color.BLACK);
		txLabel.setTextSize(16);
		layoutLabel.addView(txLabel);
		lineLayout.addView(layoutLabel);

		LinearLayout layoutCardID = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramCardId = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutCardID.setPadding(10, 5, 10, 5);
		layoutCardID.setLayoutParams(paramCardId);
		layoutCardID.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramCID = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramCID.rightMargin = 10;
		paramCID.gravity = Gravity.CENTER_VERTICAL;
		TextView txCID = new TextView(mContext);
		txCID.setText("卡号:");
		txCID.setLayoutParams(paramCID);
		txCID.setTextColor(Color.BLACK);
		txCID.setTextSize(16);
		layoutCardID.addView(txCID);

		LinearLayout.LayoutParams paramCRID = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramCRID.rightMargin = 0;
		paramCRID.gravity = Gravity.CENTER_VERTICAL;
		EditText edCardID = new EditText(mContext);
		edCardID.setFocusableInTouchMode(true);
		edCardID.setFocusable(true);
		edCardID.setId(1);
		edCardID.setHint("请输入" + nCidLen + "位卡号");
		edCardID.setSingleLine(true);
		edCardID.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Caps come from the type, for example 17 digits for the card number and 18 for the
		// password with type 1. The hint shows the same count, but shorter input is not rejected
		// here.
		InputFilter[] filters3 = { new InputFilter.LengthFilter(nCidLen) };
		edCardID.setFilters(filters3);
		edCardID.setLayoutParams(paramCRID);
		mCardId = edCardID;
		layoutCardID.addView(edCardID);
		lineLayout.addView(layoutCardID);

		LinearLayout layoutCardPwd = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramCardIdPwd = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutCardPwd.setPadding(10, 5, 10, 5);
		layoutCardPwd.setLayoutParams(paramCardIdPwd);
		layoutCardPwd.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramCPwdLb = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramCPwdLb.rightMargin = 10;
		paramCPwdLb.gravity = Gravity.CENTER_VERTICAL;
		TextView txCPwdLb = new TextView(mContext);
		txCPwdLb.setText("密码:");
		txCPwdLb.setLayoutParams(paramCPwdLb);
		txCPwdLb.setTextColor(Color.BLACK);
		txCPwdLb.setTextSize(16);
		layoutCardPwd.addView(txCPwdLb);

		LinearLayout.LayoutParams paramCPwd = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramCPwd.rightMargin = 0;
		paramCPwd.gravity = Gravity.CENTER_VERTICAL;
		EditText edCardPwd = new EditText(mContext);
		edCardPwd.setFocusableInTouchMode(true);
		edCardPwd.setFocusable(true);
		edCardPwd.setId(1);
		edCardPwd.setHint("请输入" + nPwdLen + "位密码");
		edCardPwd.setSingleLine(true);
		edCardPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] filters2 = { new InputFilter.LengthFilter(nPwdLen) };
		edCardPwd.setFilters(filters2);
		edCardPwd.setLayoutParams(paramCPwd);
		mCardPwd = edCardPwd;
		layoutCardPwd.addView(edCardPwd);
		lineLayout.addView(layoutCardPwd);

		LinearLayout layoutTel = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramTel = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutTel.setPadding(10, 5, 10, 5);
		layoutTel.setLayoutParams(paramTel);
		layoutTel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramEd = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramEd.rightMargin = 10;
		paramEd.gravity = Gravity.CENTER_VERTICAL;
		TextView txlb2 = new TextView(mContext);
		txlb2.setText("金额:");
		txlb2.setLayoutParams(paramEd);
		txlb2.setTextColor(Color.BLACK);
		txlb2.setTextSize(16);
		layoutTel.addView(txlb2);

		LinearLayout.LayoutParams paramEd2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramEd2.rightMargin = 0;
		paramEd2.gravity = Gravity.CENTER_VERTICAL;
		// Kept equal to the preselected item for every type, so the amount is right even before
		// the spinner reports a selection.
		mCardTotal = "50";
		sp.setSelection(nSD);
		layoutTel.addView(sp);
		TextView unitLabel = new TextView(mContext);
		unitLabel.setText("元");
		unitLabel.setLayoutParams(paramEd2);
		unitLabel.setTextColor(Color.BLACK);
		unitLabel.setTextSize(16);
		layoutTel.addView(unitLabel);
		lineLayout.addView(layoutTel);

		return lineLayout;
	}

	// 创建验证码图片
	public View getSignCode() {
		// Code block for createPurchaseDialog: a generated code image from BPUtil, a refresh link,
		// a notice and error line, and a digits-only input field.
		LinearLayout lineLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lineParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = 10;
		lineParam.leftMargin = 5;
		lineParam.rightMargin = 5;
		lineLayout.setLayoutParams(lineParam);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(10, 5, 10, 5);

		// paramLabel is one object shared by the code image, the notice and the error line.
		LinearLayout.LayoutParams paramLabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramLabel.rightMargin = 10;
		paramLabel.gravity = Gravity.CENTER_VERTICAL;

		LinearLayout layoutCodeLb = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramCodeLb = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutCodeLb.setPadding(10, 5, 10, 5);
		layoutCodeLb.setLayoutParams(paramCodeLb);
		layoutCodeLb.setOrientation(LinearLayout.HORIZONTAL);

		bmSignCode = new ImageView(mContext);
		bmSignCode.setLayoutParams(paramLabel);
		bmSignCode.setScaleType(ScaleType.CENTER_INSIDE);// 定义图片显示方式
		Bitmap bmpCode = BPUtil.getInstance().createBitmap();
		bmSignCode.setImageBitmap(bmpCode);
		// Tapping the image or the underlined link asks BPUtil for a new image and clears the
		// error line.
		View.OnClickListener imgRefreshOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bmpCode = BPUtil.getInstance().createBitmap();
				bmSignCode.setImageBitmap(bmpCode);
				tvError.setText("");
			}
		};
		bmSignCode.setOnClickListener(imgRefreshOnClick);
		layoutCodeLb.addView(bmSignCode);

		TextView txClear = new TextView(mContext);
		LinearLayout.LayoutParams param = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_VERTICAL;
		txClear.setLayoutParams(param);
		txClear.setPadding(1, 1, 1, 1);
		txClear.setText(Html.fromHtml("<u>看不清</u>"));
		txClear.setTextSize(16);
		txClear.setTextColor(Color.BLUE);
		txClear.setOnClickListener(imgRefreshOnClick);
		layoutCodeLb.addView(txClear);
		lineLayout.addView(layoutCodeLb);

		LinearLayout layoutCode = new LinearLayout(mContext);
		LinearLayout.LayoutParams paramCode = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutCode.setPadding(10, 5, 10, 5);
		layoutCode.setLayoutParams(paramCode);
		layoutCode.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramNotice = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		paramNotice.leftMargin = 10;
		paramNotice.rightMargin = 4;
		paramNotice.gravity = Gravity.CENTER_VERTICAL;
		TextView txNotice = new TextView(mContext);
		txNotice.setText("请输入验证码:");
		txNotice.setLayoutParams(paramLabel);
		txNotice.setTextColor(0xff818181);
		txNotice.setTextSize(16);
		layoutCode.addView(txNotice);

		tvError = new TextView(mContext);
		tvError.setLayoutParams(paramLabel);
		tvError.setTextColor(Color.RED);
		tvError.setTextSize(16);
		layoutCode.addView(tvError);
		lineLayout.addView(layoutCode);

		edSignCode = new EditText(mContext);
		View.OnKeyListener keyListener = new View.OnKeyListener() {
			// 按清除键时清空输入
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The clear key empties the field; returning false lets the key continue to the
				// default handling.
				if (keyCode == KeyEvent.KEYCODE_CLEAR) {
					EditText tx = (EditText) v;
					tx.setText("");
				}
				return false;
			}
		};
		edSignCode.setOnKeyListener(keyListener);
		edSignCode.setFocusableInTouchMode(true);
		edSignCode.setFocusable(true);
		edSignCode.setId(0);
		edSignCode.setHint("请输入验证码");
		edSignCode.setSingleLine(true);
		edSignCode.setInputType(InputType.TYPE_CLASS_NUMBER);

		lineLayout.addView(edSignCode);
		return lineLayout;
	}

	/**
	 * Reports to the caller's handler with arg1 -1, unlike the back buttons, which send 0, then
	 * closes. mHandlerDlg calls it with what 9.
	 */
	public void sendMessageAndDismiss(int what) {
		Message message = new Message();
		message.what = what;
		message.arg1 = -1;
		message.arg2 = 0;
		message.obj = mOrderInfo;
		mHandler.sendMessage(message);
		dismiss();
	}

	/**
	 * Picks the first screen. With no order it shows the queue screen. With an order and a ready
	 * SIM, flag bit 0x80 chooses the confirm screen and its absence the payment-type screen. With
	 * no ready SIM the phone number screen is used whatever the flag; for example, flag 0x81 with
	 * a ready SIM opens createPurchaseDialog.
	 */
	@Override
	public void show() {
		if (mOrderInfo == null) {
			setContentView(createRechargeDialog());
		} else {
			if (IsSimReady()) {
				if ((mOrderInfo.getFlag() & 0x80) == 0) {
					setContentView(createOrtherPurchaseDialog());
				} else {
					setContentView(createPurchaseDialog());
				}
			} else {
				setContentView(createCMGameBaseDialog());
			}
		}
		// The back key does not close the dialog, so closing is left to its own buttons and
		// handler.
		setCancelable(false);
		super.show();
	}

	/**
	 * Called by mHandlerDlg to replace the phone number screen with the code-entry screen on the
	 * same dialog, keeping mMobile.
	 */
	public void showCMGameBaseSignCode() {
		setContentView(createCMGameBaseSignCodeDialog());
	}

	/**
	 * Copies the selected label into mCardTotal. The position indexes strTotals as it stands at
	 * callback time, which is the array this spinner's adapter was built from, because each form
	 * sets it just before.
	 */
	class SpinnerSelectedListener implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int pos,
				long id) {
			mCardTotal = strTotals[pos];
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	public class MyGridView extends GridView {

		public MyGridView(Context context) {
			super(context);
		}

		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyGridView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Measures height as AT_MOST a very large size so the grid takes the full height of
			// all its rows inside the ScrollView. The value is shifted right by 2 because a
			// MeasureSpec keeps its mode in the top two bits.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	/**
	 * Adapter for payment-type cells: turns flag bits into an ordered list of type numbers and
	 * draws each cell as a labelled button image.
	 */
	public class OrtherGridViewAdapter extends BaseAdapter {
		private Context mContext;
		private OrderInfo mInfo;
		private int[] mTypes = null;

		public OrtherGridViewAdapter(Context context, OrderInfo info) {
			mContext = context;
			mInfo = info;
			// Bit 1 adds type 1, bit 1 or 2 adds type 2, bit 4 adds 3, and bit 8 adds 4, 5 and 6,
			// so there are at most six, the size of arrayTypes. For example, flag 0x09 gives 1, 2,
			// 4, 5, 6, and flag 0 gives an empty grid.
			int nIndex = 0;
			int[] arrayTypes = new int[6];
			if ((mInfo.getFlag() & 1) == 1) {
				arrayTypes[nIndex] = 1;
				nIndex++;
			}

			if ((mInfo.getFlag() & 2) == 2
					|| (mInfo.getFlag() & 1) == 1) {
				arrayTypes[nIndex] = 2;
				nIndex++;
			}

			if ((mInfo.getFlag() & 4) == 4) {
				arrayTypes[nIndex] = 3;
				nIndex++;
			}

			if ((mInfo.getFlag() & 8) == 8) {
				arrayTypes[nIndex] = 4;
				nIndex++;

				arrayTypes[nIndex] = 5;
				nIndex++;

				arrayTypes[nIndex] = 6;
				nIndex++;
			}
			// Copies only the filled part, so getCount equals the number of types added.
			mTypes = new int[nIndex];
			for (int i = 0; i < nIndex; i++)
				mTypes[i] = arrayTypes[i];
		}

		/**
		 * Draws a cell image scaled by ImageTools.nScale percent: 120 by 60 at 100, 180 by 90 at
		 * 150. It has a gradient, a grey border, radius 8, and the type's label centred at x 60
		 * with baseline 40 in the same scale. An unknown type draws no text.
		 */
		Bitmap createRoundRect(String strColor1, String strColor2,
				String strColor3, int nType) {
			float fScale = ImageTools.nScale / 100f;
			int extW = (int) (120 * fScale); // 120:60 = ori_w:ori_h
			int extH = (int) (60 * fScale);
			Rect rectDst = new Rect(0, 0, extW, extH);
			Bitmap image = Bitmap.createBitmap(rectDst.right, rectDst.bottom,
					Config.ARGB_8888);
			Canvas canvas = new Canvas(image);

			int color1 = Color.parseColor(strColor1);
			int color2 = Color.parseColor(strColor2);
			int color3 = Color.parseColor(strColor3);
			GradientDrawable gradientDrawable = new GradientDrawable(
					Orientation.TOP_BOTTOM, new int[] { color1, color2, color3 });
			// 设置成矩形
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);

			// 设置渐变类型
			gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// 设置矩形边线宽度（不是背景色）
			gradientDrawable.setStroke(1, Color.parseColor("#b2b1b1"));

			// 设置圆角
			gradientDrawable.setCornerRadii(new float[] { 8, 8, 8, 8, 8, 8, 8,
					8 }); // 8:圆角半径

			// 设置图层边界（此时要设置图层边界，否则view上啥也看不见）
			gradientDrawable.setBounds(rectDst);

			// 实际页面上显示bounds区域作为目标绘制区域
			gradientDrawable.draw(canvas);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			int textSize = (int) (24 * fScale);
			p.setTextSize(textSize);
			p.setColor(Color.BLACK);
			p.setTextAlign(Align.CENTER);

			int nX = (int) (60f * fScale);
			int nY = (int) (40f * fScale);
			String strTxt = "";
			switch (nType) {
			case 1:
				strTxt = "支付宝";
				break;
			case 2:
				strTxt = "银行卡";
				break;
			case 3:
				strTxt = "财付通";
				break;
			case 4:
				strTxt = "移动卡";
				break;
			case 5:
				strTxt = "电信卡";
				break;
			case 6:
				strTxt = "联通卡";
				break;
			}
			canvas.drawText(strTxt, nX, nY, p);
			return image;
		}

		@Override
		public int getCount() {
			return mTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new GridView.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}
			Bitmap bm = createRoundRect("#fbfbfb", "#eaeaea", "#d9d9d9",
					mTypes[position]);
			imageView.setImageBitmap(bm);
			imageView.setTag("" + mTypes[position]);

			return imageView;
		}

	}

	/**
	 * Adapter for the queue grid: one cell per order, drawn as a button image showing the order's
	 * price and tagged with the order itself.
	 */
	public class SmsGridViewAdapter extends BaseAdapter {
		private Context mContext;
		private List<OrderInfo> mOrderList;

		public SmsGridViewAdapter(Context context, List<OrderInfo> infoList) {
			mContext = context;
			mOrderList = infoList;
		}

		Bitmap createRoundRect(String strColor1, String strColor2,
				String strColor3, int nIndex) {
			float fScale = ImageTools.nScale / 100f;
			int extW = (int) (120 * fScale); // 120:60 = ori_w:ori_h
			int extH = (int) (60 * fScale);
			Rect rectDst = new Rect(0, 0, extW, extH);
			Bitmap image = Bitmap.createBitmap(rectDst.right, rectDst.bottom,
					Config.ARGB_8888);
			Canvas canvas = new Canvas(image);

			int color1 = Color.parseColor(strColor1);
			int color2 = Color.parseColor(strColor2);
			int color3 = Color.parseColor(strColor3);
			GradientDrawable gradientDrawable = new GradientDrawable(
					Orientation.TOP_BOTTOM, new int[] { color1, color2, color3 });
			// 设置成矩形
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);

			// 设置渐变类型
			gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

			// 设置矩形边线宽度（不是背景色）
			gradientDrawable.setStroke(1, Color.parseColor("#b2b1b1"));

			// 设置圆角
			gradientDrawable.setCornerRadii(new float[] { 8, 8, 8, 8, 8, 8, 8,
					8 }); // 8:圆角半径

			// 设置图层边界（此时要设置图层边界，否则view上啥也看不见）
			gradientDrawable.setBounds(rectDst);

			// 实际页面上显示bounds区域作为目标绘制区域
			gradientDrawable.draw(canvas);

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			int textSize = (int) (24 * fScale);
			p.setTextSize(textSize);
			p.setColor(Color.BLACK);
			p.setTextAlign(Align.CENTER);

			int nX = (int) (60f * fScale);
			int nY = (int) (40f * fScale);
			// Indexes the list by grid position; a null entry draws the background without a
			// price. The price is shown in whole units, so 500 shows as 5.
			OrderInfo info = mOrderList.get(nIndex);
			if (info != null) {
				canvas.drawText(info.getPrice() / 100 + "元", nX, nY, p);
			}
			return image;
		}

		@Override
		public int getCount() {
			return mOrderList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Like the payment-type adapter, the view is reused but its bitmap is redrawn; the
		 * OrderInfo tag set here is what smsclickListener reads.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new GridView.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}
			Bitmap bm = createRoundRect("#fbfbfb", "#eaeaea", "#d9d9d9",
					position);
			imageView.setImageBitmap(bm);
			OrderInfo info = mOrderList.get(position);
			imageView.setTag(info);

			return imageView;
		}

	}

}
