package com.talnora.os.utils;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 登录界面工具：多语言文字、本地保存的帐号、登录方式
 */
public class EfunHelper {

    /**
     * The text "<language lower>_<name>", e.g. "en_us_btn_problems"; "" when there is none.
     */
    public static String getString(Context context, String name) {
        String language = EfunResConfiguration.getSDKLanguageLower(context);
        if (!TextUtils.isEmpty(language)) {
            name = language + "_" + name;
        }
        return EfunResourceUtil.findStringByName(context, name);
    }

    /**
     * The saved efun account: {account, password}, "" where nothing is saved.
     */
    public static String[] getSavedEfunInfo(Context context) {
        return new String[]{
                EfunDatabase.getSimpleString(context, "Efun.db", "efun_account"),
                EfunDatabase.getSimpleString(context, "Efun.db", "efun_password")};
    }

    /**
     * The saved phone account: {country code, phone number, password}, "" where nothing is saved.
     */
    public static String[] getSavedPhoneInfo(Context context) {
        return new String[]{
                EfunDatabase.getSimpleString(context, "Efun.db", "phone_country_code"),
                EfunDatabase.getSimpleString(context, "Efun.db", "phone_number"),
                EfunDatabase.getSimpleString(context, "Efun.db", "phone_password")};
    }

    /**
     * Saves {account, password} and whether the password is remembered.
     */
    public static void saveValuesByEfunDES(Context context, String[] values, boolean remember) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_account", values[0]);
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_password", values[1]);
        EfunLoginUtils.getInstance().saveRememberEfPassword(context, remember);
    }

    /**
     * Saves {country code, phone number, password} and whether the password is remembered.
     */
    public static void savePhoneValuesByEfunDES(Context context, String[] values, boolean remember) {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "phone_country_code", values[0]);
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "phone_number", values[1]);
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "phone_password", values[2]);
        EfunLoginUtils.getInstance().saveRememberPhonePassword(context, remember);
    }

    /**
     * The login type of the last login, "" before any. RequestManager stores a phone login as
     * "efun" with the is_phone_login flag.
     */
    public static String getNativeLoginType(Context context) {
        if (EfunDatabase.getSimpleBoolean(context, "Efun.db", "is_phone_login", false)) {
            return "phonelogin";
        }
        return EfunDatabase.getSimpleString(context, "Efun.db", "efun_login_type");
    }

    /**
     * 密码规则：6到18位字母或数字
     */
    public static boolean vaildPassword(String password) {
        return password != null && password.matches("^[a-zA-Z0-9]{6,18}$");
    }

    /**
     * The integer resource of that name, 0 when there is none.
     */
    public static int getIntResByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "integer", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getInteger(id);
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * The drawable name of the index page's logo.
     */
    public static String getIcon(Context context) {
        return "efun_ui_logo";
    }
}
