/*
 * Fragment that shows a web page in a WebViewWithJS and loads it once, when the view is first
 * inflated. The address comes from the subclass's getUrl, or else from the "Url" argument. The
 * page's file picks are started from this fragment, and their results are passed back to the web
 * view.
 */
package epd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import com.talnora.core.tools.EfunLogUtil;
import epd.widget.webview.IFileChooser;
import epd.widget.webview.WebViewWithJS;

public abstract class BaseRechargeWebFragment extends BaseFragment{

    private WebViewWithJS mWebView;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fr_base_recharge_web");
    }

    @Override
    protected void onActivityCreated(View view, Bundle bundle) {
        mWebView = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"js_web"));
        // The picker is started from the fragment, so its result arrives in this fragment's
        // onActivityResult, which hands it back to the web view.
        mWebView.setFileChooser(new IFileChooser() {
            @Override
            public void fileChooser(Intent intent, int requestCode) {
                startActivityForResult(intent,requestCode);
            }
        });
        String url = getUrl();
        // getUrl takes precedence; if both it and the "Url" argument are empty, nothing is loaded.
        if(EfunStringUtil.isNotEmpty(url)){
            EfunLogUtil.logI("getUrl:" + url);
            mWebView.loadUrl(url);
        }else if (getArguments()!=null&&EfunStringUtil.isNotEmpty(getArguments().getString("Url"))){
            EfunLogUtil.logI("Url:" + getArguments().getString("Url"));
            mWebView.loadUrl(getArguments().getString("Url"));
        }
    }

    /**
     * 重新加载
     */
    protected void reLoad() {
        if(mWebView!=null){
            // This uses getUrl only, without falling back to the "Url" argument.
            mWebView.loadUrl(getUrl());
        }
    }

    protected abstract String getUrl();

    @Override
    protected void setOnClickEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebView.onActivityResult(requestCode, resultCode, data);
    }
}
