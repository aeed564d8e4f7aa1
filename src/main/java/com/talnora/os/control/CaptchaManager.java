/*
 * Runs account, phone and third-party login and registration through RequestManager, adding a
 * captcha step when a request asks for one. Each public method builds a private
 * CaptchaLoginCallback that sends the request with a session id, and calls it at once with an
 * empty id. If the request then reports a normal or behavior captcha requirement, the method sets
 * a flag and calls itself again, so the matching dialog runs first and its code or token becomes
 * the session id. The two flags and the callback URL are instance state shared by every flow and
 * are only ever set to true or overwritten, so once set they apply to all later calls on the same
 * instance.
 */
package com.talnora.os.control;

import android.content.Context;

import com.talnora.os.callback.BehaviorDialogCallback;
import com.talnora.os.callback.CaptchaDialogCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.callback.ThirdLoginCallback;
import com.talnora.os.ui.dialog.BehaviorCaptchaDialog;
import com.talnora.os.ui.dialog.CaptchaAlertDialog;
import com.talnora.service.login.entity.LoginResultEntity;

import java.util.HashMap;

/**
 * Description: 需要验证时使用，统一不同的使用情况
 */

public class CaptchaManager {
    /**
     * Set when any request reports a behavior captcha requirement; it is checked before
     * needCaptcha, so it wins when both are true.
     */
    private boolean needBehaviorCaptcha = false;
    /**
     * Set when a request reports a normal captcha requirement; it is only consulted while
     * needBehaviorCaptcha is false.
     */
    private boolean needCaptcha = false;
    /**
     * Latest URL handed over with a behavior captcha requirement; getBehaviorCaptcha passes it to
     * BehaviorCaptchaDialog, and it stays empty until such a report arrives.
     */
    private String callbackUrl = "";

    /**
     * Logs in with account name and password, retrying through a captcha dialog whenever the
     * request reports one; success is not forwarded, so the caller gets no result from this
     * method.
     */
    public void captchaLogin(Context context, final String username, final String password, final boolean isSavePassword) {

        // The captcha result arrives as behaviorSessionId and is sent with efunLogin; on the first
        // attempt it is the empty string.
        CaptchaLoginCallback callback = new CaptchaLoginCallback() {
            @Override
            public void onSuccess(String behaviorSessionId) {
                RequestManager.efunLogin(context, username, password, behaviorSessionId, "", isSavePassword, new LoginCallback() {
                    @Override
                    public void onSuccess() {
                     }

                    @Override
                    public void onNeedCaptcha() {
                        // Setting the flag before calling again makes the next pass open the
                        // normal captcha dialog instead of sending the request directly; the flag
                        // also stays set for later calls.
                        needCaptcha = true;
                        captchaLogin(context, username, password, isSavePassword);
                    }

                    @Override
                    public void onNeedBehaviorCaptcha(String callbackUrl) {
                        needBehaviorCaptcha = true;
                        // Written through CaptchaManager.this because the parameter hides the
                        // field; on the retry, getBehaviorCaptcha reads this stored URL.
                        CaptchaManager.this.callbackUrl = callbackUrl;
                        captchaLogin(context, username, password, isSavePassword);
                    }
                });
            }
        };

        // Example: on the first call both flags are false, so the request goes out with "". If it
        // reports onNeedCaptcha, the second pass shows the "LOGIN" dialog and sends the entered
        // code as the session id.
        if (needBehaviorCaptcha) {
            getBehaviorCaptcha(context, "EFUN_LOGIN", username, "efun", callback);
        } else if (needCaptcha) {
            getNormalCaptcha(context, "LOGIN", callback);
        } else {
            callback.onSuccess("");
        }
    }

    /**
     * Registers an account with the same captcha retry loop and forwards the LoginResultEntity on
     * success; a null callback is allowed and the result is then dropped.
     */
    public void captchaRegister(Context context, final String username, final String password, final AlreadyRegisterCallback callback) {

        CaptchaLoginCallback captchaCallback = new CaptchaLoginCallback() {
            @Override
            public void onSuccess(String behaviorSessionId) {
                RequestManager.efunRegister(context, username, password, behaviorSessionId, new RegisterCallback() {
                    @Override
                    public void onSuccess(LoginResultEntity entity) {
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onNeedCaptcha() {
                        needCaptcha = true;
                        captchaRegister(context, username, password, callback);
                    }

                    @Override
                    public void onNeedBehaviorCaptcha(String callbackUrl) {
                        needBehaviorCaptcha = true;
                        CaptchaManager.this.callbackUrl = callbackUrl;
                        captchaRegister(context, username, password, callback);
                    }
                });
            }
        };

        if (needBehaviorCaptcha) {
            // Register flows use the scenes "EFUN_REGISTER" and "REGISTER" rather than the login
            // scenes, so the dialog receives the action it guards.
            getBehaviorCaptcha(context, "EFUN_REGISTER", username, "efun", captchaCallback);
        } else if (needCaptcha) {
            getNormalCaptcha(context, "REGISTER", captchaCallback);
        } else {
            captchaCallback.onSuccess("");
        }
    }

    /**
     * Same flow as captchaLogin but through efunPhoneLogin, reusing the login scenes; success is
     * not forwarded to any caller.
     */
    public void captchaPhoneLogin(Context context, final String username, final String password, final boolean isSavePwd) {

        CaptchaLoginCallback callback = new CaptchaLoginCallback() {
            @Override
            public void onSuccess(String behaviorSessionId) {
                RequestManager.efunPhoneLogin(context, username, password, behaviorSessionId, "", isSavePwd, new LoginCallback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onNeedCaptcha() {
                        needCaptcha = true;
                        captchaPhoneLogin(context, username, password, isSavePwd);
                    }

                    @Override
                    public void onNeedBehaviorCaptcha(String callbackUrl) {
                        needBehaviorCaptcha = true;
                        CaptchaManager.this.callbackUrl = callbackUrl;
                        captchaPhoneLogin(context, username, password, isSavePwd);
                    }
                });
            }
        };

        if (needBehaviorCaptcha) {
            getBehaviorCaptcha(context, "EFUN_LOGIN", username, "efun", callback);
        } else if (needCaptcha) {
            getNormalCaptcha(context, "LOGIN", callback);
        } else {
            callback.onSuccess("");
        }
    }

