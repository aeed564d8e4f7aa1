/*
 * Stacks four help-center buttons in centerContainer in call order: bind, log in with an existing
 * account, forgotten password and contact customer service. addButton builds each one the same
 * way, so only the label and the top margin differ. The caller gets the buttons through the
 * getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Help center: bind the account, log in with an existing account, forgotten password, and
 * contacting customer service.
 */
public class HelpCenterView extends BaseRelativeLayout {
	private BaseButton btnBind;
	private BaseButton btnLogin;
	private BaseButton btnForget;
	private BaseButton btnContact;

	public HelpCenterView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Only the first button gets the orientation-dependent gap, four text sizes in portrait
		// and one in landscape. The rest sit 0.6 text sizes apart.
		btnBind = addButton("help_bind_account", isPortrait ? 4 * mTextSize : mTextSize);
		btnLogin = addButton("help_login_existing", 0.6f * mTextSize);
		btnForget = addButton("help_forget_password", 0.6f * mTextSize);
		btnContact = addButton("btn_contact_cs", 0.6f * mTextSize);
	}

	private BaseButton addButton(String textName, float topMargin) {
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		BaseButton btn = new BaseButton(mContext, false, true);
		btn.setTextColorSign(7);
		btn.getTv().setText(getString(textName));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		// The margin is truncated to whole pixels, so 0.6 times a 22-pixel text size gives 13.
		lp.topMargin = (int) topMargin;
		centerContainer.addView(btn, lp);
		return btn;
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		return new ArrayList<BaseButton>();
	}

	public BaseButton getBtnBind() {
		return btnBind;
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnForget() {
		return btnForget;
	}

	public BaseButton getBtnContact() {
		return btnContact;
	}
}
