/*
 * Lets a user reset a forgotten password with a code sent to the phone or email given in the
 * fragment arguments. getContentView reads sign, account, phone and email; initViews shows a
 * masked copy of the phone or email in the hint and resumes any running code-button cooldown;
 * onClick requests codes, checks the input and submits the reset. The cooldown is kept in Efun.db
 * under the same two keys the phone registration and upgrade screens use, so a countdown started
 * on one of these screens carries over to the others. On success a dialog shows the new password
 * and opens the e-account or phone login screen, chosen by sign.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.callback.ResetPasswordCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PasswordRetrievalView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.TimerCount;

/** 密码找回界面 手机号与邮箱注册共用该界面 */
public class PasswordRetrievalFragment extends BaseFragment {
    private PasswordRetrievalView passwordRetrievalView;

    /**
     * Running code-button countdown, or null; onDestroyView saves its remaining time, cancels it
     * and clears it.
     */
    private TimerCount countDownTimer;

    /**
     * Mode set by the caller: 4 selects the e-account reset type and login screen, any other value
     * the phone ones. It is -1 when the key is missing and stays 0 when there are no arguments at
     * all.
     */
    private int sign;

    private String account;
    private String phone;
    private String email;

    private String[] values = new String[2];

    /**
     * 布局
     */
    @Override
    protected View getContentView() {
        // The empty-string defaults keep account, phone and email non-null when a key is missing;
        // with no bundle they stay null, which the TextUtils.isEmpty checks below still handle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
            phone = bundle.getString("phone", "");
            email = bundle.getString("email", "");
        }

        return new PasswordRetrievalView(mContext, sign);
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initViews() {
        passwordRetrievalView = (PasswordRetrievalView) mView;
        String tip = "";
        // Phone wins over email when both are set; the tip resource is a format pattern with one
        // placeholder for the masked address.
        if (!TextUtils.isEmpty(phone)) {
            tip = EfunHelper.getString(mContext, "phone_receive_vercode");
            // Only numbers of the form prefix-number are masked; any other shape is shown as it
            // is.
            if (phone.contains("-")) {
                String[] phoneParts = phone.split("-");
                if (null != phoneParts && phoneParts.length == 2) {
                    // The length check keeps substring(4) in range. The first two and last two
                    // characters are kept and the digits between become stars: for 12345678,
                    // replaceAll gives eight stars, substring(4) keeps four, so the result is
                    // 12****78.
                    if (phoneParts[1].length() >= 4) {
                        phoneParts[1] = phoneParts[1].substring(0, 2) + phoneParts[1].replaceAll("\\d", "*").substring(4) + phoneParts[1].substring(phoneParts[1].length() - 2);
                        tip = String.format(tip, phoneParts[0] + "-" + phoneParts[1]);
                    } else {
                        tip = String.format(tip, phone);
                    }
                } else {
                    tip = String.format(tip, phone);
                }
            } else {
                tip = String.format(tip, phone);
            }
        } else if (!TextUtils.isEmpty(email)) {
            tip = EfunHelper.getString(mContext, "email_receive_vercode");
            if (email.contains("@")) {
                try {
                    int position = email.indexOf("@");
                    StringBuilder stars = new StringBuilder();
                    for (int i = 0; i < position - 4; i++) {
                        stars.append("*");
                    }

                    String maskedEmail = email.substring(0, 2) + stars.toString() + email.substring(position - 2);
                    tip = String.format(tip, maskedEmail);
                } catch (Exception e) {
                    e.printStackTrace();
                    tip = String.format(tip, email);
                }
            } else {
                tip = String.format(tip, email);
            }
        } else {
            tip = "xxxxxxx";
        }

        passwordRetrievalView.getTvDesc().setText(tip);

        // Resumes a cooldown from an earlier view: delay = now - savedTime - leftTime stays
        // negative while time remains. With leftTime 40000 saved 15000 ms ago, delay is -25000 and
        // the countdown restarts at 25 seconds; once the time has passed, delay is zero or more
        // and no timer is made.
        long leftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long savedTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        long delay = System.currentTimeMillis() - savedTime - leftTime;
        if (delay < 0) {
            countDownTimer = new TimerCount(Math.abs(delay), 1000L, passwordRetrievalView.getBtnVercode());
            countDownTimer.start();
        }
    }

    /**
     * 控件监听
     */
    @Override
    protected void initListeners() {
        passwordRetrievalView.getBtnVercode().setOnClickListener(this);
        passwordRetrievalView.getBtnProblem().setOnClickListener(this);
        passwordRetrievalView.getBtnCommit().setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View view) {
        if (view == passwordRetrievalView.getBtnVercode()) {
            String type;
            // The code goes by email only when no phone was supplied.
            if (TextUtils.isEmpty(phone)) {
                type = "email";
            } else {
                type = "phone";
            }
            RequestManager.updatePasswordVerifyCode(mContext, account, type, new CaptchaCallback() {
                @Override
                public void onSuccess() {
                    // A fresh 60-second cooldown starts only after the request reports success.
                    countDownTimer = new TimerCount(60000L, 1000L, passwordRetrievalView.getBtnVercode());
                    countDownTimer.start();
                }
            });
        } else if (view == passwordRetrievalView.getBtnCommit()) {
            // The code is trimmed but the password is taken exactly as typed, so spaces around it
            // count toward the password rule check.
            final String vercode = passwordRetrievalView.getEtVercode().getText().toString().trim();
            final String password = passwordRetrievalView.getEtPassword().getText().toString();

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

            // The reset type follows sign alone, not whether the code went to a phone or an email.
            String type;
            if (sign == 4) {
                type = "efun";
            } else {
                type = "phone";
            }

            ResetPasswordCallback callback = new ResetPasswordCallback() {
                @Override
                public void onSuccess(final String newPwd) {
                    // newPwd comes from the reset callback; it is shown in the message and passed
                    // on to the login screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext, "remind"));
                    builder.setMessage(String.format(EfunHelper.getString(mContext, "retrieve_password_remind"), newPwd));
                    builder.setPositiveButton(EfunHelper.getString(mContext, "login_again"),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The bundle hands the account, the new password and the
                            // passwordChanged flag to whichever login screen opens next.
                            Bundle bundle = new Bundle();
                            bundle.putString("account", account);
                            bundle.putString("password", newPwd);
                            bundle.putBoolean("passwordChanged", true);
                            // Goes back to index_fragment first, then opens the login screen that
                            // matches sign.
                            backToFragment("index_fragment");
                            // e账号登录
                            if (sign == 4) {
                                startFragment(new EfunLoginFragment(), "efun_login_fragment", 4, bundle);
                                // 手机号登录
                            } else {
                                startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                            }
                        }
                    });
                    builder.show();
                }
            };

            if (!TextUtils.isEmpty(phone)) {
                RequestManager.efunResetPassword(mContext, account, password, vercode, type, callback);
            } else {
                RequestManager.efunResetPassword(mContext, account, password, vercode, type, callback);
            }
        } else if (view == passwordRetrievalView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving the remaining time together with the current time lets initViews on any of the
        // phone screens work out how much cooldown is left; cancel stops the ticks before the view
        // is gone.
        if (countDownTimer != null) {
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_left_time", countDownTimer.getCurLeftTime());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "phone_register_current_time", System.currentTimeMillis());
            countDownTimer.cancel();
            countDownTimer = null;
        }
        values[0] = passwordRetrievalView.getEtVercode().getText().toString();
        values[1] = passwordRetrievalView.getEtPassword().getText().toString();
    }
}
