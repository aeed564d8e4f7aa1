/*
 * Fragment that hides the host's title bar and shows a web page in a WebViewWithJS, with an
 * animated loading image and a native bridge. Setup happens in onActivityCreated. Loading happens
 * in loadData, which runs after setup on first inflation and again on each visible hint. mPageUrl
 * keeps the last loaded address, so the page can be restored after a Facebook popup closes.
 * Results from file pickers are passed back to the web view.
 */
package epd.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import com.talnora.core.tools.EfunLogUtil;
import epd.widget.webview.IFileChooser;
import epd.widget.webview.PlatformWebViewClient;
import epd.widget.webview.SeaPlatformNative2JS;
import epd.widget.webview.WebViewWithJS;

public abstract class BaseWebFragment extends BaseFragment{

    private WebViewWithJS mWebView;
    private ImageView mLoading;
    private String mPageUrl;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fr_base_web");
    }

    @Override
    protected void onActivityCreated(View view, Bundle bundle) {
        ((FragmentContainerActivity)(getActivity())).hideTitleView();
        mLoading = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"iv_loading"));
        int resId = CommonUtil.getLoadingRes(getActivity());
        // Plays the loading resource as a GIF in iv_loading; showLoading and stopLoading toggle
        // its visibility.
        Glide.with(getActivity()).asGif().load(resId).into(mLoading);
        mWebView = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(),"js_web"));
        // The bridge receives this fragment as well as the web view.
        mWebView.setPlatform2Native(new SeaPlatformNative2JS(this,mWebView));
        mWebView.setWebViewClient(new PlatformWebViewClient(mWebView.getProgressBar()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.getProgressBar().setVisibility(View.GONE);
                // Facebook plugin popup closed: reload the current page
                if (url.startsWith("https://m.facebook.com/plugins/close_popup.php")) {
                    // The reload only happens if loadData has stored a non-blank address.
                    if (mPageUrl != null && mPageUrl.trim().length() > 0) {
                        mWebView.loadUrl(mPageUrl);
                    }
                }
            }
        });
        mWebView.setFileChooser(new IFileChooser() {
            @Override
            public void fileChooser(Intent intent, int requestCode) {
                startActivityForResult(intent,requestCode);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The request address set through setRequestUrl wins over the "Url" argument. If arguments
        // exist but hold no "Url", nothing loads and mPageUrl keeps its previous value. With no
        // arguments at all, an empty address is loaded and mPageUrl is cleared.
        if(EfunStringUtil.isNotEmpty(getRequestUrl())){
            EfunLogUtil.logI("getRequestUrl:" + getRequestUrl());
            mPageUrl = getRequestUrl();
            mWebView.loadUrl(getRequestUrl());
        }else if (getArguments()!=null){
            String url = getArguments().getString("Url");
            if (EfunStringUtil.isNotEmpty(url)) {
                EfunLogUtil.logI("Url:" + url);
                mPageUrl = url;
                mWebView.loadUrl(url);
            }
        }else {
            mPageUrl = "";
            mWebView.loadUrl("");
        }
    }

    public void showLoading(){
        mLoading.setVisibility(View.VISIBLE);
    }

    public void stopLoading(){
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This hands file-picker results back to the web view, whose chooser was started from this
        // fragment.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

}
