/*
 * Binds an email address to the account passed in the arguments, using a code sent to that email.
 * A code request starts a 60-second TimerCount on the code button. onDestroyView saves the
 * remaining time and the save moment to EfunDatabase, and initViews resumes the countdown from
 * them, so leaving and reopening the screen cannot skip the wait. After a successful bind, a
 * registration result passed in the arguments is sent to the global login callback and the
 * activity closes. Without one, ShowBindInfoFragment is opened with the account and email.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.BindEmailCallback;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEmailView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

import java.io.Serializable;

/**
 * 绑定邮箱
 */
public class BindEmailFragment extends BaseFragment {
    private BindEmailView bindEmailView;
    /**
     * Read from the arguments in initViews; it stays null if no arguments were passed.
     */
    private String account;
    private TimerCount countDownTimer;//倒数计时
    /**
     * When present, a successful bind ends the flow by reporting this result as a login instead of
     * showing the bind details.
     */
    private LoginResultEntity registerInfo;

    @Override
    protected View getContentView() {
        return new BindEmailView(mContext);
    }

    @Override
    protected void initViews() {
        bindEmailView = (BindEmailView) mView;
        Bundle bundle = getArguments();
        if (bundle != null) {
            account = bundle.getString("account", "");
            Serializable serializable = bundle.getSerializable("registerInfo");
            if (serializable != null) {
                registerInfo = (LoginResultEntity) serializable;
            }
        }

        String notice = String.format(EfunHelper.getString(mContext, "notice_bind_email"), account);
        bindEmailView.getTvNotice().setText(notice);
        //获取上次倒计时时间
        long leftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        //获取存储当前倒计时数据的时间
        long savedTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        // The saved countdown ends at savedTime + leftTime, so a negative delay means it is still
        // running and |delay| is the time left. For example, 20000 ms left saved 5000 ms ago gives
        // delay = 5000 - 20000 = -15000, and the button counts down from 15000 ms.
        long delay = System.currentTimeMillis() - savedTime - leftTime;
        if (delay < 0) {
            countDownTimer = new TimerCount(Math.abs(delay), 1000, bindEmailView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        bindEmailView.getBtnVercode().setOnClickListener(this);
        bindEmailView.getBtnConfirmBind().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bindEmailView.getBtnVercode()) {
            //获取验证码
            final String email = bindEmailView.getEtEmail().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }
            //请求获取邮箱验证码
            RequestManager.authEmailVerifyCode(mContext, email, account, new CaptchaCallback() {
                @Override
                public void onSuccess() {
                    //倒计时
                    countDownTimer = new TimerCount(60000, 1000, bindEmailView.getBtnVercode());
                    countDownTimer.start();
                }
            });
        } else if (v == bindEmailView.getBtnConfirmBind()) {
            //确定绑定
            final String email = bindEmailView.getEtEmail().getText().toString();
            String verCode = bindEmailView.getEtVercode().getText().toString();
            // The password field is a compound view, so its EditText is reached through getEt().
            String password = bindEmailView.getEtPassword().getEt().getText().toString();
            if (TextUtils.isEmpty(email)) {
                toast("toast_empty_email");
                return;
            }
            if (TextUtils.isEmpty(verCode)) {
                toast("toast_empty_verCode");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            //绑定
            RequestManager.bindEmail(mContext, account, password, email, verCode, new BindEmailCallback() {
                @Override
                public void onSuccess() {
                    //数据非空，直接弹出成功
                    if (registerInfo != null) {
                        OnLoginCallback onLoginCallback = ProxyManager.getInstance().getLoginCallback();
                        // The activity is closed only when a login callback is registered; with no
                        // callback the screen stays open.
                        if (onLoginCallback != null) {
                            onLoginCallback.onSuccess(registerInfo);
                            ((Activity)mContext).finish();
                        }
                    } else {
                        // Passes the bound account and email on for ShowBindInfoFragment to
                        // display.
                        Bundle bundle = new Bundle();
                        bundle.putString("account", account);
                        bundle.putString("email", email);
                        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            //存储倒计时剩余时间及存储时刻
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            //将计时器关闭
            countDownTimer.cancel();
            // Clearing the field keeps a second onDestroyView from saving a cancelled timer again.
            countDownTimer = null;
        }
    }
}
