/*
 * Member-name entry screen on BaseRelativeLayout. initView puts an account field (background type
 * 9) and a next-step button into centerContainer, and getBottomBtnList supplies a single
 * help-center button. Callers read the typed name through getEtAccount and handle the press
 * through getBtnLogin.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EfunLoginMessageView extends BaseRelativeLayout{

	private BaseEditText etAccount;

	private BaseButton btnLogin;

	public EfunLoginMessageView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		
		// The field width is a screen-width fraction for the current orientation column, and the
		// height is that width times the ratio at index + 2. For example, 1080 × 0.8 = 864 px wide
		// and 864 × 0.15 = 129 px tall.
		int etAccountWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etAccountHeight = (int) (etAccountWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		// 登录按钮大小
		int btnLoginWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnLoginHeight = (int) (btnLoginWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		
		LinearLayout.LayoutParams etLP;
		// Both branches build the same field; only portrait adds a 6 × mTextSize gap above it.
		if(isPortrait){
			etAccount = new BaseEditText(mContext, 9);
			etLP = new LinearLayout.LayoutParams(etAccountWidth, etAccountHeight);
			etLP.topMargin = (int) (6 * mTextSize);
		}else{
			etAccount = new BaseEditText(mContext, 9);
			etLP = new LinearLayout.LayoutParams(etAccountWidth, etAccountHeight);
		}
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		centerContainer.addView(etAccount, etLP);
		
		btnLogin = new BaseButton(mContext, false, true);
		btnLogin.setTextAndbackground(true);
		btnLogin.setTextColorSign(7);
		btnLogin.getTv().setText(getString("btn_next"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnLoginWidth, btnLoginHeight);
		btnLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(btnLogin, btnLp);
		
	}

	/**
	 * Builds a new help-center button on each call and keeps no field for it, so the returned list
	 * is the only way to reach it.
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		BaseButton btnHelpCenter = new BaseButton(mContext, true, false);
		btnHelpCenter.getTv().setText(getString("user_help_center"));
		mBottomBtnList.add(btnHelpCenter);
		return mBottomBtnList;
	}

	/**
	 * Returns the inner EditText rather than the BaseEditText wrapper.
	 */
	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}
	
}
