/*
 * Builds an input box as a RelativeLayout: a single-line, transparent EditText drawn over a
 * background that the sign code picks, with a clear icon pinned to the right. The clear icon
 * starts hidden, and a TextWatcher shows it only while the text is non-empty; tapping it empties
 * the text, which hides it again. The icon's size comes from the screen width and the BUTTON_CLEAR
 * ratios, while its margins and the text size and padding come from the helper's text size. The
 * icon is added first so that the EditText can be placed to its left by id.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 自定义基础输入框类
 */
public class BaseEditText extends RelativeLayout {

	/**
	 * Read only once, in initView, to pick the background drawable.
	 */
	private int sign;
	private EditText editText;
	private ImageView ivClear;
	private float mTextSize;

	private int index;

	public BaseEditText(Context context, int sign) {
		super(context);
		this.sign = sign;
		initView(context);
	}

	private void initView(Context context) {
		EfunUIHelper instance = EfunUIHelper.getInstance(context);
		int pxWidth = instance.getPxWidth();
		int pxHeight = instance.getPxHeight();
		mTextSize = instance.getTextSize();
		boolean isPortrait = instance.isPortrait();
		if (isPortrait) {
			index = 1;
		} else {
			index = 0;
		}

		// Codes 2, 3, 5, 6, 8 and 9 each have their own drawable; any other value falls back to
		// the same phone short background as 3.
		switch (sign) {
		case 3://电话登陆框，登陆、找回页面
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_inputview_phone_short_bg"));
			break;
		case 2:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_inputview_phone_long_bg"));
			break;
		case 6://Efun登陆框，登陆、找回页面
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_inputview_efun_short_bg"));
			break;
		case 5:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_inputview_efun_long_bg"));
			break;
		case 8:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_long_bg"));
			break;
		case 9:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_inputview_help_short_bg"));
			break;
		default:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_inputview_phone_short_bg"));
			break;
		}

		// 清除按钮
		int clearBtnW = (int) (pxWidth * Constants.ViewSize.BUTTON_CLEAR[index]);
		// The height is the width times the orientation's ratio, so the icon keeps its aspect on
		// every screen.
		int clearBtnH = (int) (clearBtnW * Constants.ViewSize.BUTTON_CLEAR[index + 2]);
		ivClear = new ImageView(context);
		// The generated id lets the EditText use a LEFT_OF rule against this icon; without an id
		// that rule could not find it.
		ivClear.setId(View.generateViewId());
		ivClear.setImageResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_clear_btn"));
		LayoutParams lps = new LayoutParams(clearBtnW, clearBtnH);
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 放于最右边
		lps.addRule(RelativeLayout.CENTER_VERTICAL);// 放于垂直居中
		// Margins follow the text size, e.g. a 30px text size gives a 24px right margin and a 9px
		// left margin.
		lps.rightMargin = (int) (mTextSize * 0.8);
		lps.leftMargin = (int) (mTextSize * 0.3);
		addView(ivClear, lps);
		ivClear.setVisibility(View.GONE);

		ivClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the text runs afterTextChanged with length 0, which hides this icon
				// again.
				editText.setText("");
			}
		});

		// 输入框
		editText = new EditText(context);
		editText.setSingleLine();
		editText.setBackgroundColor(Color.TRANSPARENT);
		// Left padding scales with the text size while the right padding is a fixed 15px.
		editText.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
		editText.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_edittext_text_color")));
		editText.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_hint_text_color")));

		lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// MATCH_PARENT is limited by the LEFT_OF rule, so the text area stops where the clear icon
		// begins.
		lps.addRule(RelativeLayout.LEFT_OF, ivClear.getId());// 放于清除按钮的左边
		lps.addRule(RelativeLayout.CENTER_VERTICAL);// 放于垂直居中
		addView(editText, lps);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This also runs when text is set from code, so a prefilled value shows the clear
				// icon straight away.
				if (s.length() > 0) {
					ivClear.setVisibility(View.VISIBLE);
				} else {
					ivClear.setVisibility(View.GONE);
				}
			}
		});
	}

	public ImageView getIvClear() {
		return ivClear;
	}

	public EditText getEditText() {
		return editText;
	}
}
