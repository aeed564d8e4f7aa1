/*
 * Lays out a form for setting a new password with a code: a prompt, the code field and its send
 * button, then the new-password field and the commit button. Portrait stacks them, and landscape
 * pairs them in two horizontal rows. initView builds and places the controls, and the constructor
 * then styles them by sign, so it needs the fields initView has already filled. The getters hand
 * the inner EditTexts and buttons to the caller, which sets the prompt text and wires the clicks.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Password reset by a verification code: where the code goes, the code with its send button,
 * the new password and the commit button. sign 4 takes the member colours, 1 the phone ones and
 * 7 the help-center ones.
 */
public class PasswordRetrievalView extends BaseRelativeLayout {
	private TextView tvDesc;
	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BasePasswordEditText etPassword;
	private BaseButton btnCommit;
	private BaseButton btnProblem;

	/**
	 * initView runs in the super constructor, before sign is known, so the colours are set here.
	 */
	public PasswordRetrievalView(Context context, int sign) {
		super(context);
		String bg;
		int type;
		// Any sign other than 4 or 7, including 1, falls to the last branch, so an unknown sign is
		// styled like sign 1 rather than failing.
		if (sign == 4) {
			bg = "efun_ui_inputview_efun_short_bg";
			type = 6;
		} else if (sign == 7) {
			bg = "efun_ui_inputview_help_short_bg";
			type = 9;
		} else {
			bg = "efun_ui_inputview_phone_short_bg";
			type = 3;
		}
		// Only the code field gets a drawable looked up by name. The password field takes a
		// numbered style instead, and the two buttons take sign directly.
		etVercode.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, bg));
		etPassword.setBackgroundType(type);
		btnVercode.setTextColorSign(sign);
		btnCommit.setTextColorSign(sign);
	}

	@Override
	public void initView() {
		// Sizes come from the screen width. Each array holds a width fraction at index and a
		// height-to-width ratio at index + 2. With mScreenWidth 1000, a fraction of 0.4 and a
		// ratio of 0.25, the field is 400 by 100 px.
		int editWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int editHeight = (int) (editWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);

		tvDesc = new TextView(mContext);
		tvDesc.setGravity(Gravity.CENTER);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		descLp.topMargin = (int) (isPortrait ? 3 * mTextSize : 0.5 * mTextSize);
		centerContainer.addView(tvDesc, descLp);

		// Background 3 is only a starting value, because the constructor replaces it with the
		// drawable for the sign.
		etVercode = new BaseEditText(mContext, 3);
		etVercode.getEditText().setHint(getString("hint_vercode"));
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.getTv().setText(getString("btn_get_vercode"));
		etPassword = new BasePasswordEditText(mContext);
		etPassword.getEt().setHint(getString("hint_new_password"));
		btnCommit = new BaseButton(mContext, false, true);
		btnCommit.getTv().setText(getString("btn_commit"));

		if (isPortrait) {
			// etLp and btnLp are each shared by two views, so the two fields have one size and
			// margin and the two buttons have another.
			LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(editWidth, editHeight);
			etLp.topMargin = (int) (mTextSize * 0.8);
			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnLp.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(etVercode, etLp);
			centerContainer.addView(btnVercode, btnLp);
			centerContainer.addView(etPassword, etLp);
			centerContainer.addView(btnCommit, btnLp);
		} else {
			// Two rows: code and send button, then password and commit button.
			LinearLayout row1 = new LinearLayout(mContext);
			row1.setOrientation(LinearLayout.HORIZONTAL);
			row1.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			rowLp.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(row1, rowLp);
			LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(editWidth, editHeight);
			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			// In landscape the gap goes to the left of each button instead of above it, and both
			// rows reuse rowLp and the same field and button params.
			btnLp.leftMargin = (int) (mTextSize * 0.5);
			row1.addView(etVercode, etLp);
			row1.addView(btnVercode, btnLp);

			LinearLayout row2 = new LinearLayout(mContext);
			row2.setOrientation(LinearLayout.HORIZONTAL);
			row2.setGravity(Gravity.CENTER_VERTICAL);
			centerContainer.addView(row2, rowLp);
			row2.addView(etPassword, etLp);
			row2.addView(btnCommit, btnLp);
		}
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// A new btnProblem is made on every call, so getBtnProblem returns null until this runs
		// and afterwards returns the latest button.
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		mBottomBtnList.add(btnProblem);
		return mBottomBtnList;
	}

	public TextView getTvDesc() {
		return tvDesc;
	}

	/**
	 * Returns the inner EditText rather than its wrapper, so callers read and listen to the text
	 * directly.
	 */
	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public BaseButton getBtnCommit() {
		return btnCommit;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
