/*
 * Builds the phone login form in centerContainer: a bold line for the phone number, a password
 * field, the login button and a centred remember-password selector, with problems and password
 * retrieval buttons in the bottom list. The caller sets the number through getTvPhoneNumber and
 * reads the password and the remember state through the getters. The bottom buttons exist only
 * once getBottomBtnList has run.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.ui.view.base.BaseSelector;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone login: the number, the password, the login button and the remember-password selector,
 * with the problems and password retrieval buttons at the bottom.
 */
public class EnterPhonePasswordView extends BaseRelativeLayout {
	private TextView tvPhoneNumber;
	private BasePasswordEditText etPassword;
	private BaseSelector seRemember;
	private BaseButton btnLogin;
	private BaseButton btnPassword;
	private BaseButton btnProblem;

	public EnterPhonePasswordView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		// The number line has the same size as the fields, so the column keeps one width; the text
		// is centred inside it.
		tvPhoneNumber = new TextView(mContext);
		tvPhoneNumber.setGravity(Gravity.CENTER);
		tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_phone_login")));
		tvPhoneNumber.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(etWidth, etHeight);
		// This line sits five text sizes below the top in portrait and half a text size in
		// landscape. Each later row is half a text size apart.
		tvLp.topMargin = (int) (isPortrait ? 5 * mTextSize : 0.5 * mTextSize);
		centerContainer.addView(tvPhoneNumber, tvLp);

		// Phone pages: background 3 in portrait, 2 in landscape.
		etPassword = new BasePasswordEditText(mContext);
		etPassword.setBackgroundType(isPortrait ? 3 : 2);
		etPassword.isShowPassword(false);
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams pwdLp = new LinearLayout.LayoutParams(etWidth, etHeight);
		pwdLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(etPassword, pwdLp);

		btnLogin = new BaseButton(mContext, false, true);
		// Sign 1 is the phone-login text colour, also used on the retrieval button below.
		btnLogin.setTextColorSign(1);
		btnLogin.getTv().setText(getString("btn_login"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(btnLogin, btnLp);

		seRemember = new BaseSelector(mContext);
		seRemember.setDesc(getString("hint_remember_password"));
		LinearLayout.LayoutParams seLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		seLp.topMargin = (int) (0.5 * mTextSize);
		// The selector wraps its content, so centre gravity is needed to put it in the middle of
		// the column.
		seLp.gravity = Gravity.CENTER;
		centerContainer.addView(seRemember, seLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Problems is added first and password retrieval second. Each call replaces both fields
		// with new buttons, which are null before the first call.
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		mBottomBtnList.add(btnProblem);

		btnPassword = new BaseButton(mContext, false, false);
		btnPassword.setTextColorSign(1);
		// The retrieval button carries the key icon next to its label.
		btnPassword.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_phone_password_retrieval_key"));
		btnPassword.getTv().setText(getString("btn_password_retrieval"));
		mBottomBtnList.add(btnPassword);
		return mBottomBtnList;
	}

	public TextView getTvPhoneNumber() {
		return tvPhoneNumber;
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseSelector getSeRemember() {
		return seRemember;
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnPassword() {
		return btnPassword;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
