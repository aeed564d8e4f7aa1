/*
 * Binds the current guest (device) account to a new account that the user enters. initViews shows
 * the guest UUID in a formatted description. A confirm click checks the account and password
 * locally before calling RequestManager.macBindEfunAccount. On success it stores the login type
 * and credentials, then shows a dialog whose positive button logs in with the password from the
 * server. If that login needs a captcha, EfunLoginFragment is opened instead.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.os.callback.BindAccountCallback;
import com.talnora.os.callback.LoginCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEfunAccountView;
import com.talnora.os.utils.EfunHelper;

/**
 * 绑定efun帐号
 */
public class BindEfunAccountFragment extends BaseFragment {

    private BindEfunAccountView bindEfunAccountView;

    @Override
    protected View getContentView() {
        return new BindEfunAccountView(mContext);
    }

    @Override
    protected void initViews() {
        bindEfunAccountView = (BindEfunAccountView) mView;
        // The "guest" string is a format template whose single argument is the device's stored
        // UUID.
        String desc = String.format(EfunHelper.getString(mContext, "guest"), EfunLocalUtil.getEfunUUid(mContext));
        bindEfunAccountView.getTvDesc().setText(desc);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        bindEfunAccountView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bindEfunAccountView.getBtnConfirm()) {
            // Only the account is trimmed; the password is used exactly as typed.
            final String account = bindEfunAccountView.getEtAccount().getText().toString().trim();
            final String pwd = bindEfunAccountView.getEtPassword().getText().toString();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
                return;
            }
            // The account must be 6 to 18 characters long, start with a letter and continue with
            // letters, digits or underscores. For example, "ab_123" passes, while "1abcdef" fails
            // because it starts with a digit and "abc" fails because it is too short.
            if (account.length() < 6 || account.length() > 18 || !account.matches("^[a-zA-Z]+\\w+$")) {
                toast("toast_account_rule");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                toast("toast_empty_password");
                return;
            }
            // Every check returns early after its toast, so only the first failing rule is
            // reported.
            if (!EfunHelper.vaildPassword(pwd)) {
                toast("toast_password_rule");
                return;
            }
            //绑定
            RequestManager.macBindEfunAccount(mContext, account, pwd, new BindAccountCallback() {
                @Override
                public void onSuccess(final String password) {
                    // Runs only after the server confirms the bind, so a failed bind leaves the
                    // stored login type and credentials unchanged.
                    EfunResConfiguration.storeLoginType(mContext, "efun");
                    EfunHelper.saveValuesByEfunDES(mContext, new String[]{account, pwd}, false);
                    //提示框
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(EfunHelper.getString(mContext, "remind"));
                    // The message shows the password that the server returned, not the one that
                    // was typed.
                    builder.setMessage(String.format(EfunHelper.getString(mContext, "mac_bind_efun_success"), password));
                    builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //登录
                            RequestManager.efunLogin(mContext, account, password, "", "", false, new LoginCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onNeedCaptcha() {
                                    //需要验证码
                                    startFragment(new EfunLoginFragment(), "efun_login_fragment", 4);
                                }

                                @Override
                                public void onNeedBehaviorCaptcha(String callbackUrl) {
                                    //需要行为验证码
                                    startFragment(new EfunLoginFragment(), "efun_login_fragment", 4);
                                }

                            });
                        }
                    });
                    builder.show();
                }
            });
        }
    }
}
