/*
 * Builds a read-only summary made of two label-and-value rows and one OK button, with no bottom
 * buttons. addRow makes each row, appends it to centerContainer and returns the still-empty value
 * TextView. The caller fills those values through the getters, and the rows appear in call order,
 * account first.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an account and the email bound to it: a labelled row each (the fragment sets the
 * values) and an OK button.
 */
public class ShowBindInfoView extends BaseRelativeLayout {
	private TextView tvAccount;
	private TextView tvEmail;
	private BaseButton btnOk;

	public ShowBindInfoView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Only the first row's margin depends on orientation: 5 × mTextSize in portrait and 1.5 ×
		// in landscape, so 200 or 60 px at a text size of 40. The email row sits 0.8 × mTextSize
		// below it.
		tvAccount = addRow("label_account", isPortrait ? 5 * mTextSize : 1.5f * mTextSize);
		tvEmail = addRow("label_email", 0.8f * mTextSize);

		// The OK button is sized from BUTTON_PROBLEM: the fraction at index times the screen width
		// gives the width, and that width times the ratio at index + 2 gives the height.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		btnOk = new BaseButton(mContext, false, true);
		btnOk.setTextColorSign(7);
		btnOk.getTv().setText(getString("btn_ok"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnLp.topMargin = (int) (1.5 * mTextSize);
		centerContainer.addView(btnOk, btnLp);
	}

	/**
	 * A row of a label and its value; returns the value's TextView.
	 */
	private TextView addRow(String labelName, float topMargin) {
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowLp.topMargin = (int) topMargin;
		centerContainer.addView(row, rowLp);

		// The label and the value share one colour, looked up once. The value differs only by fake
		// bold and a left gap of 0.3 × mTextSize.
		int color = getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center"));
		TextView tvLabel = new TextView(mContext);
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		tvLabel.setTextColor(color);
		tvLabel.setText(getString(labelName));
		row.addView(tvLabel);

		TextView tvValue = new TextView(mContext);
		tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		tvValue.setTextColor(color);
		tvValue.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams valueLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		valueLp.leftMargin = (int) (0.3 * mTextSize);
		row.addView(tvValue, valueLp);
		return tvValue;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		return new ArrayList<BaseButton>();
	}

	public TextView getTvAccount() {
		return tvAccount;
	}

	public TextView getTvEmail() {
		return tvEmail;
	}

	public BaseButton getBtnOk() {
		return btnOk;
	}
}
