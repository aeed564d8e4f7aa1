/*
 * Screen for entering an account name before checking how that account is secured. On confirm it
 * asks RequestManager whether the account has a bound email, then opens either the bound-info
 * screen or the bind-email screen and passes the account along. The account field is pre-filled
 * from the "account" argument when that is present. Otherwise it comes from the saved account info
 * loaded in onCreate. onDestroyView writes the field's text back into that array, so a rebuilt
 * view keeps what was typed unless an argument overrides it.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.BindPhoneOrEmailCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunLoginMessageView;
import com.talnora.os.utils.EfunHelper;

/**
 * @描述:帐户管理登录界面
 */

public class EfunLoginMessageFragment extends BaseFragment {

    private String userName;
    private String password;

    private EfunLoginMessageView efunLoginMessageView;

    private String[] values = new String[2];

    @Override
    protected void initViews() {
        efunLoginMessageView = (EfunLoginMessageView)mView;
        // An empty or missing "account" argument falls back to values[0]. A non-empty argument
        // always wins, even over text saved in onDestroyView.
        efunLoginMessageView.getEtAccount().setText(TextUtils.isEmpty(userName) ? values[0] : userName);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        efunLoginMessageView.getBtnLogin().setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userName = arguments.getString("account", "");
            password = arguments.getString("password", "");
        }
        return new EfunLoginMessageView(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        values = EfunHelper.getSavedEfunInfo(mContext);
    }


    @Override
    public void onClick(View v) {
        if (v == efunLoginMessageView.getBtnLogin()) {
            // 验证下一步输入框
            final String account = efunLoginMessageView.getEtAccount().getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toast("toast_empty_account");
                return;
            }
            // Only the email decides the next screen; the phone value is ignored. A non-empty
            // email leads to the screen showing the binding, otherwise the user is sent to bind an
            // email.
            RequestManager.checkAccountBindEmailOrPhone(mContext, account, new BindPhoneOrEmailCallback() {
                @Override
                public void onSuccess(String email, String phone) {
                    if (!TextUtils.isEmpty(email)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("account", account);
                        bundle.putString("email", email);
                        startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("account", account);
                        startFragment(new BindEmailFragment(), "bind_email_fragment", bundle);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        values[0] = efunLoginMessageView.getEtAccount().getText().toString();
    }
}
