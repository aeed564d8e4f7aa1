/*
 * Upgrades a device account by binding it to the phone number given in the arguments, using a
 * verification code and a new password. getContentView reads the arguments; initViews restores
 * typed input from values and resumes the shared code cooldown. After a successful bind the login
 * type becomes phone login, the phone credentials are stored, and a dialog shows the new password
 * and offers to log in at once. If that login asks for a captcha, the user goes to the phone
 * password screen with the number filled in.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.os.callback.BindAccountCallback;
import com.talnora.os.callback.CaptchaCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneUpgradeView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.os.utils.TimerCount;

/*
 * 设备账号绑定手机号升级
 * */
public class PhoneUpgradeFragment extends BaseFragment {
    private PhoneUpgradeView phoneUpgradeView;

    private TimerCount countDownTimer;

    private String phoneNum;
    private String uid;
    private int sign;
    // 验证码 密码
    private String[] values = new String[2];

    public PhoneUpgradeFragment() {
    }

    @Override
    protected View getContentView() {
        // sign becomes -1 when missing; account is the phone number, which the bind success
        // handler splits on '-'.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sign = bundle.getInt("sign", -1);
            phoneNum = bundle.getString("account");
            uid = bundle.getString("uid");
        }

        return new PhoneUpgradeView(mContext, sign, uid);
    }

    @Override
    protected void initViews() {
        phoneUpgradeView = (PhoneUpgradeView) mView;
        // values holds the code and password saved by onDestroyView, so they survive a rebuild of
        // the view while this instance is kept; on the first display both are null.
        phoneUpgradeView.getEtVercode().setText(values[0]);
        phoneUpgradeView.getEtPassword().setText(values[1]);

        // Same resume rule as the other phone screens: a negative delay is the cooldown still
        // left.
        long leftTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_left_time");
        long savedTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "phone_register_current_time");
        long delay = System.currentTimeMillis() - savedTime - leftTime;
        if (delay < 0) {
            countDownTimer = new TimerCount(Math.abs(delay), 1000L, phoneUpgradeView.getBtnVercode());
            countDownTimer.start();
        }
    }

    @Override
    protected void initListeners() {
        phoneUpgradeView.getBtnVercode().setOnClickListener(this);
        phoneUpgradeView.getBtnProblem().setOnClickListener(this);
        phoneUpgradeView.getBtnRegister().setOnClickListener(this);
        // The agree toggle and the agreement link are optional in this layout; both are wired only
        // when the toggle exists.
        if (null != phoneUpgradeView.getIvAgree()) {
            phoneUpgradeView.getIvAgree().setOnClickListener(this);
            phoneUpgradeView.getTvAgreement().setOnClickListener(this);
        }
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View view) {
        if (view == phoneUpgradeView.getBtnVercode()) {
            // Asks for a code to verify phoneNum; the cooldown starts only on success.
            RequestManager.authPhoneVerifyCode(mContext, phoneNum, "", new CaptchaCallback() {
                @Override
                public void onSuccess() {
                    countDownTimer = new TimerCount(60000L, 1000L, phoneUpgradeView.getBtnVercode());
                    countDownTimer.start();
                }
            });
        } else if (view == phoneUpgradeView.getBtnRegister()) {
            final String vercode = phoneUpgradeView.getEtVercode().getText().toString().trim();
            final String password = phoneUpgradeView.getEtPassword().getText().toString();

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

            // When the toggle exists, binding stops until the terms are accepted.
            if (null != phoneUpgradeView.getIvAgree()) {
                if (!phoneUpgradeView.getIvAgree().isSelected()) {
                    toast("toast_user_agreement");
                    return;
                }
            }

            // Split before the request so the final array is captured by the success callback,
            // which reads indexes 0 and 1; phoneNum therefore needs a '-' between prefix and
            // number.
            final String[] codeAndPhoneNum = phoneNum.split("-");
            // The first argument goes empty and phoneNum is sent unsplit; the callback receives
            // the password to log in with.
            RequestManager.macBindPhone(mContext, "", password, phoneNum, vercode, new BindAccountCallback() {
                @Override
                public void onSuccess(final String newPassword) {
                    // 登录类型修改为手机号登录
                    EfunResConfiguration.storeLoginType(mContext, "phonelogin");

                    // Stores prefix, number and new password for later phone logins, then turns
                    // off remembering the phone password.
                    EfunHelper.savePhoneValuesByEfunDES(mContext,
                            new String[] { codeAndPhoneNum[0], codeAndPhoneNum[1], newPassword }, false);
                    // 注册登录 不需要保存密码
                    EfunLoginUtils.getInstance().saveRememberPhonePassword(mContext, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext, "remind"));
                    builder.setMessage(String.format(EfunHelper.getString(mContext, "mac_bind_phone_success"), newPassword));
                    builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Logs in with the new password at once; success needs nothing here,
                            // and either kind of captcha request falls back to the manual login
                            // screen.
                            RequestManager.efunPhoneLogin(mContext, phoneNum, newPassword, "", "", false, new LoginCallback() {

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
                            });
                        }
                    });
                    builder.show();
                }
            });
        } else if (view == phoneUpgradeView.getBtnProblem()) {
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (view == phoneUpgradeView.getTvAgreement()) {
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (view == phoneUpgradeView.getIvAgree()) {
            phoneUpgradeView.getIvAgree().setSelected(!phoneUpgradeView.getIvAgree().isSelected());
        }
    }

    /**
     * Opens the phone password screen with only the account filled in, so the user types the
     * password there.
     */
    private void goLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("account", phoneNum);
        startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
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
        values[0] = phoneUpgradeView.getEtVercode().getText().toString();
        values[1] = phoneUpgradeView.getEtPassword().getText().toString();

        // Resets the agreement value that UserAgreementFragment sets.
        ProxyManager.getInstance().setUserAgreement(0);
    }
}
