/*
 * Draws a horizontal row of a square tick icon followed by a description text, both sized from
 * EfunUIHelper's text size. The only state is the icon's selected flag: a click anywhere on the
 * row flips it, and setSelectorState and getSelectorState set and read that same flag.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

/**
 * A tick box with a description; a click toggles its state.
 */
public class BaseSelector extends LinearLayout {
	/**
	 * Its selected flag is the selector's whole state; no other field mirrors it.
	 */
	private ImageView ivSelector;
	private TextView tvDesc;

	public BaseSelector(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Example: a text size of 40 px gives a 40x40 icon, a 32 px description and a 12 px gap
		// between them.
		float textSize = EfunUIHelper.getInstance(context).getTextSize();

		// The icon is a state list: selected shows the ticked box.
		ivSelector = new ImageView(context);
		ivSelector.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_selector"));
		LayoutParams lps = new LayoutParams((int) textSize, (int) textSize);
		addView(ivSelector, lps);

		tvDesc = new TextView(context);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_text_help")));
		lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lps.leftMargin = (int) (textSize * 0.3);
		addView(tvDesc, lps);

		// The listener sits on the whole row, so tapping the text toggles too.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectorState(!getSelectorState());
			}
		});
	}

	public void setDesc(String desc) {
		tvDesc.setText(desc);
	}

	/**
	 * Setting the state from code changes the icon without running the click listener.
	 */
	public void setSelectorState(boolean state) {
		ivSelector.setSelected(state);
	}

	public boolean getSelectorState() {
		return ivSelector.isSelected();
	}
}
