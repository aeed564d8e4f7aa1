/*
 * Abstract base for the SDK's screen fragments. onAttach keeps the context, and onCreateView reads
 * the platform, version name, package name and lowercased SDK language before taking the
 * subclass's view from getContentView. onActivityCreated then runs initDatas, initViews and
 * initListeners in that order, so subclasses can cast mView and use data built in initDatas. The
 * helpers show toasts from language-prefixed string resources and navigate either by popping the
 * activity's back stack or by asking the hosting PageContainer activity to add fragments.
 */
package com.talnora.os.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.PageContainer;

/**
 * 界面父类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds whatever getContentView returned; subclasses cast it to their concrete view type in
     * initViews.
     */
    protected View mView;
    /**
     * Static, so every fragment instance shares this one reference.
     */
    public static ProgressDialog dialog;
    protected String version;//版本号
    protected String packageName;
    protected String appPlatform;
    /**
     * 语言
     */
    protected String language;
    /**
     * Set in onAttach and never cleared, so it stays null only until the fragment is first
     * attached.
     */
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on getActivity() being non-null, which holds while the view is being created for
        // an attached fragment.
        appPlatform = EfunResConfiguration.getAppPlatform(getActivity());
        version = EfunLocalUtil.getVersionName(getActivity());
        packageName = getActivity().getPackageName();
        // Lowercased because toast() uses it as the prefix of a resource name.
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        mView = getContentView();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas runs first so that views built in initViews can use the prepared data, for
        // example an adapter list.
        initDatas();//初始化数据
        initViews();//初始化视图
        initListeners();//初始化监听
    }

    /**
     * 获取页面布局
     *
     * @return mView
     */
    protected abstract View getContentView();

    /**
     * 初始化界面控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initDatas();

    /**
     * 初始化监听
     */
    protected abstract void initListeners();

    public void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * 获取上下文
     *
     * @return 上下文对象
     */
    public Context getContext() {
        // Overrides Fragment.getContext to return the context stored in onAttach rather than the
        // host's current one.
        return mContext;
    }

    /**
     * 弹出提示
     *
     * @param resName key值
     */
    public void toast(String resName) {
        // Does nothing when the language is unknown or the activity is gone or finishing, so late
        // async callbacks cannot show a toast on a dead screen.
        if (!TextUtils.isEmpty(language) && getActivity() != null && !getActivity().isFinishing()) {
            // For example, language "en" with resName "toast_empty_account" looks up the string
            // resource "en_toast_empty_account".
            String key = language + "_" + resName;
            int id = EfunResourceUtil.findStringIdByName(mContext, key);
            Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Empty default, so subclasses only override it when they register this fragment as a click
     * listener.
     */
    @Override
    public void onClick(View view) {

    }


    /**
     * 关闭Fragment
     */
    public void finishFragment() {
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * 回到指定的Fragment
     */
    public void backToFragment(String tag) {
        // Flags 0 pops every entry above the one named tag and keeps that entry itself on the
        // stack.
        if (getActivity() != null)
            getActivity().getSupportFragmentManager().popBackStack(tag, 0);
    }

    /**
     * 判断有没有指定的Fragment
     * @param tag fragment tag
     * @return true or false
     */
    public boolean hasFragment(String tag) {
        return getActivity() != null && getActivity().getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * 切换fragment
     */
    public void startFragment(Fragment fragment, String tag) {
        // The hosting activity must implement PageContainer, or this cast throws
        // ClassCastException; the same holds for every startFragment overload.
        if (getActivity() != null)
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag);
    }
    /**
     * 切换fragment
     */
    public void startFragment(Fragment fragment, String tag,Bundle bundle) {
        if (getActivity() != null)
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag,bundle);
    }

    /**
     * 切换fragment，带动画
     */
    public void startFragment(Fragment fragment, String tag,int sign) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag,sign);
        }
    }
    /**
     * 切换fragment，带动画
     */
    public void startFragment(Fragment fragment, String tag,int sign,Bundle bundle) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag,sign,bundle);
        }
    }

    /**
     * Lets the new fragment send a result back to oldFragment; CountryListFragment answers through
     * getTargetFragment().
     */
    public void startFragmentForResult(Fragment oldFragment, Fragment newFragment, String tag, int requestSign) {
        if (getActivity() != null) {
            ((PageContainer) getActivity()).addFragmentForResult(oldFragment, newFragment, tag, requestSign);
        }
    }
}
