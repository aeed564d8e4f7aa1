/*
 * Phone-number login screen: the number arrives as the "account" argument, and the user enters a
 * password and chooses whether to remember it. Login goes through CaptchaManager. onCreate decides
 * the starting password and switch state. A remembered password from the saved phone info fills in
 * when the saved number matches, unless the "passwordChanged" argument is set. A forgot-password
 * button looks up the bound email and phone and opens the recovery-method screen or a
 * customer-service dialog. The typed password and switch state survive view recreation through
 * onDestroyView and initViews.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.control.CaptchaManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhonePasswordView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;

/**
 * @描述: 手机号码登录
 */

public class EnterPhonePasswordFragment extends BaseFragment {

    private String phoneNum, password;
    /**
     * Remember-password switch state. It is set in onCreate and onDestroyView and applied to the
     * switch in initViews.
     */
    private boolean state;
    private boolean passwordChanged;

    private EnterPhonePasswordView enterPhonePasswordView;

    private final CaptchaManager captchaManager = new CaptchaManager();

    public EnterPhonePasswordFragment() {
        state = false;
    }

    @Override
    protected void initViews() {
        enterPhonePasswordView = (EnterPhonePasswordView) mView;
        enterPhonePasswordView.getTvPhoneNumber().setText(phoneNum);
        enterPhonePasswordView.getEtPassword().setText(password);
        enterPhonePasswordView.getSeRemember().setSelectorState(state);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        enterPhonePasswordView.getBtnProblem().setOnClickListener(this);
        enterPhonePasswordView.getBtnLogin().setOnClickListener(this);
        enterPhonePasswordView.getBtnPassword().setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return new EnterPhonePasswordView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneNum = arguments.getString("account", "");
            password = arguments.getString("password", "");
            passwordChanged = arguments.getBoolean("passwordChanged", false);
        }

        state = EfunLoginUtils.getInstance().isRememberPhonePassword(mContext);
        String[] values = EfunHelper.getSavedPhoneInfo(mContext);
        // Builds the saved number in the same "code-number" form used as the account, so it can be
        // compared with phoneNum. For example, saved "44" and "7700900123" give "44-7700900123".
        String savedPhoneNum = values[0] + "-" + values[1];

        // After a password change, the switch starts off and the argument password is kept.
        // Otherwise, if remembering is on and the numbers match, the saved password at index 2
        // replaces the argument's.
        if (passwordChanged) {
            state = false;
        } else if (state && phoneNum.equals(savedPhoneNum)) {
            password = values[2];
        }
    }

    @Override
    public void onClick(View v) {
        if (v == enterPhonePasswordView.getBtnLogin()) {
            // 登录
            final String password = enterPhonePasswordView.getEtPassword().getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            // The login request takes the switch's current state rather than the field value.
            final boolean state = enterPhonePasswordView.getSeRemember().getSelectorState();
            captchaManager.captchaPhoneLogin(mContext, phoneNum, password, state);
        } else if (v == enterPhonePasswordView.getBtnPassword()) {
            // 找回密码
            RequestManager.checkAccountBindEmailOrPhone(mContext, phoneNum, new BindPhoneOrEmailCallback() {
                @Override
                public void onSuccess(String email, String phone) {
                    // Same rule as the Efun account screen: the dialog appears only when neither
                    // an email nor a phone is bound.
                    if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
                        showNotPwdRetrieveMethodDialog(mContext);
                    } else {// 跳转到找回密码方式
                        Bundle bundle = new Bundle();
                        bundle.putString("account", phoneNum);
                        bundle.putString("email", email);
                        bundle.putString("phone", phone);
                        startFragment(new PasswordRetrievalMethodFragment(),
                                "password_retrieval_method_fragment", 1, bundle);
                    }
                }
            });
        } else if (v == enterPhonePasswordView.getBtnProblem()) {
            // 遇到问题
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        }
    }

    private void showNotPwdRetrieveMethodDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(EfunHelper.getString(context, "remind"));
        builder.setMessage(EfunHelper.getString(context, "not_password_retrieve_method"));
        builder.setPositiveButton(EfunHelper.getString(context, "btn_contact_cs"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startFragment(new ContactCsFragment(), "contact_cs_fragment");
            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreate does not run again when only the view is rebuilt, so these fields carry the
        // user's edits to the next initViews.
        password = enterPhonePasswordView.getEtPassword().getText().toString();
        state = enterPhonePasswordView.getSeRemember().getSelectorState();
    }
}
