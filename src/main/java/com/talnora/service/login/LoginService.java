package com.talnora.service.login;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.service.login.entity.BindMessageBean;
import com.talnora.service.login.entity.CheckBindBean;
import com.talnora.service.login.entity.EfunBaseEntity;
import com.talnora.service.login.entity.EfunLoginBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account calls of the login server. Each posts a form to the server at the settings
 * efunLoginPreferredUrl / efunLoginSpareUrl and hands the parsed answer to its callback on the
 * main thread.
 */
public class LoginService {

    /**
     * Logs in with an account name or a phone ("code-number"); vCode is the picture code or the
     * behaviour captcha's session id the server asked for, empty otherwise.
     */
    public static void login(Context context, String userName, String password, String vCode, String clientId,
                             String advertisersName, String partnerName, HashMap<String, String> params,
                             EfunHttpRequestCallback<EfunLoginBean> callback) {
        Map<String, String> form = form("userName", userName, "password", password, "vCode", vCode,
                "clientId", clientId, "advertisersName", advertisersName, "partnerName", partnerName);
        form.putAll(params);
        post(context, "user/login.shtml", form, EfunLoginBean.class, callback);
    }

    /**
     * Registers an account name, or a phone ("code-number") with the code sent to it; vCode as
     * in login.
     */
    public static void register(Context context, String userName, String password, String email,
                                String advertisersName, String partnerName, String phone, String phoneVCode,
                                String vCode, HashMap<String, String> params,
                                EfunHttpRequestCallback<EfunLoginBean> callback) {
        Map<String, String> form = form("userName", userName, "password", password, "email", email,
                "advertisersName", advertisersName, "partnerName", partnerName, "phone", phone,
                "phoneVCode", phoneVCode, "vCode", vCode);
        form.putAll(params);
        post(context, "user/register.shtml", form, EfunLoginBean.class, callback);
    }

    /**
     * Logs in with a third-party identity (mac: the device id, google, fb, twitter, vk, hms, oppo).
     */
    public static void thirdLogin(Context context, String thirdPlatform, String thirdPlateId, String tokenForBusiness,
                                  String businessId, String advertisersName, String partnerName,
                                  HashMap<String, String> params, EfunHttpRequestCallback<EfunLoginBean> callback) {
        Map<String, String> form = form("thirdPlatform", thirdPlatform, "thirdPlateId", thirdPlateId,
                "tokenForBusiness", tokenForBusiness, "businessId", businessId,
                "advertisersName", advertisersName, "partnerName", partnerName);
        form.putAll(params);
        post(context, "user/thirdLogin.shtml", form, EfunLoginBean.class, callback);
    }

    /**
     * Answers "eaa013" when the name is free, "eaa022" when it is taken.
     */
    public static void checkUserName(Context context, String userName,
                                     EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/checkUserName.shtml", form("userName", userName), EfunBaseEntity.class, callback);
    }

    public static void checkBind(Context context, String thirdPlateId, String thirdPlatform, String tokenForBusiness,
                                 String businessId, String partnerName,
                                 EfunHttpRequestCallback<EfunBaseEntity<CheckBindBean>> callback) {
        Type type = new TypeToken<EfunBaseEntity<CheckBindBean>>() {
        }.getType();
        post(context, "user/checkBind.shtml", form("thirdPlateId", thirdPlateId, "thirdPlatform", thirdPlatform,
                "tokenForBusiness", tokenForBusiness, "businessId", businessId, "partnerName", partnerName),
                type, callback);
    }

