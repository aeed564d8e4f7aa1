/*
 * Builds a page whose centre holds a centred prompt with an empty vertical LinearLayout under it.
 * The page adds no buttons of its own, and callers reach the container through getContainer to put
 * the choices in. Layout uses fields from the base class: mTextSize sets the prompt size (0.8 of
 * it) and the margins, and isPortrait picks the gap above the prompt.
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
 * Choice of the way to retrieve a password: a prompt and a vertical container the fragment
 * fills with one BasePasswordRetrivalButton per bound way.
 */
public class PasswordRetrievalMethodView extends BaseRelativeLayout {
	private LinearLayout methodContainer;

	public PasswordRetrievalMethodView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		TextView tvDesc = new TextView(mContext);
		tvDesc.setGravity(Gravity.CENTER);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.8f);
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		tvDesc.setText(getString("choose_retrieval_method"));
		LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Portrait leaves a wider gap above the prompt: with mTextSize 40 the gap is 160 px,
		// against 40 px in landscape.
		descLp.topMargin = (int) (isPortrait ? 4 * mTextSize : mTextSize);
		centerContainer.addView(tvDesc, descLp);

		methodContainer = new LinearLayout(mContext);
		methodContainer.setOrientation(LinearLayout.VERTICAL);
		methodContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		containerLp.topMargin = (int) (0.5 * mTextSize);
		centerContainer.addView(methodContainer, containerLp);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Returns a new empty list, because this page offers no bottom buttons.
		return new ArrayList<BaseButton>();
	}

	/**
	 * The vertical LinearLayout the retrieval buttons are added to.
	 */
	public LinearLayout getContainer() {
		return methodContainer;
	}
}
