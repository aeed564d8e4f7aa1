/*
 * Checks that the WeChat callback activities pass each response to the listener registered for its
 * kind. deliver packs a response into an intent with the extras WeChat sends back, launches the
 * target activity, and asserts that the activity finishes itself. Each test registers a listener
 * that appends a word to log per callback, so comparing the string checks the order and the count
 * of calls.
 */
package com.talnora.kingdom.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.mmsdk.share.callback.EfunShareListenerManager;
import com.talnora.mmsdk.share.callback.EfunWechatShareListener;
import com.talnora.wx.entrance.EfunWxHelper;
import com.talnora.wxpay.callback.ListenerManager;
import com.talnora.wxpay.callback.listener.EfunWxPayCallback;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    /**
     * JUnit makes a new instance per test, so the log starts empty each time.
     */
    private final StringBuilder log = new StringBuilder();

    /** Launches the activity with the intent WeChat sends back: the response's bundle, token and checksum. */
    private static Activity deliver(Class<? extends Activity> target, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields into the extras that the activity reads back.
        resp.toBundle(extras);
        String content = "weixin://sendresp", wxPackage = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), target).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wxPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, wxPackage));
        Activity activity = Robolectric.buildActivity(target, intent).setup().get();
        // Each handled response must end with the activity finishing.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void loginResponseDeliversItsCodeOnlyWhenGranted() {
        EfunWxHelper.setOnCodeCallBack(code -> log.append(code).append(' '));
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "code-1";
        SendAuth.Resp denied = new SendAuth.Resp();
        // The denied response carries a code too, so the single "code-1 " shows the code is passed
        // on only when errCode is not ERR_AUTH_DENIED; the granted one leaves errCode unset.
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        denied.code = "code-2";
        deliver(WXEntryActivity.class, granted);
        deliver(WXEntryActivity.class, denied);
        assertEquals("code-1 ", log.toString());
    }

    @Test
    public void shareResponseReachesSuccessOrFailureByErrCode() {
        EfunShareListenerManager.getInstance().setEfunWechatShareListener(new EfunWechatShareListener() {
            public void shareOnSuccess() { log.append("ok "); }
            public void shareOnFailure() { log.append("fail "); }
        });
        // ERR_OK goes to shareOnSuccess; user cancel and send failure both go to shareOnFailure.
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = errCode;
            deliver(WXEntryActivity.class, resp);
        }
        assertEquals("ok fail fail ", log.toString());
    }

    @Test
    public void payResponseReachesOnSuccessOrOnFail() {
        ListenerManager.getInstance().setEfunWxPayCallback(new EfunWxPayCallback() {
            public void onSuccess(String result) { log.append("paid "); }
            public void onFail(String result) { log.append("unpaid "); }
        });
        // ERR_OK calls onSuccess and user cancel calls onFail, giving "paid unpaid ".
        for (int errCode : new int[] {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            deliver(WXPayEntryActivity.class, resp);
        }
        assertEquals("paid unpaid ", log.toString());
    }
}
