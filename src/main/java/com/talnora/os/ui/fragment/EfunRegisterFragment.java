/*
 * Account registration screen: it checks the account name, password and agreement tick locally,
 * then registers through CaptchaManager. On success it offers to log straight in with the new
 * account. The typed account and password are copied into fields in onDestroyView and put back in
 * initViews, so returning to this screen keeps them. The agreement ImageView's selected state
 * serves as the checkbox and is toggled on each tap. The success dialog either hands the login
 * result to the registered login callback and closes the activity, or returns to the index screen
 * when cancelled.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.control.CaptchaManager;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.service.callback.OnLoginCallback;
import com.talnora.service.login.entity.LoginResultEntity;

/**
 * @描述:efun账号注册
 */

public class EfunRegisterFragment extends BaseFragment {

    private EfunRegisterView efunRegisterView;

    private String username;
    private String password;

    private final CaptchaManager captchaManager = new CaptchaManager();

    @Override
    protected void initViews() {
        efunRegisterView = (EfunRegisterView) mView;
        efunRegisterView.getEtAccount().setText(username);
        efunRegisterView.getEtPassword().setText(password);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        efunRegisterView.getBtnProblem().setOnClickListener(this);
        efunRegisterView.getBtnRegister().setOnClickListener(this);
        efunRegisterView.getIvAgree().setOnClickListener(this);
        efunRegisterView.getTvAgreement().setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return new EfunRegisterView(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v == efunRegisterView.getBtnRegister()) {
            // 验证下一步输入框
            final String account = efunRegisterView.getEtAccount().getText().toString().trim();
            // The password is not trimmed, so leading or trailing spaces go to the validity check
            // and to the registration exactly as typed.
            final String pwd = efunRegisterView.getEtPassword().getText().toString();

            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
                return;
            } else if (account.length() < 6 || account.length() > 18 || !account.matches("^[a-zA-Z]+\\w+$")) {
                toast("toast_account_rule");
                return;
            }

            if (TextUtils.isEmpty(pwd)) {
                toast("toast_empty_password");
                return;
            } else if (!EfunHelper.vaildPassword(pwd)) {
                toast("toast_password_rule");
                return;
            }

            if (!efunRegisterView.getIvAgree().isSelected()) {
                toast("toast_user_agreement");
                return;
            }

            // 请求验证码注册
            captchaManager.captchaRegister(mContext, account, pwd, new CaptchaManager.AlreadyRegisterCallback() {
                @Override
                public void onSuccess(LoginResultEntity entity) {
                    // A successful registration turns off the remembered Efun password flag before
                    // the dialog is shown.
                    EfunLoginUtils.getInstance().saveRememberEfPassword(mContext, false);
                    showLoginDialog(mContext, account, pwd, entity);
                }
            });
        } else if (v == efunRegisterView.getIvAgree()) {
            efunRegisterView.getIvAgree().setSelected(!efunRegisterView.getIvAgree().isSelected());
        } else if (v == efunRegisterView.getTvAgreement()) { // 用户协议
            startFragment(new UserAgreementFragment(), "user_agreement_fragment");
        } else if (v == efunRegisterView.getBtnProblem()) { // 遇到问题
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    /**
     * 注册后帮助用户登录
     */
    private void showLoginDialog(final Context context, String account, String password,
                                 final LoginResultEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(EfunHelper.getString(context, "remind"));
        // The message is a format string from resources with the password substituted into it, so
        // the user sees the password they chose.
        builder.setMessage(String.format(EfunHelper.getString(context, "register_success_remind"), password));
        builder.setPositiveButton(EfunHelper.getString(context, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OnLoginCallback loginCallback = ProxyManager.getInstance().getLoginCallback();
                if (loginCallback != null) {
                    loginCallback.onSuccess(entity);
                }
                ((Activity) context).finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling with the back key or a tap outside returns to the index screen rather
                // than leaving the user on the filled-in form.
                backToFragment("index_fragment");
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved here because initViews writes these back into the fields when the view is
        // recreated.
        username = efunRegisterView.getEtAccount().getText().toString();
        password = efunRegisterView.getEtPassword().getText().toString();
        // 隐私协议勾选状态
        ProxyManager.getInstance().setUserAgreement(0);
    }
}
