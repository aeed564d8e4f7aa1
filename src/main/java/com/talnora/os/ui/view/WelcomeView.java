/*
 * Builds a centred welcome screen on a LinearLayout base: a logo chosen by name at run time, a
 * bold greeting, an empty countdown line and a row holding a switch button and a login button.
 * Nothing is wired here. The caller sets the greeting and countdown text and the clicks through
 * the getters. Portrait spaces the blocks further apart than landscape.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;

/**
 * Welcome back page: logo, greeting, auto-login countdown, and the login and switch-account
 * buttons.
 */
public class WelcomeView extends BaseLinearLayout {
	private TextView tvWelcome;
	private TextView tvCountdown;
	private BaseButton btnLogin;
	private BaseButton btnSwitch;

	public WelcomeView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// The logo is sized like the buttons: the screen width times the fraction at index gives
		// the width, and that width times the ratio at index + 2 gives the height.
		int logoWidth = (int) (mScreenWidth * Constants.ViewSize.LOGO_INDEX[index]);
		int logoHeight = (int) (logoWidth * Constants.ViewSize.LOGO_INDEX[index + 2]);
		ImageView logo = new ImageView(mContext);
		// getIcon supplies a drawable name, which is turned into a resource id by lookup.
		logo.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, EfunHelper.getIcon(mContext)));
		LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(logoWidth, logoHeight);
		logoParam.topMargin = (int) (isPortrait ? mTextSize * 2f : mTextSize);
		container.addView(logo, logoParam);

		tvWelcome = new TextView(mContext);
		tvWelcome.setGravity(Gravity.CENTER);
		tvWelcome.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvWelcome.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		tvWelcome.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams welcomeParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		welcomeParam.topMargin = (int) (isPortrait ? mTextSize * 3f : mTextSize);
		container.addView(tvWelcome, welcomeParam);

		// TimerCount writes the countdown text and its colours.
		tvCountdown = new TextView(mContext);
		tvCountdown.setGravity(Gravity.CENTER);
		tvCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		LinearLayout.LayoutParams countdownParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		countdownParam.topMargin = (int) (mTextSize * 0.8);
		container.addView(tvCountdown, countdownParam);

		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams buttonsParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The button row gets the largest gap: 3 × mTextSize in portrait and 1.5 × in landscape,
		// which is 120 or 60 px at a text size of 40.
		buttonsParam.topMargin = (int) (isPortrait ? mTextSize * 3f : mTextSize * 1.5);
		container.addView(buttons, buttonsParam);

		btnSwitch = new BaseButton(mContext, false, true);
		btnSwitch.setTextColorSign(7);
		btnSwitch.getTv().setText(getString("btn_switch_account"));
		// Each button has 0.5 × mTextSize on its inner side, so the two buttons sit one text size
		// apart, with switch on the left and login on the right.
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnParam.rightMargin = (int) (mTextSize * 0.5);
		buttons.addView(btnSwitch, btnParam);

		btnLogin = new BaseButton(mContext, false, true);
		btnLogin.setTextColorSign(4);
		btnLogin.getTv().setText(getString("btn_login"));
		// A new params object is needed, because reusing the first would make both buttons share
		// it, and setting leftMargin would then shift the switch button too.
		btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnParam.leftMargin = (int) (mTextSize * 0.5);
		buttons.addView(btnLogin, btnParam);
	}

	public TextView getTvWelcome() {
		return tvWelcome;
	}

	public TextView getTvCountdown() {
		return tvCountdown;
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnSwitch() {
		return btnSwitch;
	}
}
