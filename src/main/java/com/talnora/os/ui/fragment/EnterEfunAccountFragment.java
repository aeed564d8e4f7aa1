/*
 * Screen asking for an Efun account before a password change or a password recovery; the "sign"
 * argument chooses which. With sign 7 it checks that the account exists and opens the
 * change-password screen. With any other sign it looks up the email and phone bound to the account
 * and opens the recovery-method screen. When neither is bound, it instead shows a dialog pointing
 * to customer service. The account field is pre-filled from the "account" argument or, failing
 * that, from the saved account info.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.AccountExistenceCallback;
import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterEfunAccountView;
import com.talnora.os.utils.EfunHelper;

/**
 * @描述: 输入efun帐号
 */

public class EnterEfunAccountFragment extends BaseFragment {

    /**
     * Read from the arguments in getContentView, defaulting to -1. It also shapes the view and
     * picks the flow in onClick.
     */
    private int sign;
    private String account;

    private EnterEfunAccountView enterEfunAccountView;

    @Override
    protected void initViews() {
        enterEfunAccountView = (EnterEfunAccountView) mView;
        if (!TextUtils.isEmpty(account)) {
            enterEfunAccountView.getEtAccount().setText(account);
        } else {
            String[] values = EfunHelper.getSavedEfunInfo(mContext);
            // Only index 0 of the saved info is used here, as the account name.
            enterEfunAccountView.getEtAccount().setText(values[0]);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        enterEfunAccountView.getBtnNext().setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getInt("sign", -1);
            account = arguments.getString("account", "");
        }
        return new EnterEfunAccountView(mContext, sign);
    }

    @Override
    public void onClick(View v) {
        if (v == enterEfunAccountView.getBtnNext()) { // 下一步
            // 验证下一步输入框
            final String account = enterEfunAccountView.getEtAccount().getText().toString();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
                return;
            }

            // Any sign other than 7, including the -1 default, takes the recovery branch below.
            if (sign == 7) {// 修改密码
                RequestManager.checkAccountExistence(mContext, account, new AccountExistenceCallback() {
                    @Override
                    public void onSuccess(boolean exist) {
                        // true:帐号已注册 false:帐号未注册
                        if (exist) {
                            Bundle bundle = new Bundle();
                            bundle.putString("account", account);
                            startFragment(new ChangePasswordFragment(), "change_password_fragment", 1, bundle);
                        } else {
                            toast("toast_account_not_register");
                        }
                    }
                });
            } else { // 忘记密码
                RequestManager.checkAccountBindEmailOrPhone(mContext, account, new BindPhoneOrEmailCallback() {
                    @Override
                    public void onSuccess(String email, String phone) {
                        // Recovery needs at least one of email or phone; the dialog is shown only
                        // when both are empty.
                        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
                            showNotPwdRetrieveMethodDialog(mContext);
                        } else {// 跳转到找回密码方式
                            Bundle bundle = new Bundle();
                            bundle.putString("account", account);
                            bundle.putString("phone", phone);
                            bundle.putString("email", email);
                            startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment",
                                    4, bundle);
                        }
                    }
                });
            }
        }
    }

    private void showNotPwdRetrieveMethodDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(EfunHelper.getString(context, "remind"));
        builder.setMessage(EfunHelper.getString(context, "not_password_retrieve_method"));
        builder.setPositiveButton(EfunHelper.getString(context, "btn_contact_cs"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog has only this button, so closing it any other way just leaves the
                // user on this screen.
                dialog.dismiss();
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
            }
        });
        builder.show();
    }
}
