/*
 * Builds the password change form inside centerContainer: a bold account line, old and new
 * password fields and a commit button, stacked in the order they are added. The caller fills the
 * account through getTvAccount and reads both passwords through the getters, which hand out the
 * inner EditText rather than the wrapper.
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
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Password change: the account (set by the fragment), the old and the new password and the
 * commit button.
 */
public class ChangePasswordView extends BaseRelativeLayout {
	private TextView tvAccount;
	private BasePasswordEditText etOldPassword;
	private BasePasswordEditText etNewPassword;
	private BaseButton btnCommit;

	public ChangePasswordView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Widths are fractions of the screen width taken from the entry at index, and heights
		// multiply that width by the ratio at index + 2. A 1000-pixel screen with a 0.7 fraction
		// and a 0.15 ratio gives a 700 by 105 field.
		int etWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etHeight = (int) (etWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		tvAccount = new TextView(mContext);
		tvAccount.setGravity(Gravity.CENTER);
		tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvAccount.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		tvAccount.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The account line sits five text sizes below the top in portrait and one in landscape.
		tvLp.topMargin = (int) (isPortrait ? 5 * mTextSize : mTextSize);
		centerContainer.addView(tvAccount, tvLp);

		// Help-center pages: background 9 in portrait, 8 in landscape.
		int type = isPortrait ? 9 : 8;
		etOldPassword = new BasePasswordEditText(mContext);
		etOldPassword.setBackgroundType(type);
		etOldPassword.getEt().setHint(getString("hint_old_password"));
		LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(etWidth, etHeight);
		etLp.topMargin = (int) (0.8 * mTextSize);
		centerContainer.addView(etOldPassword, etLp);

		etNewPassword = new BasePasswordEditText(mContext);
		etNewPassword.setBackgroundType(type);
		etNewPassword.getEt().setHint(getString("hint_new_password"));
		// etLp is shared, so the new password field gets the same size and 0.8 text size gap as
		// the old one.
		centerContainer.addView(etNewPassword, etLp);

		btnCommit = new BaseButton(mContext, false, true);
		// Sign 7 gives the help-center text colour, matching the buttons of HelpCenterView.
		btnCommit.setTextColorSign(7);
		btnCommit.getTv().setText(getString("btn_commit"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnLp.topMargin = (int) (0.8 * mTextSize);
		centerContainer.addView(btnCommit, btnLp);
	}

	/**
	 * This page has no bottom buttons; each call returns a new empty list.
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		return new ArrayList<BaseButton>();
	}

	public TextView getTvAccount() {
		return tvAccount;
	}

	public EditText getEtOldPassword() {
		return etOldPassword.getEt();
	}

	public EditText getEtNewPassword() {
		return etNewPassword.getEt();
	}

	public BaseButton getBtnCommit() {
		return btnCommit;
	}
}
