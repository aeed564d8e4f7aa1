/*
 * Web view client that keeps link navigation inside the web view and drives a progress bar: the
 * bar is shown when a page starts and hidden when it finishes. The bar may be null, and then only
 * the navigation rule applies.
 */
package epd.widget.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Keeps every page in the web view and shows the progress bar while a page loads.
 */
public class PlatformWebViewClient extends WebViewClient {

    private ProgressBar mProgressBar;

    public PlatformWebViewClient(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this web view load the URL itself rather than handing it to another
        // app.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
