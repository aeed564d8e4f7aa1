/*
 * Shows a page, whose URL comes from the launching intent, in a web view inside a centred panel
 * over a translucent, immersive full-screen window. The panel has image buttons that close the
 * screen and step back through web history. onCreate reads the optional sizing and button-image
 * extras, derives the panel and button sizes from the screen size, builds the views and loads the
 * page. onWindowFocusChanged and the system-UI listener keep the bars hidden. onDestroy releases
 * the web view and notifies the listener held by ProxyManager.
 */
package com.talnora.appcomment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.os.utils.EfunUIHelper;
import com.talnora.os.control.ProxyManager;
import epd.widget.webview.WebViewWithJS;

public class AppCommentActivity extends Activity {
    /**
     * Intent extra key under which the caller passes the page URL to load.
     */
    public final static String COMMENT_URL = "app_comment_url";
    public final static String VERSION="2.1.4";
    private RelativeLayout container;
    private String commentUrl;
    private WebViewWithJS webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        // Above API 18, the system bars are hidden again whenever their visibility changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                            View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }
        Intent intent = getIntent();
        commentUrl = intent.getStringExtra(COMMENT_URL);
        // Missing ratio extras default to 0, which keeps the 4/5 sizing below. A missing alpha
        // defaults to -1, which is out of range, so 0.6 is used.
        double screenWidthRatio = intent.getDoubleExtra("screenWidthRatio", 0);
        double pageWidthHeightRatio = intent.getDoubleExtra("pageWidthHeightRatio", 0);
        double pageBackgroundAlpha = intent.getDoubleExtra("pageBackgroundAlpha", -1);
        String closeButtonUrl = intent.getStringExtra("closeButtonUrl");
        String backButtonUrl = intent.getStringExtra("backButtonUrl");
        if (pageBackgroundAlpha < 0 || pageBackgroundAlpha > 1) {
            pageBackgroundAlpha = 0.6;
        }
        // Scales the alpha to 0–255 for the black window background, e.g. 0.6 * 255 gives 153.
        int a = (int) (pageBackgroundAlpha*255);
        getWindow().getDecorView().setBackgroundColor(Color.argb(a,0,0,0));
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        container = new RelativeLayout(this);
        EfunUIHelper efunHelper = EfunUIHelper.getInstance(this);
        final int screenWidth = efunHelper.getPxWidth();
        final int screenHeight = efunHelper.getPxHeight();
        // Integer division happens before the multiplication, e.g. a width of 1080 gives 1080 / 5
        // * 4 = 864.
        int webWidth = screenWidth / 5 * 4;
        int webHeight = screenHeight / 5 * 4;
        // A ratio outside (0, 1] is ignored. For example, 0.5 on a screen 1920 px wide gives a
        // panel width of 960.
        if (screenWidthRatio > 0 && screenWidthRatio <= 1) {
            // screenWidthRatio can specify the ratio of webWidth over screenWidth
            webWidth = (int) (screenWidthRatio * screenWidth);
        }
        // The height follows the width, e.g. 960 / 1.5 = 640. Without this ratio the height stays
        // at 4/5 of the screen.
        if (pageWidthHeightRatio > 0) {
            // pageWidthHeightRatio is the ratio of webWidth over webHeight
            webHeight = (int) (webWidth / pageWidthHeightRatio);
        }
        // Only the height needs clamping, because the width ratio is already limited to at most 1.
        if (webHeight > screenHeight) {
            webHeight = screenHeight;
        }
        // The buttons scale with the panel height, e.g. a height of 640 gives 64 px buttons with 9
        // px margins.
        int buttonSize = (int) (webHeight * 0.1);
        int buttonMargin = (int)(webHeight * 0.015);
        webView = new WebViewWithJS(this);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The web view fills the container and is added first, so the buttons added after it are
        // drawn on top.
        container.addView(webView, webParams);
        ImageView closeButton = new ImageView(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = buttonMargin;
        closeParams.topMargin = buttonMargin;
        container.addView(closeButton, closeParams);
        ImageView backButton = new ImageView(this);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        // With no horizontal rule, the back button sits at the top-left corner, opposite the close
        // button.
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backParams.leftMargin = buttonMargin;
        backParams.topMargin = buttonMargin;
        container.addView(backButton, backParams);
        // The container gets the computed panel size, and the root's CENTER gravity centres it on
        // the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(webWidth, webHeight);
        root.addView(container, params);
        setContentView(root);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no web history, the back button does nothing rather than closing the
                // screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        webView.loadUrl(commentUrl);
        // The bundled drawables are shown while the remote button images load.
        Glide.with(this).load(closeButtonUrl).placeholder(R.drawable.app_comment_btn_close).into(closeButton);
        Glide.with(this).load(backButtonUrl).placeholder(R.drawable.app_comment_btn_back).into(backButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        // The listener hears about every destroy, whether it came from the close button or from
        // any other cause.
        OnAppCommentListener appCommentListener = ProxyManager.getInstance().getAppCommentListener();
        if (appCommentListener != null) {
            appCommentListener.onClose();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again only when focus returns, e.g. after a dialog or the system
        // bars have taken focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN| // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
