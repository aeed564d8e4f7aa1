/*
 * Account login screen on BaseRelativeLayout. initView stacks an account field, a password field,
 * a login button and a remember-password selector in centerContainer. getBottomBtnList builds the
 * problems, become-member and password-retrieval buttons. Getters hand these widgets to the
 * caller, which attaches the actions. The bottom-button fields are only filled once
 * getBottomBtnList has run.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSelector;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EfunLoginView extends BaseRelativeLayout {

	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	private BaseButton btnLogin;
	private BaseButton btnPassword;
	private BaseButton btnMember;
	private BaseButton btnProblem;
	private BaseSelector seRemember;

	public EfunLoginView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// One size is used for both the account and the password field. The width is a
		// screen-width fraction for the current orientation, and the height is that width times
		// the ratio at index + 2.
		int etAccountWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etAccountHeight = (int) (etAccountWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		// 登录按钮大小
		int btnLoginWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnLoginHeight = (int) (btnLoginWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		
		LinearLayout.LayoutParams etLP;
		// Portrait uses background type 6 and landscape type 5, and both fields always get the
		// same type so they match. The password field's show toggle is set off in both branches.
		if(isPortrait){
			etAccount = new BaseEditText(mContext, 6);
			etPassword = new BasePasswordEditText(mContext);
			etPassword.setBackgroundType(6);
			etPassword.isShowPassword(false);
			etLP = new LinearLayout.LayoutParams(etAccountWidth, etAccountHeight);
			// Only portrait adds a 6 × mTextSize gap above the account field.
			etLP.topMargin = (int) (6 * mTextSize);
		}else{
			etAccount = new BaseEditText(mContext, 5);
			etPassword = new BasePasswordEditText(mContext);
			etPassword.setBackgroundType(5);
			etPassword.isShowPassword(false);
			etLP = new LinearLayout.LayoutParams(etAccountWidth, etAccountHeight);
		}
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		centerContainer.addView(etAccount, etLP);
		
        // The password field is the same size as the account field and sits half a text size below
        // it.
        LinearLayout.LayoutParams pwdLP = new LinearLayout.LayoutParams(etAccountWidth, etAccountHeight);
        pwdLP.topMargin = (int) (0.5 * mTextSize);
        etPassword.getEt().setHint(getString("hint_password"));
        centerContainer.addView(etPassword, pwdLP);
		
		btnLogin = new BaseButton(mContext, false, true);
		btnLogin.setTextAndbackground(true);
		// Colour sign 4, the same value the become-member button uses.
		btnLogin.setTextColorSign(4);
		btnLogin.getTv().setText(getString("btn_login"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnLoginWidth, btnLoginHeight);
		btnLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(btnLogin, btnLp);
		
		seRemember = new BaseSelector(mContext);
		seRemember.setDesc(getString("hint_remember_password"));
        LinearLayout.LayoutParams seLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        seLP.topMargin = (int) (0.5 * mTextSize);
        // Wraps to its content and is centred in its slot rather than stretched.
        seLP.gravity = Gravity.CENTER;
        centerContainer.addView(seRemember, seLP);
        
	}

	/**
	 * Creates three new buttons on every call and reassigns btnProblem, btnMember and btnPassword.
	 * Their getters return null until this has run, and after repeat calls they return the latest
	 * set.
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		mBottomBtnList.add(btnProblem);

		btnMember = new BaseButton(mContext, false, true);
		btnMember.setTextColorSign(4);
		btnMember.getTv().setText(getString("btn_become_memeber"));
		mBottomBtnList.add(btnMember);

		btnPassword = new BaseButton(mContext, false, false);
		btnPassword.setTextColorSign(4);
		btnPassword.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_efun_password_retrieval_key"));
		btnPassword.getTv().setText(getString("btn_password_retrieval"));
		mBottomBtnList.add(btnPassword);
		
		return mBottomBtnList;
		
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	/**
	 * BasePasswordEditText exposes its inner field as getEt, while BaseEditText uses getEditText.
	 */
	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnPassword() {
		return btnPassword;
	}

	public BaseButton getBtnMember() {
		return btnMember;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}

	public BaseSelector getSeRemember() {
		return seRemember;
	}
	
}
