/*
 * Shows the user agreement in a web view and records the user's choice. The page address comes
 * from the dynamic domain settings and is localised by the inherited language value. OK stores 1
 * and Cancel stores 2 with ProxyManager before closing; the phone screens set it back to 0 when
 * their views are destroyed.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.DomainBean;
import com.talnora.core.url.EfunDynamicDomain;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.UserAgreementView;

public class UserAgreementFragment extends BaseFragment {
    private UserAgreementView userAgreementView;

    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    @Override
    protected void initViews() {
        userAgreementView = (UserAgreementView) mView;

        loadPage();
    }

    /**
     * A terms URL from the domain bean wins; otherwise one is built from the preferred dynamic URL
     * plus a policy path in zh_CH or en_US.
     */
    private void loadPage() {
        // 动态返回的url
        String dynamicUrl = EfunResConfiguration.getDynamicPreferredUrl(mContext);
        DomainBean bean = EfunDynamicDomain.getDomain(mContext);
        String url = "";
        if (bean != null) {
            url = bean.getUseterms();
        }

        // Only the language code zh_ch, in any letter case, selects Chinese; any other language
        // gets English.
        if (TextUtils.isEmpty(url)) {
            dynamicUrl = EfunStringUtil.checkUrl(dynamicUrl);
            boolean isChinese = language.equalsIgnoreCase("zh_ch");
            if (isChinese) {
                url = dynamicUrl + "policy/all/zh_CH/efun.html";
            } else {
                url = dynamicUrl + "policy/all/en_US/efun.html";
            }
        } else {
            boolean isChinese = language.equalsIgnoreCase("zh_ch");
            if (isChinese) {
                // Swapping the en_US segment for zh_CH picks the Chinese page; a URL without that
                // segment is loaded unchanged.
                url = url.replace("en_US", "zh_CH");
            }
        }

        userAgreementView.getWebView().loadUrl(url);
        EfunLogUtil.logI("load user agreement url:" + url);
    }

    @Override
    protected void initListeners() {
        userAgreementView.getBtnOk().setOnClickListener(this);
        userAgreementView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View view) {
        if (view == userAgreementView.getBtnOk()) {
            ProxyManager.getInstance().setUserAgreement(1);
            finishFragment();
        } else if (view == userAgreementView.getBtnCancel()) {
            ProxyManager.getInstance().setUserAgreement(2);
            finishFragment();
        }
    }
}
