/*
 * Shows a greeting for the last signed-in account, counts down four seconds, then retries that
 * account's sign-in without user input. initViews reads loginType from the arguments, builds the
 * greeting from saved data and starts a TimerCount whose finish calls loginProcessor. The login
 * button does the same at once. The switch button cancels the timer, wipes the saved third-party
 * ids and opens IndexFragment. loginProcessor picks a RequestManager call by loginType; paths that
 * cannot log in silently end in IndexFragment, mostly via goLogin. The timer must be cancelled
 * before any manual path, so the automatic login does not also fire.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.callback.ThirdLoginCallback;
import com.talnora.os.callback.WelcomeCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.WelcomeView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.ThirdSdkUtil;
import com.talnora.os.utils.TimerCount;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

/**
 *启动界面
 */
public class WelcomeFragment extends BaseFragment {
    /**
     * Holds mView cast in initViews; every click and getter here goes through it, so it is valid
     * only after initViews.
     */
    private WelcomeView welcomeView;
    /**
     * Created and started in initViews, and cancelled by both buttons and by onDestroyView, so
     * loginProcessor cannot run a second time.
     */
    private TimerCount countDownTimer;
    /**
     * Drives both the greeting and the login branch; the two switches must keep the same keys
     * ("phonelogin", "mac", "efun", "fb", "google", "twitter", "vk", "hms") so the text shown
     * matches the login attempted.
     */
    private String loginType;

    @Override
    protected View getContentView() {
        return new WelcomeView(mContext);
    }

