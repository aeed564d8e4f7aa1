/*
 * Web view that init sets up for both constructors: JavaScript and DOM storage on, a thin
 * horizontal progress bar added as a child at its top, a client that shows the bar during loads,
 * and a chrome client. The chrome client feeds load progress to the bar and handles file inputs. A
 * file request is handed to the IFileChooser as a chooser intent, and the pending callback is kept
 * until the host forwards its onActivityResult here. That call answers the callback once and then
 * clears it. setPlatform2Native registers the bridge object under JS_NAME.
 */
package epd.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A web view with JavaScript on, a thin progress bar along its top, the page's JavaScript bridge
 * (setPlatform2Native) and file picking for the page's file inputs through an IFileChooser.
 */
public class WebViewWithJS extends WebView {

    /** The name the page reaches the bridge by: window.platform */
    public static final String JS_NAME = "platform";
    /**
     * The request code the chooser is started with; onActivityResult ignores results that carry
     * any other code.
     */
    public static final int FILE_CHOOSER_REQUEST = 0x1010;

    private ProgressBar mProgressBar;
    private IFileChooser mFileChooser;
    private ValueCallback<Uri[]> mFilePathCallback;

    public WebViewWithJS(Context context) {
        super(context);
        init(context);
    }

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3dp high in pixels; for example, a density of 3.0 gives 9 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // AbsoluteLayout params at x 0, y 0 pin the bar full-width to the web view's top-left
        // corner.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebViewClient(new PlatformWebViewClient(mProgressBar));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (mFileChooser == null) {
                    // With no chooser set, returning false leaves the request to the web view's
                    // default handling, and no callback is kept.
                    return false;
                }
                // a picker left open answers nothing
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                // The callback is held until onActivityResult; the page gets null through it when
                // nothing was chosen.
                mFilePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted, and CATEGORY_OPENABLE limits the choices to items
                // that can be opened as a stream.
                intent.setType("*/*");
                mFileChooser.fileChooser(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
    }

    public void setPlatform2Native(Object platform2Native) {
        addJavascriptInterface(platform2Native, JS_NAME);
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setFileChooser(IFileChooser fileChooser) {
        mFileChooser = fileChooser;
    }

    /**
     * Hands the chosen file (none when the picker was cancelled) to the page that asked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // RESULT_OK with a data Uri gives a one-element array; a cancel, or a result with no data,
        // gives null, which the page reads as no file.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        mFilePathCallback.onReceiveValue(result);
        // Clearing it stops a late or repeated result from answering the same request twice.
        mFilePathCallback = null;
    }
}
