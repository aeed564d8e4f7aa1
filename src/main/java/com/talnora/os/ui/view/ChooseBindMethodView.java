package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice between the member account way and the phone way, for binding (sign 1) or for logging
 * in and password retrieval (sign 2).
 */
public class ChooseBindMethodView extends BaseRelativeLayout {
	private BaseButton btnEfun;
	private BaseButton btnPhone;

	/**
	 * initView runs in the super constructor, before sign is known, so the labels are set here.
	 */
	public ChooseBindMethodView(Context context, int sign) {
		super(context);
		if (sign == 1) {
			btnEfun.getTv().setText(getString("btn_bind_efun_account"));
			btnPhone.getTv().setText(getString("btn_bind_phone"));
		} else {
			btnEfun.getTv().setText(getString("btn_efun_account"));
			btnPhone.getTv().setText(getString("btn_phone_account"));
		}
	}

	@Override
	public void initView() {
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);

		btnEfun = new BaseButton(mContext, false, true);
		btnEfun.setTextColorSign(7);
		LinearLayout.LayoutParams efunLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		efunLp.topMargin = (int) (isPortrait ? 6 * mTextSize : 2 * mTextSize);
		centerContainer.addView(btnEfun, efunLp);

		btnPhone = new BaseButton(mContext, false, true);
		btnPhone.setTextColorSign(7);
		LinearLayout.LayoutParams phoneLp = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		phoneLp.topMargin = (int) mTextSize;
		centerContainer.addView(btnPhone, phoneLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		return new ArrayList<BaseButton>();
	}

	public BaseButton getBtnEfun() {
		return btnEfun;
	}

	public BaseButton getBtnPhone() {
		return btnPhone;
	}
}
