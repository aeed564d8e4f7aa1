/*
 * Turns account actions from the login screens into LoginService requests and translates each
 * server response code into callbacks, local storage writes and toasts. Login and register
 * responses branch the same way: "e1000" runs the success path, "eaa058" asks the caller for a
 * picture captcha through onNeedCaptcha, "eaa081" passes a transfer URL to onNeedBehaviorCaptcha,
 * and any other code, like a transport failure, ends in a toast. A successful login stores the
 * login type, the first login type and the login count in Efun.db, and for password logins also
 * the credentials. It then finishes the hosting Activity and hands a LoginResultEntity to the
 * global login callback held by ProxyManager. Registrations return that entity to their own
 * RegisterCallback instead. The third-party sign-in helpers only obtain a platform user id, save
 * it and report it through ThirdRequestCallback.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.huawei.EfunHmsEntrance;
import com.talnora.huawei.callback.OnHmsLoginCallback;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.os.callback.AccountExistenceCallback;
import com.talnora.os.callback.BindAccountCallback;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.callback.CaptchaPicCallback;
import com.talnora.os.callback.ChangePasswordCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.callback.MacHasBindCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.callback.ThirdLoginCallback;
import com.talnora.os.callback.ThirdRequestCallback;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.service.login.LoginService;
import com.talnora.service.login.entity.BindMessageBean;
import com.talnora.service.login.entity.CheckBindBean;
import com.talnora.service.login.entity.EfunBaseEntity;
import com.talnora.service.login.entity.EfunLoginBean;
import com.talnora.service.login.entity.LoginResultEntity;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;
import com.huawei.hms.jos.games.player.Player;

import java.util.HashMap;

/**
 * The class has no fields and every method is static, so calls share data only through Efun.db,
 * ProxyManager and EfunLoginUtils.
 */
public class RequestManager {

