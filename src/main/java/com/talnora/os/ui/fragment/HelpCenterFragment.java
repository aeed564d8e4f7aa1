/*
 * Shows the help center's four buttons. Three open ChooseBindMethodFragment with a sign that picks
 * its mode, and the fourth opens the contact page. initViews keeps the view, initListeners wires
 * the buttons, and no data is loaded.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.os.ui.view.HelpCenterView;

/**
 * 帮助中心
 */
public class HelpCenterFragment extends BaseFragment {

    private HelpCenterView helpCenterView;

    @Override
    protected View getContentView() {
        return new HelpCenterView(mContext);
    }

    @Override
    protected void initViews() {
        helpCenterView = (HelpCenterView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // All four buttons are used without a null check, so HelpCenterView must always create
        // them.
        helpCenterView.getBtnBind().setOnClickListener(this);
        helpCenterView.getBtnLogin().setOnClickListener(this);
        helpCenterView.getBtnForget().setOnClickListener(this);
        helpCenterView.getBtnContact().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ChooseBindMethodFragment reads sign 0 as binding, 1 as login and 2 as forgot password.
        if (v == helpCenterView.getBtnBind()) {
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 0);
        } else if (v == helpCenterView.getBtnLogin()) {
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 1);
        } else if (v == helpCenterView.getBtnForget()) {
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment", 2);
        } else if (v == helpCenterView.getBtnContact()) {
            // The contact page gets no sign and no arguments.
            startFragment(new ContactCsFragment(), "contact_cs_fragment");
        }
    }
}
