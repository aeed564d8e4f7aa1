/*
 * Shows a payment checkout page in a WebView. onCreate reads the token, checkout URL and return
 * URL from the intent extras, then initView turns on JavaScript, installs a client and loads the
 * checkout URL if it is non-empty. Each page start stores its URL in mCurrentUrl. The back key
 * passes the token and that last URL to the SDK's close listener, then lets default back handling
 * run.
 */
package com.vn.evlavio.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.vn.evlavio.EvlaVioSdk;

public class CheckOutActivity extends Activity {

    private WebView webData;

    public static final String TOKEN_CODE = "token_code";
    public static final String CHECKOUT_URL = "checkout_url";
    public static final String RETURN_URL = "RETURN_URL";
    public static final String CANCEL_URL = "CANCEL_URL";

    /**
     * Empty defaults mean that a missing bundle or missing extras leave "" rather than null.
     */
    private String mTokenCode = "";
    private String mCheckoutUrl = "";
    private String mReturnUrl = "";
    private String mCancelUrl = "";

    /**
     * Starts as "" and is overwritten on every onPageStarted, so it holds the last page that began
     * loading.
     */
    private String mCurrentUrl = "";

    /**
     * While false, any SSL error cancels the load in onReceivedSslError.
     */
    private static boolean DISABLE_SSL_CHECK_FOR_TESTING = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(EfunResourceUtil.findLayoutIdByName(this, "egn_activity_checkout"));
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // getString with a default returns "" when the key is absent.
            mTokenCode  = bundle.getString(TOKEN_CODE, "");
            mCheckoutUrl  = bundle.getString(CHECKOUT_URL, "");
            mReturnUrl  = bundle.getString(RETURN_URL, "");
        }

        initView();
    }

    private void initView() {
        webData = findViewById(EfunResourceUtil.findViewIdByName(this, "egn_activity_checkout_webView"));
        webData.getSettings().setJavaScriptEnabled(true);
        webData.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient =new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                EfunLogUtil.logD("url: "+url);
                mCurrentUrl = url;

            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so the WebView itself loads every link the page
                // follows.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (DISABLE_SSL_CHECK_FOR_TESTING){
                    handler.proceed();
                }else {
                    handler.cancel();
                }
            }
        };
        webData.setWebViewClient(webViewClient);


        // An empty checkout URL leaves the WebView blank.
        if (!TextUtils.isEmpty(mCheckoutUrl)){
            webData.loadUrl(mCheckoutUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not sent to webData.goBack, so each press reports to the listener and then
        // leaves the checkout instead of stepping back a page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is read from the SDK singleton on every press, so a listener set after
            // onCreate is still used.
            EvlaVioSdk.OnCheckOutCloseListener checkOutCloseListener = EvlaVioSdk.getInstance().getOnCheckOutCloseListener();
            if (checkOutCloseListener != null){
                checkOutCloseListener.onClose(mTokenCode, mCurrentUrl);
            }
        }

        return super.onKeyDown(keyCode, event);
    }



}
