/*
 * Handles callbacks from the WeChat SDK: onCreate builds the API object and passes the launching
 * intent to handleIntent, which calls back onReq or onResp on this activity. Both callbacks call
 * bubbleDragon.enterLayer() and then finish, so the activity closes after a single event.
 */
package wb.gc.kxppl.djb.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import wb.gc.kxppl.djb.bubbleDragon;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	private final String APP_ID = "YOUR_WX_APP_ID"; //微信平台分配的appid，不是微信号。

	static {
		System.out.println("进入WXEntryActivity");
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("创建WXEntryActivity");
		// 创建微信api
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		// 调用handleIntent方法回调事件
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("\u53d1\ufffd?\ufffd\u5fae\u4fe1\u6210\ufffd?");
		bubbleDragon.enterLayer();
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
		// Maps the SDK error code to a message that is printed and shown as a long toast. Any code
		// other than success, user cancel or auth denied gets the generic default text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消发送";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			break;
		default:
			result = "发送返回";
			break;
		}
		System.out.println(result);
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		bubbleDragon.enterLayer();
		finish();
	}
}
