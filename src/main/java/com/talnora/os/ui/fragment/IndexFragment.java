/*
 * Runs the login index page. Each login way's button either opens another page (efun account,
 * phone, help) or starts a sign-in that ends in one third-party login through CaptchaManager. The
 * Google, Facebook, Twitter, VK and Hms sign-ins report through the shared thirdRequestCallback.
 * Device login skips that callback and uses the device id directly. When the page is opened with
 * the "mac" login type, it logs in by device at once.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.callback.ThirdRequestCallback;
import com.talnora.os.control.CaptchaManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.IndexView;

import java.util.HashMap;

/**
 * 登录首页
 */
public class IndexFragment extends BaseFragment {

    private IndexView indexView;

    /**
     * One CaptchaManager is kept for the page's life and used by every login started from it.
     */
    private final CaptchaManager captchaManager = new CaptchaManager();

    /**
     * Every third-party sign-in ends in the same login request with the id it got.
     */
    private final ThirdRequestCallback thirdRequestCallback = new ThirdRequestCallback() {
        @Override
        public void onSuccess(String type, String thirdId, String token, String businessId) {
            thirdLogin(thirdId, type, token, businessId);
        }
    };

    @Override
    protected View getContentView() {
        return new IndexView(mContext);
    }

    @Override
    protected void initViews() {
        indexView = (IndexView) mView;
    }

    @Override
    protected void initDatas() {
        // The welcome page hands a device login over with the "mac" type.
        Bundle bundle = getArguments();
        if (bundle != null && "mac".equals(bundle.getString("loginType"))) {
            // Removing the type before logging in means a later initDatas with the same arguments
            // does not start a second device login.
            bundle.remove("loginType");
            macLogin();
        }
    }

    @Override
    protected void initListeners() {
        // Only the ways in the login order have a button; the others stay null.
        View[] buttons = {indexView.getBtnMacLogin(), indexView.getBtnMac(), indexView.getBtnEfunLogin(),
                indexView.getBtnEfun(), indexView.getBtnPhoneLogin(), indexView.getBtnPhone(),
                indexView.getBtnGoogleLogin(), indexView.getBtnGoogle(), indexView.getBtnFbLogin(),
                indexView.getBtnFb(), indexView.getBtnTwitterLogin(), indexView.getBtnTwitter(),
                indexView.getBtnVkLogin(), indexView.getBtnVk(), indexView.getBtnHmsLogin(), indexView.getBtnProblem()};
        // The null check lets the array list every possible button, while the view creates only
        // those in the login order.
        for (View button : buttons) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Most ways have two buttons that do the same thing; only Hms has just one.
        if (v == indexView.getBtnMacLogin() || v == indexView.getBtnMac()) {
            macLogin();
        } else if (v == indexView.getBtnEfunLogin() || v == indexView.getBtnEfun()) {
            startFragment(new EfunLoginFragment(), "efun_login_fragment");
        } else if (v == indexView.getBtnPhoneLogin() || v == indexView.getBtnPhone()) {
            startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
        } else if (v == indexView.getBtnGoogleLogin() || v == indexView.getBtnGoogle()) {
            RequestManager.googleLogin(mContext, thirdRequestCallback);
        } else if (v == indexView.getBtnFbLogin() || v == indexView.getBtnFb()) {
            RequestManager.facebookLogin(mContext, thirdRequestCallback);
        } else if (v == indexView.getBtnTwitterLogin() || v == indexView.getBtnTwitter()) {
            RequestManager.twitterLogin(mContext, thirdRequestCallback);
        } else if (v == indexView.getBtnVkLogin() || v == indexView.getBtnVk()) {
            RequestManager.vkLogin(mContext, thirdRequestCallback);
        } else if (v == indexView.getBtnHmsLogin()) {
            RequestManager.hmsLogin(mContext, thirdRequestCallback);
        } else if (v == indexView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * 设备登录，以设备id作为帐号
     */
    private void macLogin() {
        // The device id serves as the third-party id. The token and business id are empty strings.
        thirdLogin(EfunLocalUtil.getEfunUUid(mContext), "mac", "", "");
    }

    private void thirdLogin(String thirdId, String type, String token, String businessId) {
        // A successful login finishes the screen; a failure was already shown as a toast.
        captchaManager.captchaThirdLogin(mContext, thirdId, type, token, businessId, new HashMap<String, String>(), null);
    }
}