    /**
     * Binds a third-party (device) account to an account name, or to a phone with the code sent
     * to it, under the given password.
     */
    public static void bindAccount(Context context, String thirdPlateId, String tokenForBusiness, String businessId,
                                   String password, String userName, String thirdPlatform, String partnerName,
                                   String advertisersName, String phoneVCode, String efunUid, String phone,
                                   EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/bindAccount.shtml", form("thirdPlateId", thirdPlateId,
                "tokenForBusiness", tokenForBusiness, "businessId", businessId, "password", password,
                "userName", userName, "thirdPlatform", thirdPlatform, "partnerName", partnerName,
                "advertisersName", advertisersName, "phoneVCode", phoneVCode, "efunUid", efunUid, "phone", phone),
                EfunBaseEntity.class, callback);
    }

    /**
     * Binds an email to an account with the code sent to that email; the account is proved by its
     * password or a session token of it.
     */
    public static void bindEmail(Context context, String userName, String sessionToken, String email, String vCode,
                                 EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/bindEmail.shtml", form("userName", userName, "sessionToken", sessionToken,
                "email", email, "vCode", vCode), EfunBaseEntity.class, callback);
    }

    public static void changePassword(Context context, String userName, String oldPassword, String newPassword,
                                      EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/changePassword.shtml", form("userName", userName, "oldPassword", oldPassword,
                "newPassword", newPassword), EfunBaseEntity.class, callback);
    }

    /**
     * Sets a new password with the code sent to the account's phone or email.
     */
    public static void changePasswordByCaptcha(Context context, String userName, String newPassword, String vCode,
                                               EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/changePasswordByCaptcha.shtml", form("userName", userName, "newPassword", newPassword,
                "vCode", vCode), EfunBaseEntity.class, callback);
    }

    /**
     * Sends a code for a new password to the account's bound email or phone (type "email" or
     * "phone").
     */
    public static void updatePasswordVerifyCode(Context context, String userName, String type,
                                                EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/updatePasswordVerifyCode.shtml", form("userName", userName, "type", type),
                EfunBaseEntity.class, callback);
    }

    /**
     * Sends a code to the email for binding it to the account.
     */
    public static void authEmailVerifyCode(Context context, String email, String userName,
                                           EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/authEmailVerifyCode.shtml", form("email", email, "userName", userName),
                EfunBaseEntity.class, callback);
    }

    /**
     * Sends a code to the phone ("code-number") for binding it.
     */
    public static void authPhoneVerifyCode(Context context, String phone, String userName,
                                           EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/authPhoneVerifyCode.shtml", form("phone", phone, "userName", userName),
                EfunBaseEntity.class, callback);
    }

    /**
     * Sends a code to the phone ("code-number") for registering it.
     */
    public static void registerVerifyCode(Context context, String type, String phone, String phoneEnterId,
                                          EfunHttpRequestCallback<EfunBaseEntity> callback) {
        post(context, "user/registerVerifyCode.shtml", form("type", type, "phone", phone,
                "phoneEnterId", phoneEnterId), EfunBaseEntity.class, callback);
    }

    /**
     * The email and phone bound to an account name or phone.
     */
    public static void getUserInfoByUsername(Context context, String userName,
                                             EfunHttpRequestCallback<EfunBaseEntity<BindMessageBean>> callback) {
        Type type = new TypeToken<EfunBaseEntity<BindMessageBean>>() {
        }.getType();
        post(context, "user/getUserInfoByUsername.shtml", form("userName", userName), type, callback);
    }

    /**
     * A new picture code: the PNG's bytes.
     */
    public static void getCaptcha(Context context, String userId, EfunHttpRequestCallback<byte[]> callback) {
        post(context, "user/getCaptcha.shtml", form("userId", userId), byte[].class, callback);
    }

    private static Map<String, String> form(String... keysAndValues) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return form;
    }

    private static <T> void post(Context context, String path, Map<String, String> form, Type type,
                                 EfunHttpRequestCallback<T> callback) {
        EfunHttpRequest.Builder builder = new EfunHttpRequest.Builder();
        builder.url(EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl"),
                EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl"), path);
        builder.header("Accept-Language", EfunResConfiguration.getNewSDKLanguage(context));
        builder.param("gameCode", EfunResConfiguration.getGameCode(context));
        for (Map.Entry<String, String> entry : form.entrySet()) {
            builder.param(entry.getKey(), entry.getValue());
        }
        builder.callback(type, callback);
        builder.context(context).build().execute();
    }
}
