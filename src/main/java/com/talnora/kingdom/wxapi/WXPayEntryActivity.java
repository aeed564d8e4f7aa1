/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the intent to api.handleIntent,
 * which calls onResp here. For pay-type responses, onResp reports success or failure to the pay
 * callback held by the ListenerManager singleton, and then closes the activity.
 */
package com.talnora.kingdom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.wxpay.callback.ListenerManager;
import com.talnora.wxpay.callback.listener.EfunWxPayCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "efun WX";
    private IWXAPI api;
    /**
     * An errCode of 0 counts as a successful payment; every other code is reported as a failure.
     */
    private static final int SUCCESS = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onPayFinish, onCreate");
    	api = WXAPIFactory.createWXAPI(this, EfunResourceUtil.findStringByName(this, "efunWechatAppid"));
        api.handleIntent(getIntent(), this);
        
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest result intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only responses matter here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
    	Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// Responses of other types skip the callbacks but still reach finish().
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ) {
			// The callback is looked up when the response arrives; if none is registered, the
			// outcome is dropped. Both paths pass an empty string.
			EfunWxPayCallback efunWXPayCallback = ListenerManager.getInstance().getEfunWxPayCallback();
            if (resp.errCode == SUCCESS) {
                if (efunWXPayCallback != null){
                    efunWXPayCallback.onSuccess("");
                }
            }else {
                if (efunWXPayCallback != null){
                    efunWXPayCallback.onFail("");
                }
            }

		}
		 // The activity closes after every response, so each result opens and finishes its own
		 // instance.
		 finish();
	}
}
