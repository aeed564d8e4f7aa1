/*
 * Shows the customer-service contact page. Its only content is text read from the efun_cs_contact
 * string resource; it loads no data and sets no listeners.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.ContactCsView;

/**
 * 联系客服
 */
public class ContactCsFragment extends BaseFragment {

    private ContactCsView contactCsView;

    @Override
    protected View getContentView() {
        return new ContactCsView(mContext);
    }

    @Override
    protected void initViews() {
        contactCsView = (ContactCsView) mView;
        // The contact details come from the efun_cs_contact setting.
        contactCsView.getTvContact().setText(EfunResourceUtil.findStringByName(mContext, "efun_cs_contact"));
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {

    }
}
