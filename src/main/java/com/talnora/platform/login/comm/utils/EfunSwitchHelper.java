/*
 * Builds one switch config request with the game code and the requested type names and sends it
 * through EfunHttpRequest, giving it both the preferred and the spare login address. The answer is
 * wrapped in a SwitchParameters together with a complete URL built from the preferred address for
 * logging. A failed request still reaches the callback, with a null body.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the login server for the switch config of some types, e.g. "login" or "appcomment".
 */
public class EfunSwitchHelper {

    /**
     * Path added to the login address, both for the request and for the logged complete URL.
     */
    private static final String SWITCH_PATH = "switch/config.shtml";

    /**
     * typeNames: one type or several separated by commas. The callback runs on the main thread.
     */
    public static void switchInitByTypeNames(Context context, String typeNames, final OnEfunSwitchCallBack callBack) {
        String preferredUrl = EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl");
        String spareUrl = EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl");
        // A linked map keeps gameCode before typeNames in both the logged URL and the sent
        // parameters, e.g. typeNames "login,appcomment".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(context));
        params.put("typeNames", typeNames);
        final String completeUrl = EfunStringUtil.checkUrl(preferredUrl) + SWITCH_PATH + "?" + EfunStringUtil.map2strData(params);

        EfunHttpRequest.Builder builder = new EfunHttpRequest.Builder();
        // Both addresses and the path go to the builder; completeUrl comes from the preferred
        // address only.
        builder.url(preferredUrl, spareUrl, SWITCH_PATH);
        builder.header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context));
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.param(param.getKey(), param.getValue());
        }
        builder.callback(String.class, new EfunHttpRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A null callBack is allowed; the request still runs and its answer is dropped.
                if (callBack != null) {
                    callBack.switchCallBack(new SwitchParameters(completeUrl, response));
                }
            }

            @Override
            public void onFailed(String msg) {
                EfunLogUtil.logE("switch " + completeUrl + " failed: " + msg);
                if (callBack != null) {
                    // A null body leaves SwitchParameters with a null code and null data.
                    callBack.switchCallBack(new SwitchParameters(completeUrl, null));
                }
            }

            // A cancelled request calls back nothing.
            @Override
            public void onCancelled() {
            }
        });
        builder.context(context).build().execute();
    }
}
