/*
 * Sends a session token to the login server's user/verifySessionToken.shtml endpoint and passes
 * the raw response string to a caller-supplied CallBack. The request carries the SDK language
 * header and the configured game code. Failure and cancellation are only logged, so the CallBack
 * is invoked only on success.
 */
package com.talnora.kingdom.login;

import android.content.Context;
import android.util.Log;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

public class LoginVerifyTask {

    private static final String TAG = "LoginVerifyTask";

    public static void verify(final Context context, String sessionToken, final CallBack callBack) {
        EfunHttpRequest.Builder builder = new EfunHttpRequest.Builder();
        // The builder gets a preferred and a spare base URL, both read from string resources by
        // name, plus the endpoint path.
        builder.url(EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl"),
                EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl"),
                "user/verifySessionToken.shtml");
        builder.header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context));
        builder.param("gameCode", EfunResConfiguration.getGameCode(context));
        // trim() strips surrounding whitespace; a null sessionToken throws NullPointerException
        // here, before any request is built.
        builder.param("sessionToken", sessionToken.trim());
        builder.callback(String.class, new EfunHttpRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "onSuccess : " + s);
                // A null callBack is allowed; the response is then only logged.
                if(callBack != null){
                    callBack.success(s);
                }
            }

            @Override
            public void onFailed(String msg) {
                Log.i(TAG, "onFailed : " + msg);
            }

            @Override
            public void onCancelled() {
                Log.i(TAG, "onCancelled : ");
            }
        });
        builder.context(context).build().execute();
    }

    public static interface CallBack {
        void success(String result);
    }
}
