package com.talnora.os.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.callback.BehaviorDialogCallback;
import com.talnora.os.utils.EfunUIHelper;

/**
 * Behaviour captcha: loads the check page the server named (callbackUrl). The page answers by
 * leading to an address that carries the session id ("sessionId" parameter); that id goes to
 * the callback. Closing the dialog without an answer reports onFailed.
 */
public class BehaviorCaptchaDialog extends Dialog {
	private Context mContext;
	private String callbackUrl;
	private BehaviorDialogCallback callback;
	private WebView webView;
	private boolean answered;

	public BehaviorCaptchaDialog(Context context, String scene, String callbackUrl, String userName,
								 String thirdPlatform, BehaviorDialogCallback callback) {
		super(context);
		this.mContext = context;
		this.callbackUrl = callbackUrl;
		this.callback = callback;
		EfunLogUtil.logI("behavior captcha scene: " + scene + ", user: " + userName + ", platform: " + thirdPlatform);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!answered && BehaviorCaptchaDialog.this.callback != null) {
					BehaviorCaptchaDialog.this.callback.onFailed();
				}
			}
		});
	}

	private void initView() {
		EfunUIHelper helper = EfunUIHelper.getInstance(mContext);
		int side = (int) (Math.min(helper.getPxWidth(), helper.getPxHeight()) * 0.8);
		webView = new WebView(mContext);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return handleUrl(url);
			}
		});
		FrameLayout layout = new FrameLayout(mContext);
		layout.addView(webView, new FrameLayout.LayoutParams(side, side));
		setContentView(layout);
		webView.loadUrl(callbackUrl);
	}

	/**
	 * An address carrying the session id ends the check; any other address loads in the page.
	 */
	private boolean handleUrl(String url) {
		String sessionId = url == null ? null : Uri.parse(url).getQueryParameter("sessionId");
		if (TextUtils.isEmpty(sessionId)) {
			return false;
		}
		answered = true;
		dismiss();
		if (callback != null) {
			callback.onSuccess(sessionId);
		}
		return true;
	}

	public WebView getWebView() {
		return webView;
	}
}
