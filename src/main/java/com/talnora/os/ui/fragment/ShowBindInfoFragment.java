/*
 * Shows the account and email handed in through the fragment arguments on a ShowBindInfoView, and
 * goes back to the fragment tagged index_fragment when OK is tapped.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.os.ui.view.ShowBindInfoView;

/**
 * 显示帐号绑定的邮箱
 */
public class ShowBindInfoFragment extends BaseFragment {

    private ShowBindInfoView showBindInfoView;

    @Override
    protected View getContentView() {
        return new ShowBindInfoView(mContext);
    }

    @Override
    protected void initViews() {
        showBindInfoView = (ShowBindInfoView) mView;
        Bundle bundle = getArguments();
        // Without arguments both text views keep their initial text; a missing key shows an empty
        // string.
        if (bundle != null) {
            showBindInfoView.getTvAccount().setText(bundle.getString("account", ""));
            showBindInfoView.getTvEmail().setText(bundle.getString("email", ""));
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        showBindInfoView.getBtnOk().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views are ignored.
        if (v == showBindInfoView.getBtnOk()) {
            backToFragment("index_fragment");
        }
    }
}