    @Override
    protected void initViews() {
        welcomeView=(WelcomeView)mView;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString with a default returns "" for a missing key; "" matches no case, so
            // it reaches the default branches of both switches.
            loginType = bundle.getString("loginType", "");
        }
        String welcome;
        String[] userInfo;
        switch (loginType) {
            case "phonelogin":
                // Saved phone data is an array: indexes 0 and 1 are joined with a hyphen here and
                // in loginProcessor, and index 2 is the password used there; e.g. {"a","b",...}
                // shows as "a-b".
                userInfo=EfunHelper.getSavedPhoneInfo(mContext);
                welcome=String.format(EfunHelper.getString(mContext,"welcome_member"),userInfo[0]+"-"+userInfo[1]);
                break;
            case "mac":
                // Guests have no saved name, so the greeting shows the current user id.
                String visitor = EfunResConfiguration.getCurrentEfunUserId(mContext);
                welcome=String.format(EfunHelper.getString(mContext,"welcome_visitor"),visitor);
                break;
            case "efun":
                userInfo = EfunHelper.getSavedEfunInfo(mContext);
                welcome = String.format(EfunHelper.getString(mContext,"welcome_member"), userInfo[0]);
                break;
            default:
                // Third-party logins are greeted with the provider name and the current user id;
                // only "fb" is renamed, to "facebook", while others such as "google" are shown as
                // stored.
                String userId = EfunResConfiguration.getCurrentEfunUserId(mContext);
                if ("fb".equals(loginType)) {
                    welcome=String.format(EfunHelper.getString(mContext,"welcome_third_user"), "facebook", userId);
                } else {
                    welcome=String.format(EfunHelper.getString(mContext,"welcome_third_user"), loginType, userId);
                }
                break;
        }
        welcomeView.getTvWelcome().setText(welcome);
        //倒计时结束后自动登录
        countDownTimer=new TimerCount(4000L,1000L,welcomeView.getTvCountdown(), new WelcomeCallback() {
            @Override
            public void onFinish() {
                loginProcessor();
            }
        });
        countDownTimer.start();
    }

    @Override
    protected void initListeners() {
        welcomeView.getBtnLogin().setOnClickListener(this);
        welcomeView.getBtnSwitch().setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View view) {
        // Cancelling before loginProcessor keeps onFinish from sending a second login request when
        // the timer later runs out.
        if (view == welcomeView.getBtnLogin()) {
            countDownTimer.cancel();
            loginProcessor();
        } else if (view == welcomeView.getBtnSwitch()) {
                countDownTimer.cancel();
                // Emptying the saved ids makes the fb, google, twitter and vk branches of
                // loginProcessor fall through to goLogin on a later quick login, instead of
                // reusing the old account.
                EfunDatabase.saveSimpleInteger(mContext, "Efun.db", "login_status", 2);//清除上次登陆方式
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "vk_id", "");
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "twitter_id", "");//清除twitter登陆token
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "fb_id", "");//清除facebook登陆token
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "google_id", "");//清除google登陆token
                // The VK sign-out runs only when ThirdSdkUtil reports VK as present.
                if (ThirdSdkUtil.hasVk(mContext)) {
                    VkManager.getInstance().vkLoginOut();
                }
                // This local loginType shadows the field and is read fresh from EfunHelper, not
                // from the arguments; because of the cast, the Facebook logout needs mContext to
                // be an Activity.
                String loginType = EfunHelper.getNativeLoginType(mContext);
                if ("fb".equals(loginType)) {
                    EfunFacebookProxy proxy = new EfunFacebookProxy(mContext);
                    proxy.fbLogout((Activity) mContext);
                }
            // IndexFragment is opened without arguments, so it receives no loginType.
            startFragment(new IndexFragment(), "index_fragment");



        }

    }
    /**
     * 快登，如果快速登陆失败或其它情况，跳转到登陆首页
     */
    private void loginProcessor() {
          /*普通登录回调*/
        LoginCallback loginCallback = new LoginCallback() {
            // Only the two captcha demands are handled, and both send the user to IndexFragment;
            // onSuccess does nothing here.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onNeedCaptcha() {
                goLogin();

            }

            @Override
            public void onNeedBehaviorCaptcha(String callbackUrl) {
                goLogin();
            }
        };
          /*第三方登录回调*/
        ThirdLoginCallback thirdCallback = new ThirdLoginCallback() {
            // onSuccess and onFailed are left empty here; only the captcha demands redirect to
            // IndexFragment.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onNeedCaptcha() {
                goLogin();

            }

            @Override
            public void onNeedBehaviorCaptcha(String callbackUrl) {

                goLogin();
            }
        };

        // The value read through getAccessToken is passed as the loginPlatform argument of every
        // request below.
        String loginPlatform = EfunResConfiguration.getAccessToken(mContext);
        switch (loginType) {
            case "efun":
                // In the saved efun data, index 0 is the account name and index 1 the password;
                // the empty third argument is sent as is.
                String[] savedInfo = EfunHelper.getSavedEfunInfo(mContext);
                String name = savedInfo[0];
                String pswd = savedInfo[1];
                boolean rememberEfunPassword = EfunLoginUtils.getInstance().isRememberEfPassword(mContext);
                RequestManager.efunLogin(mContext, name, pswd, "", loginPlatform, rememberEfunPassword, loginCallback);
                break;
            case "phonelogin":
                String[] phoneSavedInfo = EfunHelper.getSavedPhoneInfo(mContext);
                // Built exactly as the greeting in initViews, so the number logged in with is the
                // one shown.
                String phoneNumber = (phoneSavedInfo[0] + "-" + phoneSavedInfo[1]);
                String phoneLoginPsw = phoneSavedInfo[2];
                boolean rememberPhonePassword = EfunLoginUtils.getInstance().isRememberPhonePassword(mContext);
                RequestManager.efunPhoneLogin(mContext, phoneNumber, phoneLoginPsw, "", loginPlatform, rememberPhonePassword, loginCallback);
                break;
            case "fb":
                String fb_id = EfunDatabase.getSimpleString(mContext, "Efun.db", "fb_id");
                String businessFacebook = EfunDatabase.getSimpleString(mContext, "Efun.db", "facebook_business_ids");
                String fbTokenBusiness = EfunDatabase.getSimpleString(mContext, "Efun.db", "FB_TOKEN_FOR_BUSINESS");
                // Both the facebook id and the business ids must be present; the business token
                // may be empty and is still sent.
                if (TextUtils.isEmpty(fb_id) || TextUtils.isEmpty(businessFacebook)) {
                    goLogin();
                } else {
                    RequestManager.efunThirdLogin(mContext, "fb", fb_id, fbTokenBusiness, businessFacebook, "", loginPlatform, thirdCallback);
                }
                break;
            case "google":
                String google_id = EfunDatabase.getSimpleString(mContext, "Efun.db", "google_id");
                // google, twitter, vk and hms follow one pattern: an empty stored id goes to
                // goLogin; otherwise only the id is sent, with the token and business fields as
                // empty strings.
                if (TextUtils.isEmpty(google_id)) {
                    goLogin();
                } else {
                    RequestManager.efunThirdLogin(mContext, "google", google_id, "", "", "", loginPlatform, thirdCallback);
                }
                break;
            case "twitter":
                String twitter_id = EfunDatabase.getSimpleString(mContext, "Efun.db", "twitter_id");
                if (TextUtils.isEmpty(twitter_id)) {
                    goLogin();
                } else {
                    RequestManager.efunThirdLogin(mContext, "twitter", twitter_id, "", "", "", loginPlatform, thirdCallback);
                }
                break;
            case "vk":
                String vk_id = EfunDatabase.getSimpleString(mContext, "Efun.db", "vk_id");
                if (!TextUtils.isEmpty(vk_id)) {
                    RequestManager.efunThirdLogin(mContext, "vk", vk_id, "", "", "", loginPlatform, thirdCallback);
                } else {
                    goLogin();
                }
                break;
            case "hms":
                String hms_id = com.talnora.core.db.EfunDatabase.getSimpleString(mContext, "Efun.db", "hms_id");
                if (TextUtils.isEmpty(hms_id)) {
                    goLogin();
                } else {
                    RequestManager.efunThirdLogin(mContext, "hms", hms_id, "", "", "", loginPlatform, thirdCallback);
                }
                break;
            case "mac":
                // A guest is never logged in silently; IndexFragment instead receives loginType
                // "mac" in its arguments.
                Bundle bundle = new Bundle();
                bundle.putString("loginType",loginType);
                startFragment(new IndexFragment(), "index_fragment",bundle);

                break;

            default:
                // Unknown types, including the "" from missing arguments, are logged and sent to
                // IndexFragment with no arguments.
                EfunLogUtil.logE("can not identify loginType =" + loginType);
                startFragment(new IndexFragment(), "index_fragment");

                break;
        }
    }
    /**
     * Shared fallback for missing ids and captcha demands; it only logs and opens IndexFragment.
     */
    private void goLogin(){
        EfunLogUtil.logD("quickly login failed!");
        startFragment(new IndexFragment(), "index_fragment");


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page that is gone logs nobody in; initViews starts the countdown again.
        countDownTimer.cancel();
    }


}
