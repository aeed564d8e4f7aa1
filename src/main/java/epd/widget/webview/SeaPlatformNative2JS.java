/*
 * JavaScript bridge object whose annotated methods a page calls. Each method posts its work onto
 * the web view's thread with post, since bridge calls do not arrive on the UI thread. The work
 * then acts on the owning fragment: it toggles the loading image, or finishes the fragment's
 * activity with RESULT_OK for close and RESULT_LOGOUT for logout.
 */
package epd.widget.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import epd.base.BaseWebFragment;

/**
 * The page's JavaScript bridge (window.platform): the loading image on and off, closing the page,
 * and the member center's logout, which closes the page with RESULT_LOGOUT.
 */
public class SeaPlatformNative2JS {

    /**
     * RESULT_FIRST_USER is the first result code Android leaves for apps, so this code cannot
     * clash with RESULT_OK or RESULT_CANCELED.
     */
    public static final int RESULT_LOGOUT = Activity.RESULT_FIRST_USER;

    private BaseWebFragment mFragment;
    private WebViewWithJS mWebView;

    public SeaPlatformNative2JS(BaseWebFragment fragment, WebViewWithJS webView) {
        mFragment = fragment;
        mWebView = webView;
    }

    @JavascriptInterface
    public void showLoading() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mFragment.showLoading();
            }
        });
    }

    @JavascriptInterface
    public void stopLoading() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mFragment.stopLoading();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        finish(Activity.RESULT_OK);
    }

    @JavascriptInterface
    public void logout() {
        finish(RESULT_LOGOUT);
    }

    private void finish(final int resultCode) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may no longer be attached by the time the posted task runs; then
                // getActivity is null and nothing happens.
                Activity activity = mFragment.getActivity();
                if (activity != null) {
                    activity.setResult(resultCode);
                    activity.finish();
                }
            }
        });
    }
}
