/*
 * Lets the user pick between an account button and a phone button for one of three flows, chosen
 * by the "sign" argument. getContentView reads sign before building the view, because the view
 * itself is created with a derived mode. onClick then maps the pressed button and the sign to the
 * next fragment, tag and navigation flag. The phone button is hidden when ThirdSdkUtil reports
 * that the phone feature is off.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.ui.view.ChooseBindMethodView;
import com.talnora.os.utils.ThirdSdkUtil;

/**
 * UID绑定帐号
 */
public class ChooseBindMethodFragment extends BaseFragment {

    private ChooseBindMethodView chooseBindMethodView;
    private int sign;//0:绑定 1:登录 其他:忘记密码

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and the field also defaults to 0, so a
            // missing sign means the bind flow.
            sign = bundle.getInt("sign");
        }
        // The view only tells the bind flow (sign 0 → 1) apart from the other two flows (→ 2).
        int signValue = sign == 0 ? 1 : 2;
        return new ChooseBindMethodView(mContext, signValue);
    }

    @Override
    protected void initViews() {
        chooseBindMethodView = (ChooseBindMethodView) mView;
        //手机功能未开放，则隐藏手机的布局
        if (!ThirdSdkUtil.hasServerPhone()) {
            chooseBindMethodView.getBtnPhone().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        chooseBindMethodView.getBtnPhone().setOnClickListener(this);
        chooseBindMethodView.getBtnEfun().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == chooseBindMethodView.getBtnEfun()) {
            if (sign == 0) {
                //使用Efun帐号绑定帐号
                startFragment(new BindEfunAccountFragment(), "bind_efun_account_fragment", 7);
            } else if (sign == 1) {
                //使用已有efun帐号登入：
                startFragment(new EfunLoginMessageFragment(), "efun_login_fragment");
            } else {
                //忘记密码页面
                startFragment(new EnterEfunAccountFragment(), "enter_efun_account_fragment", 7);
            }
        } else if (v == chooseBindMethodView.getBtnPhone()) {
            if (sign == 0) {
                //使用手机
                String uuid = EfunDatabase.getSimpleString(mContext, "Efun.db", "efun_mac_userid");
                // The stored guest user id is passed on so the phone screen knows which account to
                // bind.
                Bundle bundle = new Bundle();
                bundle.putString("uid", uuid);
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 0, bundle);
            } else if (sign == 1) {
                //使用已有手机登录
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
            } else {
                //输入电话页面
                startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 2);
            }

        }
    }
}
