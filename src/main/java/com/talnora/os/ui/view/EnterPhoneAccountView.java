/*
 * Builds the phone number step: an optional notice line, a row with the country code box and the
 * number field, and a next button, with a problems button in the bottom list. initView lays
 * everything out in neutral form. The three-argument constructor then applies the flag-dependent
 * backgrounds and button colour, and shows the notice when a uid is given. CountryCodeSpinner is
 * the code box, reached through getSpinner.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone number entry: a country code picker and the number, a next button and a problems link.
 * flag 1 takes the phone-login colours, 7 the help-center ones; with a uid the guest notice
 * shows above the fields.
 */
public class EnterPhoneAccountView extends BaseRelativeLayout {
	private CountryCodeSpinner spinner;
	private BaseEditText etPhoneNumber;
	private BaseButton btnNext;
	private BaseButton btnProblem;
	private TextView tvDesc;

	public EnterPhoneAccountView(Context context, int flag) {
		this(context, flag, null);
	}

	/**
	 * initView runs in the super constructor, before flag and uid are known, so what depends on
	 * them is set here.
	 */
	public EnterPhoneAccountView(Context context, int flag, String uid) {
		super(context);
		// Any flag other than 7 takes the phone backgrounds, while the flag itself still goes to
		// the button colour.
		boolean help = flag == 7;
		// There are four cases: help portrait short, help landscape long, phone portrait short and
		// phone landscape long. The code box always takes the short one of its kind.
		etPhoneNumber.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
				help ? (isPortrait ? "efun_ui_inputview_help_short_bg" : "efun_ui_inputview_help_long_bg")
						: (isPortrait ? "efun_ui_inputview_phone_short_bg" : "efun_ui_inputview_phone_long_bg")));
		spinner.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
				help ? "efun_ui_inputview_help_short_bg" : "efun_ui_inputview_phone_short_bg"));
		btnNext.setTextColorSign(flag);
		// A null or empty uid leaves the notice hidden; otherwise the guest string is formatted
		// with the uid.
		if (uid != null && uid.length() > 0) {
			tvDesc.setText(String.format(getString("guest"), uid));
			tvDesc.setVisibility(VISIBLE);
		}
	}

	@Override
	public void initView() {
		int rowWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int rowHeight = (int) (rowWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		tvDesc = new TextView(mContext);
		tvDesc.setGravity(Gravity.CENTER);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		// GONE hides the notice and takes no room, so without a uid the row sits right under the
		// top gap.
		tvDesc.setVisibility(GONE);
		LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		descLp.topMargin = (int) (isPortrait ? 3 * mTextSize : 0.5 * mTextSize);
		centerContainer.addView(tvDesc, descLp);

		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(rowWidth, rowHeight);
		rowLp.topMargin = (int) (isPortrait ? 2 * mTextSize : mTextSize);
		centerContainer.addView(row, rowLp);

		spinner = new CountryCodeSpinner(mContext, mTextSize);
		// The code box takes 32% of the row. With a 600-pixel row that is 192 pixels, plus a 0.2
		// text size gap.
		LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams((int) (rowWidth * 0.32), rowHeight);
		spinnerLp.rightMargin = (int) (0.2 * mTextSize);
		row.addView(spinner, spinnerLp);

		etPhoneNumber = new BaseEditText(mContext, 3);
		etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		etPhoneNumber.getEditText().setHint(getString("hint_phone_number"));
		// Width 0 with weight 1 gives the number field whatever the code box and its gap leave:
		// 600 - 192 - gap in the same example.
		row.addView(etPhoneNumber, new LinearLayout.LayoutParams(0, rowHeight, 1));

		btnNext = new BaseButton(mContext, false, true);
		btnNext.getTv().setText(getString("btn_next"));
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnLp.topMargin = (int) mTextSize;
		centerContainer.addView(btnNext, btnLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		// As in the other bottom lists, each call makes a new problems button and keeps only the
		// latest in btnProblem, which stays null until then.
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		mBottomBtnList.add(btnProblem);
		return mBottomBtnList;
	}

	public CountryCodeSpinner getSpinner() {
		return spinner;
	}

	public EditText getEtPhoneNumber() {
		return etPhoneNumber.getEditText();
	}

	public BaseButton getBtnNext() {
		return btnNext;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}

	/**
	 * The country code box: "+", the code and a drop-down arrow. The code is picked from the
	 * country list, so the field takes no focus and a tap on it reaches its click listener.
	 */
	public static class CountryCodeSpinner extends LinearLayout {
		private EditText etCountryCode;

		/**
		 * Lays out the plus sign, code field and arrow in one row, all scaled from textSize.
		 */
		public CountryCodeSpinner(Context context, float textSize) {
			super(context);
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);

			TextView tvPlus = new TextView(context);
			tvPlus.setText("+");
			tvPlus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
			tvPlus.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
			LayoutParams plusLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			plusLp.leftMargin = (int) (textSize * 0.5);
			addView(tvPlus, plusLp);

			etCountryCode = new EditText(context);
			etCountryCode.setSingleLine();
			etCountryCode.setFocusable(false);
			etCountryCode.setBackgroundColor(Color.TRANSPARENT);
			// Transparent background and zero padding keep the field from drawing its own box
			// inside the spinner background.
			etCountryCode.setPadding(0, 0, 0, 0);
			etCountryCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
			etCountryCode.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_edittext_text_color")));
			// Weight 1 lets the code take the space between the plus sign and the arrow.
			addView(etCountryCode, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

			ImageView ivArrow = new ImageView(context);
			ivArrow.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_spinner_arrow"));
			// The arrow is a square 0.6 text sizes wide, with a 0.4 text size gap on its right.
			LayoutParams arrowLp = new LayoutParams((int) (textSize * 0.6), (int) (textSize * 0.6));
			arrowLp.rightMargin = (int) (textSize * 0.4);
			addView(ivArrow, arrowLp);
		}

		public EditText getEtCountryCode() {
			return etCountryCode;
		}
	}
}
