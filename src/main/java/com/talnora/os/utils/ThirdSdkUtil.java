/*
 * Decides which login SDKs are available by reading resource values from the app. EfunLoginUtils
 * uses these checks to decide which login types it offers. hasServerPhone reads the login list
 * that EfunLoginUtils built.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.LoginOrderBean;

/**
 * 第三方登录认证工具
 */
public class ThirdSdkUtil {
    /**
     * 是否存在谷歌
     * @param context
     */
    public static boolean hasGoogle(Context context) {
        String showGoogle = EfunResourceUtil.findStringByName(context, "efun_show_google_login");
        // Matches "Y" or "y". A missing or other value means false.
        return "Y".equalsIgnoreCase(showGoogle);//不区分大小写
    }

    /**
     * 是否存在fb
     * @param context
     */
    public static boolean hasFb(Context context) {
        // Any non-empty id counts as configured. The value itself is not checked.
        String fbappid = EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
        return !TextUtils.isEmpty(fbappid);
    }
    public static boolean hasPhone(Context context) {
        String efun_show_phone_login = EfunResourceUtil.findStringByName(context, "efun_show_phone_login");
        return "Y".equalsIgnoreCase(efun_show_phone_login);
    }
    public static boolean hasTwitter(Context context){
        return !TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "twitter_API_KEY"));
    }
    public static boolean hasVk(Context context){
        // The int resource must be greater than 0.
        return EfunHelper.getIntResByName(context, "com_vk_sdk_AppId")>0;
    }
    public static boolean hasServerPhone() {
        // Scans the list that EfunLoginUtils currently holds, so the answer depends on
        // initLoginSwitch having run. Every bean that EfunLoginUtils builds or keeps has a
        // non-null type.
        for (LoginOrderBean loginOrderBean : EfunLoginUtils.getInstance().getLoginOrderBeans()) {
            if (loginOrderBean.getLogintype().equals("phonelogin"))
                return true;
        }
        return false;
    }

    public static boolean isHmsChannel(Context context) {
        // The "hms" check compares the app platform string with one fixed code, exactly.
        String channel = EfunResConfiguration.getAppPlatform(context);
        return "e00082".equals(channel);
    }

    public static boolean isOppoChannel(Context context) {
        String channel = EfunResourceUtil.findStringByName(context, "EFUN_OPPO_APK");
        // Needs exactly "YES", case-sensitive, unlike the "Y" checks above.
        return "YES".equals(channel);
    }
}