    /**
     * Phone registration through phoneRegister. The same verifyCode is sent again on every retry,
     * while the session id comes from the latest captcha dialog.
     */
    public void captchaPhoneRegister(Context context, final String username, final String password, final String verifyCode, final AlreadyRegisterCallback callback) {

        CaptchaLoginCallback captchaCallback = new CaptchaLoginCallback() {
            @Override
            public void onSuccess(String behaviorSessionId) {
                RequestManager.phoneRegister(context, username, password, verifyCode, behaviorSessionId, new RegisterCallback() {
                    @Override
                    public void onSuccess(LoginResultEntity entity) {
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onNeedCaptcha() {
                        needCaptcha = true;
                        captchaPhoneRegister(context, username, password, verifyCode, callback);
                    }

                    @Override
                    public void onNeedBehaviorCaptcha(String callbackUrl) {
                        needBehaviorCaptcha = true;
                        CaptchaManager.this.callbackUrl = callbackUrl;
                        captchaPhoneRegister(context, username, password, verifyCode, callback);
                    }
                });
            }
        };

        if (needBehaviorCaptcha) {
            getBehaviorCaptcha(context, "EFUN_REGISTER", username, "efun", captchaCallback);
        } else if (needCaptcha) {
            getNormalCaptcha(context, "REGISTER", captchaCallback);
        } else {
            captchaCallback.onSuccess("");
        }
    }

    /**
     * Third-party login through efunThirdLogin. Unlike the other flows, it also forwards onFailed
     * messages; callback may be null.
     */
    public void captchaThirdLogin(final Context context, final String thirdId, final String thirdPlatform, final String fbTokenBusiness, final String businessId, final HashMap<String, String> thirdExtra, final AlreadyLoginCallback callback) {

        CaptchaLoginCallback captchaCallback = new CaptchaLoginCallback() {
            @Override
            public void onSuccess(String behaviorSessionId) {

                RequestManager.efunThirdLogin(context, thirdPlatform, thirdId, fbTokenBusiness, businessId, behaviorSessionId, "", thirdExtra, new ThirdLoginCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onNeedCaptcha() {
                        needCaptcha = true;
                        captchaThirdLogin(context, thirdId, thirdPlatform, fbTokenBusiness, businessId, thirdExtra, callback);
                    }

                    @Override
                    public void onNeedBehaviorCaptcha(String callbackUrl) {
                        needBehaviorCaptcha = true;
                        CaptchaManager.this.callbackUrl = callbackUrl;
                        captchaThirdLogin(context, thirdId, thirdPlatform, fbTokenBusiness, businessId, thirdExtra, callback);
                    }

                    @Override
                    public void onFailed(String message) {
                        if (callback != null) {
                            callback.onFailed(message);
                        }
                    }
                });
            }
        };

        if (needBehaviorCaptcha) {
            // The behavior dialog receives the third-party id and platform in the user name and
            // platform slots, with scene "THIRD". The account flows pass the username and the
            // fixed platform "efun" instead.
            getBehaviorCaptcha(context, "THIRD", thirdId, thirdPlatform, captchaCallback);
        } else if (needCaptcha) {
            getNormalCaptcha(context, "THIRD_LOGIN", captchaCallback);
        } else {
            captchaCallback.onSuccess("");
        }
    }

    /**
     * Shows a CaptchaAlertDialog for the scene and passes the entered code on as the session id;
     * only the dialog's success callback continues the flow.
     */
    private void getNormalCaptcha(Context context, String scene, final CaptchaLoginCallback captchaLoginCallback) {
        new CaptchaAlertDialog(context, scene, new CaptchaDialogCallback() {
            @Override
            public void onSuccess(String code) {
                if (captchaLoginCallback != null) {
                    captchaLoginCallback.onSuccess(code);
                }
            }
        }).show();
    }

    /**
     * Opens a BehaviorCaptchaDialog with the stored callbackUrl and hands its token on as the
     * session id; onFailed is left empty, so only success continues the flow.
     */
    private void getBehaviorCaptcha(Context context, final String scene, String userName, String thirdPlatform,
                                    final CaptchaLoginCallback captchaLoginCallback) {
        new BehaviorCaptchaDialog(context, scene, callbackUrl, userName, thirdPlatform,
                new BehaviorDialogCallback() {
                    @Override
                    public void onSuccess(String token) {
                        if (captchaLoginCallback != null) {
                            captchaLoginCallback.onSuccess(token);
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                }).show();
    }

    /**
     * Internal step between captcha and request. It receives the session id to send: empty, a
     * captcha code, or a behavior token.
     */
    private interface CaptchaLoginCallback {
        void onSuccess(String behaviorSessionId);
    }

    /**
     * Result hook for the register flows, receiving the login result of the new account.
     */
    public interface AlreadyRegisterCallback {
        void onSuccess(LoginResultEntity loginResultEntity);
    }

    /**
     * Result hook for third-party login, with a path for failure messages.
     */
    public interface AlreadyLoginCallback {
        void onSuccess();
        void onFailed(String msg);
    }

}
