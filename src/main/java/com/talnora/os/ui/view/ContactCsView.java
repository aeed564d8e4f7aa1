/*
 * Lays out the customer service page: a fixed bold title, then a smaller contact text view whose
 * content the caller sets through getTvContact. Both span the container width and centre their
 * text.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Customer service contact page: a title and the contact details the fragment sets.
 */
public class ContactCsView extends BaseRelativeLayout {
	private TextView tvContact;

	public ContactCsView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		TextView tvTitle = new TextView(mContext);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitle.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_help_center")));
		// The title reuses the contact button's label string.
		tvTitle.setText(getString("btn_contact_cs"));
		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Portrait leaves four text sizes above the title, landscape one.
		titleLp.topMargin = (int) (isPortrait ? 4 * mTextSize : mTextSize);
		centerContainer.addView(tvTitle, titleLp);

		tvContact = new TextView(mContext);
		tvContact.setGravity(Gravity.CENTER);
		// Contact text is 80% of the title size, with a text-size margin on each side so long
		// lines wrap inside the page.
		tvContact.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		tvContact.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		LinearLayout.LayoutParams contactLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contactLp.topMargin = (int) mTextSize;
		contactLp.leftMargin = (int) mTextSize;
		contactLp.rightMargin = (int) mTextSize;
		centerContainer.addView(tvContact, contactLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// This page has no bottom buttons; each call returns a new empty list.
		return new ArrayList<BaseButton>();
	}

	public TextView getTvContact() {
		return tvContact;
	}
}
