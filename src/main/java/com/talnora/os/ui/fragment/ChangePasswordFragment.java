/*
 * Changes the password of the account passed in the arguments, then opens that account's login
 * page filled with the new password. getContentView reads sign and account before the view is
 * made, and initViews shows the account. A commit click checks both fields, then calls
 * RequestManager.efunChangePassword. Its success callback chooses the phone or efun login page
 * from sign.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.ChangePasswordCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.ChangePasswordView;
import com.talnora.os.utils.EfunHelper;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends BaseFragment {

    private ChangePasswordView changePasswordView;
    /**
     * 1 for an efun account, 2 for a phone account ("code-number").
     */
    private int sign;
    private String account;

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, sign stays 0 and account stays null. Any sign but 2 leads to the
            // efun login page after success.
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
        }
        return new ChangePasswordView(mContext);
    }

    @Override
    protected void initViews() {
        changePasswordView = (ChangePasswordView) mView;
        changePasswordView.getTvAccount().setText(account);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        changePasswordView.getBtnCommit().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == changePasswordView.getBtnCommit()) {
            String oldPassword = changePasswordView.getEtOldPassword().getText().toString();
            String newPassword = changePasswordView.getEtNewPassword().getText().toString();
            // The empty check comes before the rule check, so an empty new password shows the
            // empty toast, not the rule toast.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                toast("toast_empty_password");
                return;
            }
            // Only the new password is checked against the password rule; the old one is checked
            // by the server.
            if (!EfunHelper.vaildPassword(newPassword)) {
                toast("toast_password_rule");
                return;
            }
            RequestManager.efunChangePassword(mContext, account, oldPassword, newPassword, "", new ChangePasswordCallback() {
                @Override
                public void onSuccess(String password) {
                    // Back to the login page of the account, filled with the new password.
                    Bundle bundle = new Bundle();
                    bundle.putString("account", account);
                    bundle.putString("password", password);
                    bundle.putBoolean("passwordChanged", true);
                    // Goes back to the index page first, then opens the login page from there,
                    // with the account, the new password and the passwordChanged flag.
                    backToFragment("index_fragment");
                    if (sign == 2) {
                        startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment", bundle);
                    } else {
                        startFragment(new EfunLoginFragment(), "efun_login_fragment", bundle);
                    }
                }
            });
        }
    }
}
