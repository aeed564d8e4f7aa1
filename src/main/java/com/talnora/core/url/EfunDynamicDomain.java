/*
 * fetch() posts the game code to the dynamic preferred URL and stores the answer text in "Efun.db"
 * when it parses; getDomain() parses that stored text again on every call. Only the raw JSON is
 * kept, so a failed or rejected fetch leaves the last good config in place.
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;

/**
 * The domain config, fetched from the server and kept in "Efun.db" as JSON.
 */
public class EfunDynamicDomain {

    private static final String KEY_DOMAIN = "efun_dynamic_domain";

    /**
     * The kept config, or null before one has arrived.
     */
    public static DomainBean getDomain(Context context) {
        // Read anew on each call, so a newer fetch is seen at once.
        String json = EfunDatabase.getSimpleString(context, "Efun.db", KEY_DOMAIN);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, DomainBean.class);
        } catch (JsonParseException e) {
            // Unparseable stored text reads as if no config were kept.
            EfunLogUtil.logE("bad domain config: " + json);
            return null;
        }
    }

    /**
     * Asks the server (efunDynamicPreferredUrl + "domain/config.shtml") for the config and keeps
     * it when it parses.
     */
    public static void fetch(final Context context) {
        // The application context is not an Activity, so the request is not cancelled when the
        // calling screen closes.
        final Context appContext = context.getApplicationContext();
        new EfunHttpRequest.Builder()
                .url(EfunResConfiguration.getDynamicPreferredUrl(appContext), null, "domain/config.shtml")
                .param("gameCode", EfunResConfiguration.getGameCode(appContext))
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // An empty answer "" parses to null and is not kept; e.g.
                            // {"useterms":"x"} parses and is stored as the raw text.
                            if (new Gson().fromJson(json, DomainBean.class) != null) {
                                EfunDatabase.saveSimpleInfo(appContext, "Efun.db", KEY_DOMAIN, json);
                            }
                        } catch (JsonParseException e) {
                            EfunLogUtil.logE("bad domain config: " + json);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // With no spare URL, an empty preferred URL fails at once with "no url".
                        EfunLogUtil.logE("domain config: " + msg);
                    }

                    @Override
                    public void onCancelled() {
                    }
                })
                .context(appContext)
                .build()
                .execute();
    }
}
