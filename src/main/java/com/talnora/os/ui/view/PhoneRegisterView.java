/*
 * Builds a phone sign-up form: a hidden notice line, the phone number, a code field with its send
 * button, a password field, a register button and an agreement row with a checkbox image and an
 * underlined link. initView creates and places everything. The constructor then colours both
 * buttons by sign and, only for a non-empty uid, fills the notice and makes it visible. Portrait
 * stacks the controls with the agreement row just above the register button, while landscape uses
 * two rows and appends the agreement row last. Getters hand the views to the caller, and
 * getBtnBottomRegister is null here.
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
 * Phone registration: the number, the verification code with its send button, the password, the
 * register button and the user agreement box and link. With a uid the guest notice shows above
 * the number.
 */
public class PhoneRegisterView extends BaseRelativeLayout {
	private TextView tvDesc;
	private TextView tvPhoneNumber;
	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BasePasswordEditText etPassword;
	private BaseButton btnRegister;
	private BaseButton btnProblem;
	private ImageView ivAgree;
	private TextView tvAgreement;

	/**
	 * initView runs in the super constructor, before sign and uid are known, so what depends on
	 * them is set here. sign colours the buttons as BaseButton.setTextColorSign does.
	 */
	public PhoneRegisterView(Context context, int sign, String uid) {
		super(context);
		btnVercode.setTextColorSign(sign);
		btnRegister.setTextColorSign(sign);
		// A null or an empty uid leaves the notice GONE, so it takes no space above the number.
		if (uid != null && uid.length() > 0) {
			tvDesc.setText(String.format(getString("guest"), uid));
			tvDesc.setVisibility(VISIBLE);
		}
	}

	@Override
	public void initView() {
		// Width is a fraction of mScreenWidth, and height is that width times the ratio at index +
		// 2. The int casts drop fractions, so 1000 × 0.45 gives 450, and 450 × 0.22 gives 99 px.
		int editWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int editHeight = (int) (editWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);

		tvDesc = new TextView(mContext);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		tvDesc.setVisibility(GONE);
		LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The number uses the same margin as the notice, so the number keeps its own gap when the
		// notice is hidden: 2 × mTextSize in portrait and 0.3 × mTextSize in landscape.
		descLp.topMargin = (int) (isPortrait ? 2 * mTextSize : 0.3 * mTextSize);
		centerContainer.addView(tvDesc, descLp);

		tvPhoneNumber = new TextView(mContext);
		tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_phone_login")));
		tvPhoneNumber.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams phoneLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneLp.topMargin = (int) (isPortrait ? 2 * mTextSize : 0.3 * mTextSize);
		centerContainer.addView(tvPhoneNumber, phoneLp);

		// Phone pages: background 3 in portrait, 2 in landscape.
		etVercode = new BaseEditText(mContext, 3);
		etVercode.getEditText().setHint(getString("hint_vercode"));
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.getTv().setText(getString("btn_get_vercode"));
		etPassword = new BasePasswordEditText(mContext);
		// The password field keeps background type 3 because the constructor never restyles it by
		// sign.
		etPassword.setBackgroundType(3);
		etPassword.getEt().setHint(getString("hint_password"));
		btnRegister = new BaseButton(mContext, false, true);
		btnRegister.getTv().setText(getString("btn_register"));

		if (isPortrait) {
			LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(editWidth, editHeight);
			etLp.topMargin = (int) (mTextSize * 0.8);
			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnLp.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(etVercode, etLp);
			centerContainer.addView(btnVercode, btnLp);
			centerContainer.addView(etPassword, etLp);
			// The agreement row is added before the register button, so in portrait it sits
			// between the password field and the button.
			addAgreement();
			centerContainer.addView(btnRegister, btnLp);
		} else {
			// Two rows: code and send button, then password and register button.
			LinearLayout row1 = new LinearLayout(mContext);
			row1.setOrientation(LinearLayout.HORIZONTAL);
			row1.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each landscape row gets 0.5 × mTextSize above it, which is 20 px for a text size of
			// 40, and both rows share rowLp.
			rowLp.topMargin = (int) (mTextSize * 0.5);
			centerContainer.addView(row1, rowLp);
			LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(editWidth, editHeight);
			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnLp.leftMargin = (int) (mTextSize * 0.5);
			row1.addView(etVercode, etLp);
			row1.addView(btnVercode, btnLp);

			LinearLayout row2 = new LinearLayout(mContext);
			row2.setOrientation(LinearLayout.HORIZONTAL);
			row2.setGravity(Gravity.CENTER_VERTICAL);
			centerContainer.addView(row2, rowLp);
			row2.addView(etPassword, etLp);
			row2.addView(btnRegister, btnLp);
			// In landscape the agreement row follows both rows, so it lands under the register
			// button.
			addAgreement();
		}
	}

	/**
	 * Appends a horizontal row at the current end of centerContainer, so where it lands depends on
	 * when initView calls it. This method also sets ivAgree and tvAgreement, which stay null until
	 * it has run.
	 */
	private void addAgreement() {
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
		// Any stored value other than 1 leaves the box unticked. No click handling is set here;
		// the caller gets the image through getIvAgree.
		ivAgree.setSelected(ProxyManager.getInstance().getUserAgreement() == 1);
		// The box is a square one text size wide, for example 40 by 40 px.
		agreeLayout.addView(ivAgree, new LinearLayout.LayoutParams((int) mTextSize, (int) mTextSize));

		tvAgreement = new TextView(mContext);
		tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.7f);
		tvAgreement.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_agreement")));
		// setFlags replaces the paint's existing flags, so anti-aliasing has to be listed again
		// with the underline.
		tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tvAgreement.setText(getString("user_agreement"));
		LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvLp.leftMargin = (int) (0.3 * mTextSize);
		agreeLayout.addView(tvAgreement, tvLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		// btnProblem is created here, so getBtnProblem returns null until the bottom list has been
		// built.
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		mBottomBtnList.add(btnProblem);
		return mBottomBtnList;
	}

	public TextView getTvPhoneNumber() {
		return tvPhoneNumber;
	}

	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public BaseButton getBtnRegister() {
		return btnRegister;
	}

	/**
	 * This layout keeps its register button in the form, so there is no bottom one: null.
	 */
	public BaseButton getBtnBottomRegister() {
		return null;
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
