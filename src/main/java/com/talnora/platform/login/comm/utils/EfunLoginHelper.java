package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;

/**
 * The last login answer (JSON with userid, sign, timestamp, ...), kept in "Efun.db".
 */
public class EfunLoginHelper {

    private static final String KEY_LOGIN_RESPONSE = "efun_login_response";

    /**
     * The stored answer, or "" when none is stored.
     */
    public static String fetchLoginReponse(Context context) {
        return EfunDatabase.getSimpleString(context, "Efun.db", KEY_LOGIN_RESPONSE);
    }

    public static void saveLoginReponse(Context context, String response) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", KEY_LOGIN_RESPONSE, response);
    }
}
