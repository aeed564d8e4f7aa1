/*
 * Receives results that WeChat sends back to the app. onCreate and onNewIntent hand the intent to
 * api.handleIntent, which calls back into onReq and onResp on this activity. onResp turns the
 * error code into a log text and a success flag. By response type, it then passes a login auth
 * code to the callback held by the WeChat helper, or a share outcome to the share listener, and
 * then closes the activity. The api field must be set in onCreate before onNewIntent can use it.
 */
package com.talnora.kingdom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.mmsdk.share.callback.EfunShareListenerManager;
import com.talnora.wx.entrance.EfunWxHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * 微信的api,用来获取交互
	 */
	private IWXAPI api;
	private static final String TAG = "efun WX";
	// 微信支持时间轴分享的版本
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id comes from a string resource named efunWechatAppid, and this activity is the
		// event handler for every result.
		api = WXAPIFactory.createWXAPI(this, EfunResourceUtil.findStringByName(this, "efunWechatAppid"));
		boolean result;
		// An exception here is only printed, so no onResp runs for that intent.
		try {
			result = api.handleIntent(getIntent(), this);
			Log.d(TAG, "isValid:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return the newest intent rather than the one
		// that started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "BaseReq.getType = " + req.getType());
		// Every branch is empty, so incoming requests are only logged.
		switch (req.getType()) {
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				break;
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "baseresp.getType = " + resp.getType());
		String result;

		// Only ERR_OK sets this to true; every other code, including ones with no listed case,
		// counts as failure.
		boolean isSucess = false;

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "发送成功";
				isSucess = true;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "发送取消";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "发送被拒绝";
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = "不支持错误";
				break;
			default:
				// Codes not listed above leave the log text empty.
				result = "";
				break;
		}

		switch (resp.getType()) {
			case RETURN_MSG_TYPE_LOGIN:
				// 登陆回调
				Log.d(TAG, "微信登录:" + result);
				// The cast to SendAuth.Resp is done only on success. The code is dropped when no
				// callback is registered.
				if (isSucess) {
					String code = ((SendAuth.Resp) resp).code;
					Log.d(TAG, "code:" + code);
					//返回code
					if (EfunWxHelper.getOnCodeCallBack() != null) {
						EfunWxHelper.getOnCodeCallBack().onCode(code);
					}
				}
				break;
			case RETURN_MSG_TYPE_SHARE:
				// 分享
				Log.d(TAG, "微信分享:" + result);
				// Any non-OK result, including a user cancel, goes to shareOnFailure.
				if (isSucess) {
					if (EfunShareListenerManager.getInstance().getEfunWechatShareListener() != null) {
						EfunShareListenerManager.getInstance().getEfunWechatShareListener().shareOnSuccess();
					}
				} else {
					if (EfunShareListenerManager.getInstance().getEfunWechatShareListener() != null) {
						EfunShareListenerManager.getInstance().getEfunWechatShareListener().shareOnFailure();
					}
				}
				break;
			default:
				break;
		}
		// The activity closes after every response, whatever its type, so it lives only for a
		// single result.
		finish();
	}

	/**
	 * 返回登陆 type
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;
	/**
	 * 返回分享 type
	 */
	private static final int RETURN_MSG_TYPE_SHARE = 2;

}
