/*
 * Username/password login screen. onCreate works out the initial account, password and
 * remember-password state once from the arguments and the locally saved login. initViews puts them
 * into the view each time it is built, and onDestroyView copies the typed values back, so
 * returning to this fragment restores what was entered. A login click trims and checks the input,
 * then hands it to CaptchaManager.captchaLogin together with the remember choice. The other
 * buttons open help, registration (a browser tab when ProxyManager reports isCs) or the
 * forgot-password flow with the typed account.
 */
package com.talnora.os.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.control.CaptchaManager;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunLoginUtils;

/**
 * Efun登录
 */
public class EfunLoginFragment extends BaseFragment {

    private EfunLoginView efunLoginView;
    private String userName;
    private String password;
    /**
     * 记住密码的状态
     */
    private boolean state;
    private final CaptchaManager captchaManager = new CaptchaManager();
    /**
     * Set from the arguments; a true value clears the remember switch on the first view only.
     */
    private boolean passwordChanged;

    @Override
    protected View getContentView() {
        return new EfunLoginView(mContext);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            userName = bundle.getString("account", "");
            password = bundle.getString("password", "");
            passwordChanged = bundle.getBoolean("passwordChanged", false);
        }
        //获取本地存储的帐号密码
        String[] values = EfunHelper.getSavedEfunInfo(mContext);
        //获取记住密码的状态
        state = EfunLoginUtils.getInstance().isRememberEfPassword(mContext);
        //新的userName不存在，则取值
        userName = TextUtils.isEmpty(userName) ? values[0] : userName;
        //新的密码不存在，则判断是否与存储数据相同，相同为已保存密码
        password = TextUtils.isEmpty(password) && userName.equals(values[0]) ? values[1] : password;
    }

    @Override
    protected void initViews() {
        efunLoginView = (EfunLoginView) mView;
        //设置记住密码的状态
        efunLoginView.getSeRemember().setSelectorState(state);
        //设置帐号密码
        efunLoginView.getEtAccount().setText(userName);
        efunLoginView.getEtPassword().setText(password);
        //密码已修改，则取消记住密码的按钮
        if (passwordChanged) {
            // Only on the first view: onDestroyView() reads the user's choice back into state,
            // which later views show.
            efunLoginView.getSeRemember().setSelectorState(false);
            passwordChanged = false;
        }

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        efunLoginView.getBtnLogin().setOnClickListener(this);
        efunLoginView.getBtnMember().setOnClickListener(this);
        efunLoginView.getBtnPassword().setOnClickListener(this);
        efunLoginView.getBtnProblem().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == efunLoginView.getBtnLogin()) {
            //登录
            userName = efunLoginView.getEtAccount().getText().toString().trim();
            password = efunLoginView.getEtPassword().getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                toast("toast_empty_account");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                toast("toast_empty_password");
                return;
            }
            //记住密码的状态
            final boolean selectorState = efunLoginView.getSeRemember().getSelectorState();
            // The remember choice is taken from the switch at click time, not from the state
            // field.
            captchaManager.captchaLogin(mContext, userName, password, selectorState);
        } else if (v == efunLoginView.getBtnProblem()) {
            //点击遇到问题
            startFragment(new HelpCenterFragment(), "help_center_fragment");

        } else if (v == efunLoginView.getBtnMember()) {
            //点击加入会员
            if (ProxyManager.getInstance().isCs()) {
                // A failure to open the browser tab is only logged, so the screen stays usable.
                try {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .build();
                    customTabsIntent.launchUrl(mContext, Uri.parse("https://account.example/register"));
                } catch (Exception e) {
                    EfunLogUtil.logD(e.getMessage());
                }
            } else {
                startFragment(new EfunRegisterFragment(), "efun_register_fragment");
            }
        } else if (v == efunLoginView.getBtnPassword()) {
            //忘记密码
            String account = efunLoginView.getEtAccount().getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            startFragment(new EnterEfunAccountFragment(), "enter_efun_account_fragment", 4, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before the view is rebuilt from the back stack, and onCreate does not run again
        // then, so these fields carry the entries into the next initViews.
        userName = efunLoginView.getEtAccount().getText().toString();
        password = efunLoginView.getEtPassword().getText().toString();
        //记住密码的状态
        state = efunLoginView.getSeRemember().getSelectorState();
    }
}
