/*
 * Collects a verification code and a password for the phone number given in the fragment
 * arguments, and registers that number once the user accepts the terms. onCreate reads sign,
 * account and uid; initViews restores typed input and any running code cooldown; onClick sends
 * codes, checks the form and hands the registration to CaptchaManager. On success a dialog shows
 * the password and, when ProxyManager holds a login callback, finishes the activity and delivers
 * the login result. onDestroyView saves the cooldown and typed input and sets the user-agreement
 * value back to 0.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.control.CaptchaManager;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneRegisterView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

/*
 * 手机号注册流程的第一条fragment
 * */
public class PhoneRegisterFragment extends BaseFragment {
    private PhoneRegisterView phoneRegisterView;

    private TimerCount countDownTimer;
    /**
     * Made once per instance in the constructor, so it outlives rebuilds of the view.
     */
    private CaptchaManager captchaManager;

    private String phoneNum;
    private String uid;
    private int sign;
    // 验证码
    private String vercode = "";
    // 密码
    private String password = "";

    public PhoneRegisterFragment() {
        captchaManager = new CaptchaManager();
    }

    @Override
    protected View getContentView() {
        // Uses sign and uid read in onCreate; with no arguments sign is 0 and uid null.
        return new PhoneRegisterView(mContext, sign, uid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing sign becomes -1; account is the phone number that is shown and sent with the
        // code and register requests.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            phoneNum = bundle.getString("account");
            uid = bundle.getString("uid");
        }
    }

    @Override
    protected void initViews() {
        phoneRegisterView = (PhoneRegisterView) mView;
        // Restores the code and password that onDestroyView saved, so they are filled in again
        // when this instance builds a new view.
        phoneRegisterView.getEtVercode().setText(vercode);
        phoneRegisterView.getEtPassword().setText(password);

        phoneRegisterView.getTvPhoneNumber().setText(phoneNum);

        // Same resume rule as the other phone screens: a negative delay is the cooldown still left
        // from the shared Efun.db entries.
        long leftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long savedTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        long delay = System.currentTimeMillis() - savedTime - leftTime;
        if (delay < 0) {
            countDownTimer = new TimerCount(Math.abs(delay), 1000L, phoneRegisterView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        phoneRegisterView.getIvAgree().setOnClickListener(this);
        phoneRegisterView.getTvAgreement().setOnClickListener(this);
        phoneRegisterView.getBtnVercode().setOnClickListener(this);
        phoneRegisterView.getBtnProblem().setOnClickListener(this);
        phoneRegisterView.getBtnRegister().setOnClickListener(this);

        // The bottom register button exists only in some layouts; when present it acts like the
        // main one.
        if (phoneRegisterView.getBtnBottomRegister() != null) {
            phoneRegisterView.getBtnBottomRegister().setOnClickListener(this);
        }
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View view) {
        if (view == phoneRegisterView.getBtnVercode()) {
            // Asks for a phone registration code for phoneNum; the 60-second cooldown starts only
            // on success.
            RequestManager.registerVerifyCode(mContext, "phone", phoneNum, "", new CaptchaCallback() {
                @Override
                public void onSuccess() {
                    countDownTimer = new TimerCount(60000L, 1000L, phoneRegisterView.getBtnVercode());
                    countDownTimer.start();
                }
            });
        } else if (view == phoneRegisterView.getBtnRegister() || view == phoneRegisterView.getBtnBottomRegister()) {
            // These locals shadow the fields of the same name; the fields are written only in
            // onDestroyView.
            final String vercode = phoneRegisterView.getEtVercode().getText().toString().trim();
            final String password = phoneRegisterView.getEtPassword().getText().toString();

            if (TextUtils.isEmpty(vercode)) {
                toast("toast_empty_verCode");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }

            if (!EfunHelper.vaildPassword(password)) {
                toast("toast_password_rule");
                return;
            }

            // When the layout has an agree toggle, registration stops until it is selected; the
            // last branch of this method flips it.
            if (null != phoneRegisterView.getIvAgree()) {
                if (!phoneRegisterView.getIvAgree().isSelected()) {
                    toast("toast_user_agreement");
                    return;
                }
            }

            // CaptchaManager sends the registration; on success the returned entity is kept for
            // the login dialog.
            captchaManager.captchaPhoneRegister(mContext, phoneNum, password, vercode,
                    new CaptchaManager.AlreadyRegisterCallback() {
                        @Override
                        public void onSuccess(LoginResultEntity result) {
                            showLoginDialog(mContext, phoneNum, password, result);
                        }
                    });
        } else if (view == phoneRegisterView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (view == phoneRegisterView.getTvAgreement()) {
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (view == phoneRegisterView.getIvAgree()) {
            phoneRegisterView.getIvAgree().setSelected(!phoneRegisterView.getIvAgree().isSelected());
        }
    }

    private void showLoginDialog(final Context context, final String account, final String password,
            final LoginResultEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(EfunHelper.getString(context, "remind"));
        builder.setMessage(String.format(EfunHelper.getString(context, "register_success_remind"), password));
        builder.setPositiveButton(EfunHelper.getString(context, "btn_login_immediately"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no login callback registered the dialog just closes. Otherwise
                        // context must be an Activity; it is finished and then the result is
                        // delivered.
                        OnLoginCallback onLoginCallback = ProxyManager.getInstance().getLoginCallback();
                        if (onLoginCallback != null) {
                            ((Activity) context).finish();
                            onLoginCallback.onSuccess(entity);
                        }
                    }
                });

        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        vercode = phoneRegisterView.getEtVercode().getText().toString();
        password = phoneRegisterView.getEtPassword().getText().toString();

        // Clears the agreement value that UserAgreementFragment sets to 1 or 2.
        ProxyManager.getInstance().setUserAgreement(0);
    }
}
