/*
 * Shows an agreement page in a WebView that fills the centre, with two bottom buttons: decline
 * first, then accept, which is coloured by sign 4. The view loads nothing itself. The caller loads
 * the page through getWebView and wires both buttons, which exist only after getBottomBtnList has
 * run.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The user agreement page in a WebView, with accept and decline buttons at the bottom.
 */
public class UserAgreementView extends BaseRelativeLayout {
	private WebView webView;
	private BaseButton btnOk;
	private BaseButton btnCancel;

	public UserAgreementView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		webView = new WebView(mContext);
		// Links open inside the page rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		LinearLayout.LayoutParams webLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		int margin = (int) (mTextSize * 0.5);
		// The bottom margin stays at zero, so the page reaches the lower edge of the centre area.
		webLp.setMargins(margin, margin, margin, 0);
		centerContainer.addView(webView, webLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		btnCancel = new BaseButton(mContext, false, true);
		btnCancel.getTv().setText(getString("btn_disagree"));
		mBottomBtnList.add(btnCancel);

		btnOk = new BaseButton(mContext, false, true);
		btnOk.setTextColorSign(4);
		btnOk.getTv().setText(getString("btn_agree"));
		mBottomBtnList.add(btnOk);
		return mBottomBtnList;
	}

	public WebView getWebView() {
		return webView;
	}

	public BaseButton getBtnOk() {
		return btnOk;
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}
}
