/*
 * Builds the registration form in centerContainer, top to bottom: account field, password field, a
 * row with the agreement tick box and underlined agreement link, and the register button. The
 * getters expose the inner EditTexts, the tick box and the agreement link to the caller. The
 * problems button lives in the bottom list and exists only after getBottomBtnList has run.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Member account registration: account, password, the user agreement box and link, and the
 * register button.
 */
public class EfunRegisterView extends BaseRelativeLayout {
	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	private ImageView ivAgree;
	private TextView tvAgreement;
	private BaseButton btnRegister;
	private BaseButton btnProblem;

	public EfunRegisterView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Field size is the screen width times the fraction at index, and its height is that width
		// times the ratio at index + 2. The button uses the BUTTON_PROBLEM pair the same way.
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		// Member pages: background 6 in portrait, 5 in landscape, as in EfunLoginView.
		int type = isPortrait ? 6 : 5;
		etAccount = new BaseEditText(mContext, type);
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(etWidth, etHeight);
		// Only the first field carries the orientation-dependent gap: five text sizes in portrait,
		// one in landscape. Later rows are half a text size apart.
		etLp.topMargin = (int) (isPortrait ? 5 * mTextSize : mTextSize);
		centerContainer.addView(etAccount, etLp);

		etPassword = new BasePasswordEditText(mContext);
		etPassword.setBackgroundType(type);
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams pwdLp = new LinearLayout.LayoutParams(etWidth, etHeight);
		pwdLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(etPassword, pwdLp);

		// This horizontal row holds the tick box and the link, wraps to its content and centres
		// its children vertically.
		LinearLayout agreeLayout = new LinearLayout(mContext);
		agreeLayout.setOrientation(LinearLayout.HORIZONTAL);
		agreeLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams agreeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		agreeLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(agreeLayout, agreeLp);

		// A state list: selected shows the ticked box. It starts ticked once the agreement page was
		// accepted (UserAgreementFragment sets 1), else unticked.
		ivAgree = new ImageView(mContext);
		ivAgree.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_agree"));
		ivAgree.setSelected(ProxyManager.getInstance().getUserAgreement() == 1);
		// The tick box is a square one text size wide.
		agreeLayout.addView(ivAgree, new LinearLayout.LayoutParams((int) mTextSize, (int) mTextSize));

		tvAgreement = new TextView(mContext);
		tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.7f);
		tvAgreement.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_agreement")));
		// setFlags replaces the paint's flags, so underline and anti-aliasing are set here
		// together.
		tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tvAgreement.setText(getString("user_agreement"));
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvLp.leftMargin = (int) (0.3 * mTextSize);
		agreeLayout.addView(tvAgreement, tvLp);

		btnRegister = new BaseButton(mContext, false, true);
		// Sign 4 is the member-login text colour.
		btnRegister.setTextColorSign(4);
		btnRegister.getTv().setText(getString("btn_register"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(btnRegister, btnLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		// Each call builds a new problems button and stores it in btnProblem. getBtnProblem
		// therefore returns null before the first call and the latest button after it.
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		mBottomBtnList.add(btnProblem);
		return mBottomBtnList;
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnRegister() {
		return btnRegister;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}

	public ImageView getIvAgree() {
		return ivAgree;
	}

	public TextView getTvAgreement() {
		return tvAgreement;
	}
}
