/*
 * Lets the user choose how to recover a password, by phone or by email. It shows a button only for
 * each way the arguments carry. getContentView reads the arguments, initViews adds the buttons to
 * the view's container, and initListeners wires only the buttons that exist. A tap opens
 * PasswordRetrievalFragment with the account, the chosen phone or email, and the same sign.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.PasswordRetrievalMethodView;
import com.talnora.os.ui.view.base.BasePasswordRetrivalButton;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 选择找回密码的方式
 */
public class PasswordRetrievalMethodFragment extends BaseFragment {

    private PasswordRetrievalMethodView passwordRetrievalMethodView;
    /**
     * 4 for an efun account; handed on to PasswordRetrievalFragment.
     */
    private int sign;
    private String account;
    private String phone;
    private String email;
    private BasePasswordRetrivalButton btnPhone;
    private BasePasswordRetrivalButton btnEmail;

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys give sign -1 and empty strings. Without arguments, the strings stay
            // null, which TextUtils.isEmpty also treats as absent.
            sign = bundle.getInt("sign", -1);
            account = bundle.getString("account", "");
            phone = bundle.getString("phone", "");
            email = bundle.getString("email", "");
        }
        return new PasswordRetrievalMethodView(mContext);
    }

    @Override
    protected void initViews() {
        passwordRetrievalMethodView = (PasswordRetrievalMethodView) mView;
        // One button for each bound way; the next page shows the masked phone or email.
        if (!TextUtils.isEmpty(phone)) {
            btnPhone = addButton(true, EfunHelper.getString(mContext, "btn_retrieve_by_phone"));
        }
        if (!TextUtils.isEmpty(email)) {
            btnEmail = addButton(false, EfunHelper.getString(mContext, "btn_retrieve_by_email"));
        }
    }

    private BasePasswordRetrivalButton addButton(boolean isPhone, String text) {
        EfunUIHelper helper = EfunUIHelper.getInstance(mContext);
        // BUTTON_PASSWORD_RETRIEVAL holds widths at 0 (landscape) and 1 (portrait), and
        // height-to-width ratios at 2 and 3. Portrait therefore reads entries 1 and 3.
        int index = helper.isPortrait() ? 1 : 0;
        int width = (int) (helper.getPxWidth() * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
        int height = (int) (width * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
        BasePasswordRetrivalButton button = new BasePasswordRetrivalButton(mContext, isPhone, sign);
        button.getTv().setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Each button sits a third of its height below the one above.
        params.topMargin = height / 3;
        passwordRetrievalMethodView.getContainer().addView(button, params);
        return button;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        if (btnPhone != null) {
            btnPhone.setOnClickListener(this);
        }
        if (btnEmail != null) {
            btnEmail.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A button that was never made stays null, and a clicked view is never null, so only
        // existing buttons match.
        if (v == btnPhone || v == btnEmail) {
            // PasswordRetrievalFragment sends the code by phone when a phone is given, else by email.
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            // Only the chosen way goes in the bundle, which tells the next page which channel to
            // use.
            if (v == btnPhone) {
                bundle.putString("phone", phone);
            } else {
                bundle.putString("email", email);
            }
            startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, bundle);
        }
    }
}
