/*
 * Screen for entering a country code and phone number, then routing by the "sign" argument and by
 * whether that number is already registered. The account sent to the server and to later screens
 * is always the code and the number joined by "-". Depending on sign, it refuses the number or
 * opens change-password, login, upgrade or register. The country code can be picked from
 * CountryListFragment, whose result arrives in onActivityResult. Both inputs are saved into the
 * saved-phone array in onDestroyView and restored by initViews.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.AccountExistenceCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhoneAccountView;
import com.talnora.os.utils.EfunHelper;

/**
 * @描述: 输入手机号码
 */
public class EnterPhoneAccountFragment extends BaseFragment {

    private int sign;
    /**
     * Empty unless passed as "uid". A non-empty value picks the view constructor that takes it and
     * is forwarded to the upgrade screen.
     */
    private String uid = "";

    private EnterPhoneAccountView enterPhoneAccountView;
    /**
     * Replaced in onCreate by the saved phone info. Index 0 is the country code and index 1 the
     * number; index 2 is not used here.
     */
    private String[] values = new String[3];

    @Override
    protected void initViews() {
        enterPhoneAccountView = (EnterPhoneAccountView) mView;
        enterPhoneAccountView.getSpinner().getEtCountryCode().setText(values[0]);
        enterPhoneAccountView.getEtPhoneNumber().setText(values[1]);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        enterPhoneAccountView.getSpinner().setOnClickListener(this);
        enterPhoneAccountView.getSpinner().getEtCountryCode().setOnClickListener(this);
        enterPhoneAccountView.getBtnNext().setOnClickListener(this);
        enterPhoneAccountView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sign = arguments.getInt("sign", -1);
            uid = arguments.getString("uid", "");
        }
        // Sign 3 gives the view flag 1; every other sign, including the -1 default, gives 7.
        int flag;
        if (sign == 3) {
            flag = 1;
        } else {
            flag = 7;
        }
        if (!TextUtils.isEmpty(uid)) {
            return new EnterPhoneAccountView(mContext, flag, uid);
        } else {
            return new EnterPhoneAccountView(mContext, flag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        values = EfunHelper.getSavedPhoneInfo(mContext);
    }

    @Override
    public void onClick(View v) {
        // Tapping either the spinner or its code field opens the country list, and the chosen code
        // comes back through onActivityResult.
        if (v == enterPhoneAccountView.getSpinner() || v == enterPhoneAccountView.getSpinner().getEtCountryCode()) {
            // 进入国家列表页面
            startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", sign);
        } else if (v == enterPhoneAccountView.getBtnProblem()) {
            // 遇到问题
            startFragment(new HelpCenterFragment(), "help_center_fragment");
        } else if (v == enterPhoneAccountView.getBtnNext()) {
            // 验证下一步输入框
            final String countryCode = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
            // Neither value is trimmed, so any spaces typed around them end up in the joined
            // account.
            final String phoneNum = enterPhoneAccountView.getEtPhoneNumber().getText().toString();

            if (TextUtils.isEmpty(countryCode)) {
                toast("toast_empty_countryCode");
                return;
            } else if (TextUtils.isEmpty(phoneNum)) {
                toast("toast_empty_phoneNumber");
                return;
            }

            // Joins code and number, so code "44" with number "7700900123" is checked as
            // "44-7700900123". This is the same form EnterPhonePasswordFragment compares against
            // the saved info.
            RequestManager.checkAccountExistence(mContext, countryCode + "-" + phoneNum,
                    new AccountExistenceCallback() {
                        @Override
                        public void onSuccess(boolean exist) {
                            // true:帐号已注册 false:帐号未注册
                            if (exist) {
                                // For an existing number, sign 0 rejects it as already registered
                                // and sign 2 continues to change the password. Any other sign goes
                                // to password login.
                                if (sign == 0) {
                                    toast("toast_phone_number_registered");
                                } else if (sign == 2) {
                                    // 修改密码
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account", countryCode + "-" + phoneNum);
                                    startFragment(new ChangePasswordFragment(), "change_password_fragment", 2, bundle);
                                } else {
                                    // 登录
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account", countryCode + "-" + phoneNum);
                                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment",
                                            bundle);
                                }
                            } else {
                                // 注册或者升级
                                if (sign == 0) {
                                    // For a new number, sign 0 upgrades with the current uid and
                                    // sign 2 rejects it as unregistered. Any other sign goes to
                                    // phone registration.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account", countryCode + "-" + phoneNum);
                                    bundle.putString("uid", uid);
                                    startFragment(new PhoneUpgradeFragment(), "phone_upgrade_fragment", 7, bundle);
                                } else if (sign == 2) {
                                    toast("toast_account_not_register");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account", countryCode + "-" + phoneNum);
                                    startFragment(new PhoneRegisterFragment(), "phone_register_fragment", 1, bundle);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved back so initViews shows the same code and number when this view is recreated.
        values[0] = enterPhoneAccountView.getSpinner().getEtCountryCode().getText().toString();
        values[1] = enterPhoneAccountView.getEtPhoneNumber().getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 国家列表返回的区号
        if (requestCode == 100 && resultCode == 101) {
            // Only request code 100 with result 101 is handled. An empty code in the "data" extra
            // leaves the current code unchanged.
            String countryCode = data.getStringExtra("data");
            if (!TextUtils.isEmpty(countryCode)) {
                enterPhoneAccountView.getSpinner().getEtCountryCode().setText(countryCode);
            }
        }
    }
}
