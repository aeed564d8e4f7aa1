package com.talnora.core.res;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * Settings read from string resources, and the SDK state kept in "Efun.db".
 */
public class EfunResConfiguration {

    private static final String DB_NAME = "Efun.db";

    private static final String KEY_LANGUAGE = "efun_sdk_language";
    private static final String KEY_USER_ID = "efun_current_user_id";
    private static final String KEY_ACCESS_TOKEN = "efun_access_token";
    private static final String KEY_LOGIN_TYPE = "efun_login_type";

    private static final String DEFAULT_LANGUAGE = "en_US";

    public static String getGameCode(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGameCode");
    }

    /**
     * The channel; "e00082" is the HMS channel.
     */
    public static String getAppPlatform(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppPlatform");
    }

    public static String getDynamicPreferredUrl(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunDynamicPreferredUrl");
    }

    /**
     * The language in "en_US" form: the one set last, else the efunLanguage setting, else en_US.
     */
    public static String getSDKLanguage(Context context) {
        String language = EfunDatabase.getSimpleString(context, DB_NAME, KEY_LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            language = EfunResourceUtil.findStringByName(context, "efunLanguage");
        }
        if (TextUtils.isEmpty(language)) {
            language = DEFAULT_LANGUAGE;
        }
        return language;
    }

    public static void setSDKLanguage(Context context, String language) {
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_LANGUAGE, language);
    }

    /**
     * The language in lower case, e.g. "en_us", the prefix of the language texts.
     */
    public static String getSDKLanguageLower(Context context) {
        return getSDKLanguage(context).toLowerCase();
    }

    /**
     * The language as a language tag for Accept-Language, e.g. "en-US".
     */
    public static String getNewSDKLanguage(Context context) {
        return getSDKLanguage(context).replace('_', '-');
    }

    public static String getCurrentEfunUserId(Context context) {
        return EfunDatabase.getSimpleString(context, DB_NAME, KEY_USER_ID);
    }

    public static void setCurrentEfunUserId(Context context, String userId) {
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_USER_ID, userId);
    }

    public static String getAccessToken(Context context) {
        return EfunDatabase.getSimpleString(context, DB_NAME, KEY_ACCESS_TOKEN);
    }

    public static void setAccessToken(Context context, String accessToken) {
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_ACCESS_TOKEN, accessToken);
    }

    /**
     * Keeps the login type of the last login (e.g. "efun", "phonelogin") under "efun_login_type".
     */
    public static void storeLoginType(Context context, String loginType) {
        EfunDatabase.saveSimpleInfo(context, DB_NAME, KEY_LOGIN_TYPE, loginType);
    }
}
