/*
 * Screen that asks for a member name before a next step, on BaseRelativeLayout. initView places an
 * account field and a next button in centerContainer, and getBottomBtnList supplies a single
 * problems button. The constructor then recolours the next button with the caller's sign. Callers
 * read the input through getEtAccount and handle the press through getBtnNext.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class EnterEfunAccountView extends BaseRelativeLayout {
	
	private BaseEditText etAccount;
	
	private BaseButton btnNext;

	/**
	 * sign colours the next button as BaseButton.setTextColorSign does (4 member login, 7 help
	 * center); initView runs in the super constructor, before sign is known.
	 */
	public EnterEfunAccountView(Context context, int sign) {
		super(context);
		// Replaces the default sign 4 that initView applies, so the button follows the caller's
		// flow.
		btnNext.setTextColorSign(sign);
	}

	@Override
	public void initView() {
		
		// 输入栏大小
		int etAccountWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int etAccountHeight = (int) (etAccountWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		// 下一步按钮大小
		int btnNextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnNextHeight = (int) (btnNextWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);		

		LinearLayout.LayoutParams etLP;
		// Portrait uses background type 6 with a 5 × mTextSize top gap; landscape uses type 5 with
		// a 1 × mTextSize gap.
		if(isPortrait){
			etAccount = new BaseEditText(mContext, 6);
			etLP = new LinearLayout.LayoutParams(etAccountWidth, etAccountHeight);
			etLP.topMargin = (int) (5 * mTextSize);
		}else{
			etAccount = new BaseEditText(mContext, 5);
			etLP = new LinearLayout.LayoutParams(etAccountWidth, etAccountHeight);
			etLP.topMargin = (int) mTextSize;
		}
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		centerContainer.addView(etAccount, etLP);
		
		btnNext = new BaseButton(mContext, false, true);
		btnNext.getTv().setText(getString("btn_next"));
		// Default colour only; the constructor overrides it right after initView.
		btnNext.setTextColorSign(4);
		LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(btnNextWidth, btnNextHeight);
		btnlp.topMargin = (int) (mTextSize);
		centerContainer.addView(btnNext, btnlp);
		
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> mBottomBtnList = new ArrayList<BaseButton>();
		BaseButton btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getIv().setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_question_mark"));
		btnProblem.getTv().setText(getString("btn_problems"));
		mBottomBtnList.add(btnProblem);
		return mBottomBtnList;
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public BaseButton getBtnNext() {
		return btnNext;
	}
}