    /**
     * efun phone login
     *
     * @param context             Context
     * @param countryCodePhoneNum (area code)-(phone number)
     * @param loginPassword       password
     * @param picVCode            picVCode
     * @param clientId            clientId
     * @param isSavePassword      whether to save the password
     * @param callback            login callback
     **/
    public static void efunPhoneLogin(final Context context, final String countryCodePhoneNum,
                                      final String loginPassword, final String picVCode, final String clientId, final boolean isSavePassword, final LoginCallback callback) {
        // Every login and register request sends capVersion "1" in its extra params map. The map
        // is created per call, so no request sees another request's entries.
        final HashMap<String, String> params = new HashMap<>();
        params.put("capVersion", "1");
        // Phone login uses the same login request as efunLogin. The hyphenated country code and
        // number take the account-name slot, and the stored adviser and partner names are sent
        // with it.
        LoginService.login(context, countryCodePhoneNum, loginPassword, picVCode, clientId, getAdviser(context), getPartner(context), params, new EfunHttpRequestCallback<EfunLoginBean>() {
            @Override
            public void onSuccess(EfunLoginBean data) {
                // Even inside onSuccess, the response code decides the outcome. A code other than
                // the three handled here is routed to this callback's own onFailed below.
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    // Stores the type "phonelogin", which saveLoginType turns into "efun" plus
                    // is_phone_login = true. The type is recorded as the first login type only if
                    // none was saved before. context must be an Activity, because this path casts
                    // it to finish the screen.
                    saveLoginType(context, "phonelogin");
                    recordFirstLoginType(context, "phonelogin");
                    EfunLoginUtils.getInstance().saveLoginCount(context);
                    String[] usernameAndPhone = countryCodePhoneNum.split("-");
                    // countryCodePhoneNum must contain a hyphen, because index 1 is read. For
                    // "44-5550100" the saved values are "44", "5550100" and the password, and
                    // isSavePassword is passed through as the save flag.
                    EfunHelper.savePhoneValuesByEfunDES(context, new String[]{usernameAndPhone[0], usernameAndPhone[1], loginPassword}, isSavePassword); // save loginPassword
                    //登录成功后，关闭Activity
                    ((Activity) context).finish();
                    //回调登录成功
                    callback.onSuccess();
                    //返回登录session，以及登录状态
                    final EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                    // The order matters: the Activity is finished first, then the caller's
                    // LoginCallback is told, then the global callback receives the session token,
                    // status and event. thirdPlateId is empty for password logins, and loginType
                    // is reported as "phonelogin".
                    callFinishLoginCallback(loginSessionToken.getSessionToken(), "", loginSessionToken.getStatus(),
                            "phonelogin", loginSessionToken.getEvent(), data.getCode(), data.getMessage());
                } else if ("eaa058".equals(code)) {
                    // For a captcha request the caller is told first, and the server message is
                    // then shown through onFailed's toast.
                    callback.onNeedCaptcha();
                    onFailed(message);
                } else if ("eaa081".equals(code)) {
                    // The data may be null on this code, so the transfer URL defaults to an empty
                    // string before it is passed to onNeedBehaviorCaptcha.
                    EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                    String transferUrl = "";
                    if (loginSessionToken != null) {
                        transferUrl = loginSessionToken.getTransferURL();
                    }
                    callback.onNeedBehaviorCaptcha(transferUrl);
                } else {
                    onFailed(data.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // Transport failures and unhandled codes only show a toast. The LoginCallback gets
                // no failure call, and onCancelled does nothing.
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Binds the current device to an efun account. The efunUid, phone and auth code are sent
     * empty, and bind type "efun" makes the success path save the username and password.
     */
    public static void macBindEfunAccount(final Context context, final String username, final String password, final BindAccountCallback callback) {
        macBindEfunAccountOrPhone(context, username, password, "", "", "", "efun", callback);
    }

    /**
     * Performs the same device bind with a phone number and SMS code. Bind type "phone" makes the
     * saved bound name the phone string instead of the username.
     */
    public static void macBindPhone(final Context context, final String username, final String password, final String phone, final String authCode, final BindAccountCallback callback) {
        macBindEfunAccountOrPhone(context, username, password, "", phone, authCode, "phone", callback);
    }

    /**
     * Maps the server's two known codes to a boolean: "eaa013" is reported as onSuccess(false) and
     * "eaa022" as onSuccess(true). Any other code becomes a toast, and the callback is not called.
     */
    public static void checkAccountExistence(final Context context, final String username, final AccountExistenceCallback callback) {
        LoginService.checkUserName(context, username, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("eaa013".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                } else if ("eaa022".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Asks whether this device's efun UUID is already bound, using check type "mac" and the stored
     * partner. On "e1000" the callback gets the bound flag and user name taken from CheckBindBean.
     */
    public static void checkMacHasBound(final Context context, final MacHasBindCallback callback) {
        LoginService.checkBind(context, EfunLocalUtil.getEfunUUid(context), "mac", "", "", getPartner(context), new EfunHttpRequestCallback<EfunBaseEntity<CheckBindBean>>() {

            @Override
            public void onSuccess(EfunBaseEntity<CheckBindBean> data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        CheckBindBean checkBindBean = data.getData();
                        callback.onSuccess(checkBindBean.isBind(), checkBindBean.getUserName());
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Binds an email to an account, using the account's session token and an email verification
     * code. The callback carries no data and signals success only.
     */
    public static void bindEmail(final Context context, final String userName, final String sessionToken, final String email, final String verifyCode, final BindEmailCallback callback) {
        LoginService.bindEmail(context, userName, sessionToken, email, verifyCode, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Shared path for both public bind methods. The request sends the device UUID with bind source
     * "mac", the given credentials and the stored partner and adviser names. bindType changes only
     * what is stored locally after success.
     */
    private static void macBindEfunAccountOrPhone(final Context context, final String username, final String password, String efunUid, final String phone, final String authCode, final String bindType, final BindAccountCallback callback) {
        LoginService.bindAccount(context, EfunLocalUtil.getEfunUUid(context), "", "", password, username, "mac", getPartner(context), getAdviser(context), authCode, efunUid, phone, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                // Nothing is saved locally unless the code is "e1000". Every other code only shows
                // the server message.
                if ("e1000".equals(code)) {
                    String bindName = username;
                    // For phone binds, phone must have the form "code-number", because index 1 is
                    // read. The phone string becomes the bound name and is stored split into its
                    // two parts, with the password and save flag false.
                    if ("phone".equals(bindType)) {
                        bindName = phone;
                        String[] usernameAndPhone = phone.split("-");
                        EfunHelper.savePhoneValuesByEfunDES(context, new String[]{usernameAndPhone[0], usernameAndPhone[1], password}, false);
                    } else {
                        // Account binds store the name and password with save flag false.
                        EfunHelper.saveValuesByEfunDES(context, new String[]{bindName, password}, false); //save account and password
                    }
                    // The bound name is published to ProxyManager as a MacBindInfo marked bound
                    // and saved through EfunLoginUtils, so later reads of either see the new bind.
                    MacBindInfo macBindInfo = new MacBindInfo(bindName, true);
                    ProxyManager.getInstance().setMacBindInfo(macBindInfo);
                    EfunLoginUtils.getInstance().saveBindUserName(context, bindName);
                    if (callback != null) {
                        // The callback receives the password that was bound, not any data from the
                        // server.
                        callback.onSuccess(password);
                    }
                } else {
                    onFailed(data.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Resets a password with a verification code. On "e1000" the caller gets newPassword back; any
     * other code shows the server message as a toast.
     */
    public static void efunResetPassword(final Context context, String userName, final String newPassword, final String verifyCode, String type, final ResetPasswordCallback callback) {
        LoginService.changePasswordByCaptcha(context, userName, newPassword, verifyCode, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(newPassword);
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Requests a verification code for changing userName's password. A success carries no data,
     * and failures only show a toast.
     */
    public static void updatePasswordVerifyCode(final Context context, String userName, String type, final CaptchaCallback callback) {
        LoginService.updatePasswordVerifyCode(context, userName, type, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Requests an email verification code for email and userName. It uses the same
     * "e1000"-or-toast handling as the other code requests.
     */
    public static void authEmailVerifyCode(final Context context, String email, String userName, final CaptchaCallback callback) {
        LoginService.authEmailVerifyCode(context, email, userName, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Works like authEmailVerifyCode, but sends the code to a phone number.
     */
    public static void authPhoneVerifyCode(final Context context, String phone, String userName, final CaptchaCallback callback) {
        LoginService.authPhoneVerifyCode(context, phone, userName, new EfunHttpRequestCallback<EfunBaseEntity>() {

            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Requests a registration verification code. type, phone and phoneEnterId are forwarded to the
     * server as given.
     */
    public static void registerVerifyCode(final Context context, String type, String phone, String phoneEnterId, final CaptchaCallback callback) {
        LoginService.registerVerifyCode(context, type, phone, phoneEnterId, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Looks up which email and phone number are bound to userId.
     */
    public static void checkAccountBindEmailOrPhone(final Context context, String userId, final BindPhoneOrEmailCallback callback) {
        LoginService.getUserInfoByUsername(context, userId, new EfunHttpRequestCallback<EfunBaseEntity<BindMessageBean>>() {
            @Override
            public void onSuccess(EfunBaseEntity<BindMessageBean> data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    String email = data.getData().getEmail();
                    String phone = data.getData().getTelephone();
                    if (callback != null) {
                        // A null email or phone becomes "", so the callback always receives two
                        // non-null strings.
                        callback.onSuccess(email == null ? "" : email, phone == null ? "" : phone);
                    }

                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Registers an efun account. On success it stores the same local state as a login, but returns
     * the result to RegisterCallback instead of finishing the Activity or calling the global login
     * callback.
     */
    public static void efunRegister(final Context context, final String username, final String password, final String verifyCode, final RegisterCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("capVersion", "1");
        // phoneRegister fills the two empty slots after the partner with the phone number and SMS
        // code. Here verifyCode goes in the slot where phoneRegister passes picVCode.
        LoginService.register(context, username, password, "", getAdviser(context), getPartner(context), "", "", verifyCode, params, new EfunHttpRequestCallback<EfunLoginBean>() {

            @Override
            public void onSuccess(EfunLoginBean data) {
                String code = data.getCode();
                String message = data.getMessage();
                // The save order differs from efunLogin, but the same four records end up written:
                // login type, login count, credentials and first login type.
                if ("e1000".equals(code)) {
                    //保存登录方式
                    saveLoginType(context, "efun");
                    EfunLoginUtils.getInstance().saveLoginCount(context);
                    EfunHelper.saveValuesByEfunDES(context, new String[]{username, password}, false); // save loginPassword
                    recordFirstLoginType(context, "efun");
                    // The entity is built here instead of through callFinishLoginCallback, because
                    // that helper delivers to the global callback. thirdPlateId is empty and
                    // loginType is "efun".
                    final EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                    LoginResultEntity loginResultEntity = new LoginResultEntity();
                    loginResultEntity.setSessionToken(loginSessionToken.getSessionToken());
                    loginResultEntity.setCode(data.getCode());
                    loginResultEntity.setMessage(data.getMessage());
                    loginResultEntity.setStatus(loginSessionToken.getStatus());
                    loginResultEntity.setEvent(loginSessionToken.getEvent());
                    loginResultEntity.setThirdPlateId("");
                    loginResultEntity.setLoginType("efun");
                    callback.onSuccess(loginResultEntity);
                } else if ("eaa058".equals(code)) {
                    // The toast is shown before onNeedCaptcha here, the reverse of the order in
                    // efunPhoneLogin.
                    onFailed(message);
                    callback.onNeedCaptcha();
                } else if ("eaa081".equals(code)) {
                    EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                    String transferUrl = "";
                    if (loginSessionToken != null) {
                        transferUrl = loginSessionToken.getTransferURL();
                    }
                    callback.onNeedBehaviorCaptcha(transferUrl);
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Registers by phone: the username slot is empty, and the hyphenated number plus authCode
     * identify the account.
     */
    public static void phoneRegister(final Context context, final String countryCodePhoneNum, final String loginPassword, final String authCode, final String picVCode, final RegisterCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("capVersion", "1");
        LoginService.register(context, "", loginPassword, "", getAdviser(context), getPartner(context), countryCodePhoneNum, authCode, picVCode, params, new EfunHttpRequestCallback<EfunLoginBean>() {

            @Override
            public void onSuccess(EfunLoginBean data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    //保存登录方式
                    saveLoginType(context, "phonelogin");
                    EfunLoginUtils.getInstance().saveLoginCount(context);
                    // The same "code-number" precondition applies as in phone login. The values
                    // are always saved with save flag false.
                    String[] usernameAndPhone = countryCodePhoneNum.split("-");
                    EfunHelper.savePhoneValuesByEfunDES(context, new String[]{usernameAndPhone[0], usernameAndPhone[1], loginPassword}, false); // save loginPassword
                    recordFirstLoginType(context, "phonelogin");
                    final EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                    LoginResultEntity loginResultEntity = new LoginResultEntity();
                    loginResultEntity.setSessionToken(loginSessionToken.getSessionToken());
                    loginResultEntity.setCode(data.getCode());
                    loginResultEntity.setMessage(data.getMessage());
                    loginResultEntity.setStatus(loginSessionToken.getStatus());
                    loginResultEntity.setEvent(loginSessionToken.getEvent());
                    loginResultEntity.setThirdPlateId("");
                    loginResultEntity.setLoginType("phonelogin");
                    // loginType is reported as "phonelogin", even though saveLoginType stored
                    // "efun" with the phone flag set.
                    callback.onSuccess(loginResultEntity);
                } else if ("eaa058".equals(code)) {
                    onFailed(message);
                    callback.onNeedCaptcha();
                } else if ("eaa081".equals(code)) {
                    EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                    String transferUrl = "";
                    if (loginSessionToken != null) {
                        transferUrl = loginSessionToken.getTransferURL();
                    }
                    callback.onNeedBehaviorCaptcha(transferUrl);
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Logs in with username and password. remeberOps is passed to the credential store as the save
     * flag.
     */
    public static void efunLogin(final Context context, final String username, final String password, final String verifyCode, final String clientId, final boolean remeberOps, final LoginCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("capVersion", "1");
        LoginService.login(context, username, password, verifyCode, clientId, getAdviser(context), getPartner(context), params, new EfunHttpRequestCallback<EfunLoginBean>() {
            @Override
            public void onSuccess(EfunLoginBean data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    saveLoginType(context, "efun");
                    // Credentials are saved before the Activity is finished and the result is
                    // delivered.
                    EfunHelper.saveValuesByEfunDES(context, new String[]{username, password}, remeberOps); // save loginPassword
                    recordFirstLoginType(context, "efun");
                    EfunLoginUtils.getInstance().saveLoginCount(context);
                    //登录成功后，关闭Activity
                    ((Activity) context).finish();
                    //返回登录session，以及登录状态
                    final EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();

                    // A non-empty refund tip from the server is shown as a long toast before the
                    // result goes out.
                    if (loginSessionToken != null && !TextUtils.isEmpty(loginSessionToken.getRefundTip())) {
                        Toast.makeText(context, loginSessionToken.getRefundTip(), Toast.LENGTH_LONG).show();
                    }
                    // Unlike efunPhoneLogin, no LoginCallback.onSuccess call is made; only the
                    // global callback in ProxyManager receives the result.
                    callFinishLoginCallback(loginSessionToken.getSessionToken(), "", loginSessionToken.getStatus(),
                            "efun", loginSessionToken.getEvent(), data.getCode(), data.getMessage());
                } else if ("eaa058".equals(code)) {
                    // The server message is toasted directly, then the caller is asked to show a
                    // captcha.
                    showErrorToast(context, message);
                    callback.onNeedCaptcha();
                } else if ("eaa081".equals(code)) {
                    EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                    String transferUrl = "";
                    if (loginSessionToken != null) {
                        transferUrl = loginSessionToken.getTransferURL();
                    }
                    callback.onNeedBehaviorCaptcha(transferUrl);
                } else {
                    onFailed(message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Overload that adds no extra params: it forwards an empty map to the full version.
     */
    public static void efunThirdLogin(final Context context, final String pathOrType, final String thirdId, final String tokenForBusiness, final String businessId, final String picVCode, final String accessToken, final ThirdLoginCallback callback) {
        efunThirdLogin(context, pathOrType, thirdId, tokenForBusiness, businessId, picVCode, accessToken, new HashMap<String, String>(), callback);
    }

    /**
     * Logs in with a third-party id or by device ("mac"). pathOrType is sent with the request and
     * also becomes the stored and reported login type.
     */
    public static void efunThirdLogin(final Context context, final String pathOrType, final String thirdId,
                                      final String tokenForBusiness, final String businessId, final String picVCode, final String accessToken, final HashMap<String, String> map, final ThirdLoginCallback callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("picVCode", picVCode);
        params.put("accessToken", accessToken);
        params.put("capVersion", "1");
        // The map is merged last, so its keys override the defaults. For example, map
        // {"capVersion":"2"} sends capVersion 2. A null map is skipped.
        if (map != null) {
            params.putAll(map);
        }
        LoginService.thirdLogin(context, pathOrType, thirdId, tokenForBusiness, businessId, getAdviser(context),
                getPartner(context), params, new EfunHttpRequestCallback<EfunLoginBean>() {
                    @Override
                    public void onSuccess(EfunLoginBean data) {
                        String code = data.getCode();
                        String message = data.getMessage();
                        if ("e1000".equals(code)) {
                            // Only device logins bump the separate counter mac_login_count in
                            // Efun.db, by reading it, adding one and writing it back. This happens
                            // in addition to the general login count.
                            if ("mac".equals(pathOrType)) {
                                int login_count = EfunDatabase.getSimpleInteger(context, "Efun.db", "mac_login_count");
                                login_count++;
                                EfunDatabase.saveSimpleInteger(context, "Efun.db", "mac_login_count", login_count);
                            }
                            EfunLoginUtils.getInstance().saveLoginCount(context);
                            // pathOrType is stored as given: "fb" stays "fb" and clears
                            // is_phone_login.
                            saveLoginType(context, pathOrType);
                            recordFirstLoginType(context, pathOrType);
                            //登录成功后，关闭Activity
                            ((Activity) context).finish();
                            //返回登录session，以及登录状态
                            final EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();

                            // A non-empty refund tip is shown as a long toast, as in efunLogin.
                            if (loginSessionToken != null && !TextUtils.isEmpty(loginSessionToken.getRefundTip())) {
                                Toast.makeText(context, loginSessionToken.getRefundTip(), Toast.LENGTH_LONG).show();
                            }

                            // The caller's ThirdLoginCallback is told before the global result
                            // goes out. thirdId is then passed on as thirdPlateId.
                            if (callback != null) {
                                callback.onSuccess();
                            }

                            callFinishLoginCallback(loginSessionToken.getSessionToken(), thirdId, loginSessionToken.getStatus(),
                                    pathOrType, loginSessionToken.getEvent(), data.getCode(), data.getMessage());
                        } else if ("eaa058".equals(code)) {
                            // This branch shows the toast directly, so the caller receives
                            // onNeedCaptcha but not onFailed.
                            showErrorToast(context, message);
                            callback.onNeedCaptcha();
                        } else if ("eaa081".equals(code)) {
                            EfunLoginBean.LoginSessionToken loginSessionToken = data.getData();
                            String transferUrl = "";
                            if (loginSessionToken != null) {
                                transferUrl = loginSessionToken.getTransferURL();
                            }
                            callback.onNeedBehaviorCaptcha(transferUrl);
                        } else {
                            onFailed(message);
                        }
                    }

                    // Unlike the other requests, this onFailed also forwards to the caller. That
                    // covers transport failures and every code not handled above except "eaa058".
                    @Override
                    public void onFailed(String errorMessage) {
                        showErrorToast(context, errorMessage);
                        if (callback != null) {
                            callback.onFailed(errorMessage);
                        }
                    }

                    @Override
                    public void onCancelled() {

                    }
                });
    }

    /**
     * Changes a password using the old one. On "e1000" the new password is echoed to the callback.
     */
    public static void efunChangePassword(final Context context, final String username, final String oldPassword, final String newPassword, final String userId, final ChangePasswordCallback callback) {
        LoginService.changePassword(context, username, oldPassword, newPassword, new EfunHttpRequestCallback<EfunBaseEntity>() {
            @Override
            public void onSuccess(EfunBaseEntity data) {
                String code = data.getCode();
                String message = data.getMessage();
                if ("e1000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(newPassword);
                    }
                } else {
                    // Other codes go straight to showErrorToast rather than through onFailed; the
                    // result on screen is the same.
                    showErrorToast(context, message);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * 获取图片验证码
     */
    public static void getCaptcha(final Context context, final String userId, final CaptchaPicCallback callback) {
        // The captcha picture arrives as raw bytes and is passed on unchanged. No response code is
        // checked, and failures only show a toast.
        LoginService.getCaptcha(context, userId, new EfunHttpRequestCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                showErrorToast(context, errorMessage);
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    /**
     * Signs in through the GoogleSignIn instance held by ProxyManager. If none is set, the call
     * only logs and the callback is never invoked.
     */
    public static void googleLogin(final Context context, final ThirdRequestCallback callback) {
        GoogleSignIn googleSignIn = ProxyManager.getInstance().getGoogleSignIn();
        if (googleSignIn == null) {
            EfunLogUtil.logE("googleSignIn = null");
            return;
        }
        googleSignIn.startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
            @Override
            public void success(String googleUserId, String businessId, String headPath) {
                EfunLogUtil.logI("google login success, googleId = " + googleUserId);
                // The Google id is saved under google_id before the caller is told. The caller
                // receives type "google" with an empty token and business id.
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "google_id", googleUserId);
                callback.onSuccess("google", googleUserId, "", "");
            }

            @Override
            public void failure() {
                // A failure shows a fixed English toast and does not reach the callback.
                Toast.makeText(context, "google login fail! please contact GM", Toast.LENGTH_LONG).show();
                EfunLogUtil.logD("google login fail!");
            }
        });
    }

    /**
     * Facebook sign-in takes two steps: fbLogin yields the user, then requestBusinessId runs. The
     * caller is told only when both steps succeed.
     */
    public static void facebookLogin(final Context context, final ThirdRequestCallback callback) {
        final EfunFacebookProxy efunFacebookProxy = ProxyManager.getInstance().getEfunFacebookProxy();
        if (efunFacebookProxy == null) {
            EfunLogUtil.logE("efunFacebookProxy = null");
            return;
        }
        efunFacebookProxy.fbLogin((Activity) context, new EfunFacebookProxy.EfunFbLoginCallBack() {
            @Override
            public void onSuccess(EfunFacebookProxy.User user) {
                EfunLogUtil.logI("fb login success, fbUserId=" + user.getUserId());
                efunFacebookProxy.requestBusinessId((Activity) context, new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
                    @Override
                    public void onSuccess(String businessId) {
                        Log.i("efun", "facebook:Success Login get businessId");
                        // The business id and the user id are both saved to Efun.db before the
                        // result is reported.
                        EfunDatabase.saveSimpleInfo(context, "Efun.db", "facebook_business_ids", businessId);
                        EfunDatabase.saveSimpleInfo(context, "Efun.db", "fb_id", user.getUserId());
                        String fbUserId = user.getUserId();
                        // The token is read from the stored key FB_TOKEN_FOR_BUSINESS, not taken
                        // from the login result. The caller gets type "fb", the user id, that
                        // token and the business id.
                        String fbToken = EfunDatabase.getSimpleString(context, "Efun.db", "FB_TOKEN_FOR_BUSINESS");
                        callback.onSuccess("fb", fbUserId, fbToken, businessId);
                    }

                    @Override
                    public void onError() {
                        RequestManager.toast(context, "toast_facebook_login_Error");
                    }
                });
            }

            @Override
            public void onError(String error) {
                // Errors and cancellation in either step all show the same localized toast. The
                // callback is never told.
                RequestManager.toast(context, "toast_facebook_login_Error");
            }

            @Override
            public void onCancel() {
                RequestManager.toast(context, "toast_facebook_login_Error");
            }
        });
    }

    /**
     * Signs in through the EfTwitterProxy held by ProxyManager. If it is absent, the call logs and
     * returns without calling back.
     */
    public static void twitterLogin(final Context context, final ThirdRequestCallback callback) {
        EfTwitterProxy efTwitterProxy = ProxyManager.getInstance().getEfTwitterProxy();
        if (efTwitterProxy == null) {
            EfunLogUtil.logE(" EfunLogUtil.logE(efTwitterProxy = null");
            return;
        }
        efTwitterProxy.loginWithTwitter((Activity) context, new EfTwitterProxy.TwitterCallback() {
            @Override
            public void success(User user) {
                EfunLogUtil.logI("twitter login success, twitterId=" + user.getId());
                // The numeric id is turned into a string by concatenation, then saved under
                // twitter_id and reported with type "twitter".
                String twitterId = "" + user.getId();
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "twitter_id", twitterId);
                callback.onSuccess("twitter", twitterId, "", "");
            }

            @Override
            public void failure(String message) {
                // A failure shows the library's message as a long toast; the callback is not
                // called.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * VK sign-in. Only loginCallback is implemented here, so only an id delivered through it is
     * saved under vk_id and reported with type "vk".
     */
    public static void vkLogin(final Context context, final ThirdRequestCallback callback) {
        VkManager.getInstance().vkLogin((Activity)context,new VkLoginCallback() {
            @Override
            public void loginCallback(String vkUserId) {
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "vk_id", vkUserId);
                callback.onSuccess("vk", vkUserId, "", "");
            }
        });
    }

    /**
     * Huawei sign-in; context must be an Activity for the cast. The player id is saved under
     * hms_id and reported with type "hms".
     */
    public static void hmsLogin(final Context context, final ThirdRequestCallback callback) {
        EfunHmsEntrance.login((Activity) context, new OnHmsLoginCallback() {
            // A failure shows the raw error text as a long toast and does not reach the callback.
            public void onFailure(String error) {
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }

            public void onSuccess(Player player) {
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "hms_id", player.getPlayerId());
                String playerId = player.getPlayerId();
                callback.onSuccess("hms", playerId, "", "");
            }
        });
    }

    /**
     * show toast
     */
    public static void toast(Context context, String key) {
        // Resolves the key through the language-prefixed resource lookup and shows the result as a
        // long toast.
        String resultStr = getResourceByLanguage(context, key);
        Toast.makeText(context, resultStr, Toast.LENGTH_LONG).show();
    }

    /**
     * All request failures in this class end up here, as a short toast.
     */
    private static void showErrorToast(Context context, String message) {
        // An empty or null message falls back to the localized "notify_internet_time_out" string,
        // so a failure without server text still shows something.
        message = TextUtils.isEmpty(message) ? getResourceByLanguage(context, "notify_internet_time_out") : message;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    //回调登录成功
    private static void callFinishLoginCallback(final String sessionToken, String thirdPlateId, String status,
                                                String loginType, String eventCode, String code, String message) {
        // Packs the values into a LoginResultEntity exactly as given; loginType is not rewritten
        // here, so "phonelogin" stays "phonelogin".
        LoginResultEntity loginResultEntity = new LoginResultEntity();
        loginResultEntity.setLoginType(loginType);
        loginResultEntity.setSessionToken(sessionToken);
        loginResultEntity.setThirdPlateId(thirdPlateId);
        loginResultEntity.setStatus(status);
        loginResultEntity.setEvent(eventCode);
        loginResultEntity.setCode(code);
        loginResultEntity.setMessage(message);
        // If no global callback is registered, the result is only logged. Every caller has already
        // finished the Activity by this point.
        if (ProxyManager.getInstance().getLoginCallback() != null) {
            ProxyManager.getInstance().getLoginCallback().onSuccess(loginResultEntity);
        } else {
            EfunLogUtil.logE("ProxyManager.getInstance().getLoginCallback() is null");
        }
    }

    // 保存登录方式，包括手机登陆
    private static void saveLoginType(Context context, String loginType) {
        // The flag is reset first, so a non-phone login clears the mark left by an earlier phone
        // login.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "is_phone_login", false);
        // For example, "phonelogin" sets is_phone_login to true and stores the type "efun", while
        // "google" leaves the flag false and stores "google". loginType must be non-null because
        // equals is called on it.
        if (loginType.equals("phonelogin")) {
            EfunDatabase.saveSimpleInfo(context, "Efun.db", "is_phone_login", true);
            loginType = "efun";
        }
        EfunResConfiguration.storeLoginType(context, loginType);
    }

    private static void recordFirstLoginType(Context context, String firstLoginType) {
        // The first login type is written once: it is saved only while the stored value is empty,
        // so later logins of other types leave it unchanged.
        String savedFirstLoginType = EfunDatabase.getSimpleString(context, "Efun.db", "first_login_type");
        if (TextUtils.isEmpty(savedFirstLoginType)) {
            EfunDatabase.saveSimpleInfo(context, "Efun.db", "first_login_type", firstLoginType);
        }
    }

    //根据language获取对应的国际化字符串
    private static String getResourceByLanguage(Context context, String key) {
        // With language "en" and key "toast_facebook_login_Error", the resource name looked up is
        // "en_toast_facebook_login_Error". With no language set, the bare key is used.
        String language = EfunResConfiguration.getSDKLanguageLower(context);
        if (!TextUtils.isEmpty(language)) {
            key = language + "_" + key;
        }
        return EfunResourceUtil.findStringByName(context, key);
    }

    /**
     * The adviser name is read from Efun.db on each call and sent with login, register and bind
     * requests.
     */
    private static String getAdviser(Context context) {
        return EfunDatabase.getSimpleString(context, "Efun.db", "ADS_ADVERTISERS_NAME");
    }

    /**
     * The partner name is read from Efun.db on each call and sent with login, register, bind and
     * bind-check requests.
     */
    private static String getPartner(Context context) {
        return EfunDatabase.getSimpleString(context, "Efun.db", "ADS_PARTNER_NAME");
    }
}
