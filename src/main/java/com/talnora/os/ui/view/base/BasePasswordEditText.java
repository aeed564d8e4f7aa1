/*
 * Builds a horizontal password box: an EditText that takes the spare width, then a clear icon, a
 * vertical dividing line and a show/hide toggle, in that order. Text starts masked. The toggle
 * uses its own selected state to record whether plain text is shown, and swaps the EditText's
 * transformation method to match. The clear icon appears only while there is text. No background
 * is set until setBackgroundType is called, and isShowPassword hides or shows the divider and
 * toggle together.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 自定义基础密码框类
 */
public class BasePasswordEditText extends LinearLayout {

	/**
	 * The listeners read this field when they fire, so they act on whatever EditText it holds at
	 * that moment.
	 */
	private EditText et ;
	private ImageView clearBtn;//清除按钮
	private ImageView showOrNotBtn;//显示与不显示
	private ImageView dividingLine;//分割线
	private Context mContext;

	public BasePasswordEditText(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}


	/**
	 * Uses the same codes as BaseEditText's sign: 2, 3, 5, 6, 8 and 9 each pick a drawable, and
	 * any other value falls back to the phone short background.
	 */
	public void setBackgroundType(int type){
		switch (type) {
		case 3:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_inputview_phone_short_bg"));
			break;
		case 2:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_inputview_phone_long_bg"));
			break;
		case 6:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_inputview_efun_short_bg"));//Efun登陆框，登陆、找回页面
			break;
		case 5:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_inputview_efun_long_bg"));
			break;
		case 8:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_help_long_bg"));
			break;
		case 9:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_inputview_help_short_bg"));
			break;
		default:
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,"efun_ui_inputview_phone_short_bg"));
			break;
		}
	}

	/**
	 * 点击显示密码的时候显示支持显示与不显示只是一条线和一个图标
	 * @param isShow 是否显示
	 */
	public void isShowPassword(boolean isShow){
		// Only changes what is visible, not whether the text is masked; INVISIBLE keeps the line's
		// space in the row, while GONE removes the toggle's space.
		if(isShow){
			dividingLine.setVisibility(VISIBLE);
			showOrNotBtn.setVisibility(VISIBLE);
		}else{
			dividingLine.setVisibility(INVISIBLE);
			showOrNotBtn.setVisibility(GONE);
		}
	}


	private void init(Context context) {
		EfunUIHelper efunUI = EfunUIHelper.getInstance(context);
		int width = efunUI.getPxWidth();
		int height = efunUI.getPxHeight();
		float defaultTextSize;
		int index;
		boolean isPortrait = efunUI.isPortrait();
		// 4% of the width in portrait or of the height in landscape; e.g. a height of 720 gives
		// 28.8, which makes 25.92px text and 17px left padding.
		if (isPortrait) {
			defaultTextSize = width * 0.04f;
			index = 1;
		} else {
			defaultTextSize = height * 0.04f;
			index = 0;
		}

		et = new EditText(context);
		et.setSingleLine();
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Setting a password input type switches the typeface to monospace, so the default
		// typeface is restored afterwards.
		et.setTypeface(Typeface.DEFAULT);
		et.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码点
		et.setHintTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_hint_text_color")));
		et.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_edittext_text_color")));
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize*0.9f);
		et.setPadding((int)(defaultTextSize*0.6), 0, 15, 0);
		et.setBackgroundColor(Color.TRANSPARENT);
		// Weight 1 lets the field shrink to whatever width the fixed-size icons added after it
		// leave.
		LinearLayout.LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		addView(et, lps);

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// clearBtn is assigned further down in init; this only runs on later text changes,
				// by which time it exists.
				if (s.length() > 0) {
					clearBtn.setVisibility(View.VISIBLE);
				} else {
					clearBtn.setVisibility(View.GONE);
				}
			}
		});


		int pxWidth, w, h;
		int w1, h1;
		pxWidth = width;//clearBtn和showOrNotBtn使用宽一个宽度高使用clearBtn高不然可能会变形

		//清除图标
		clearBtn = new ImageView(context);
		clearBtn.setContentDescription("clearBtn");
		clearBtn.setId(View.generateViewId());
		clearBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context,"efun_ui_clear_btn"));
		// Icon widths come from the screen width in both orientations, even though the text size
		// uses the height in landscape.
		w = (int)(pxWidth*Constants.ViewSize.BUTTON_CLEAR[index]);
		h = (int)(w*Constants.ViewSize.BUTTON_CLEAR[index+2]);
		lps = new LinearLayout.LayoutParams(w, h);
		lps.gravity = Gravity.CENTER_VERTICAL;
		// These margins are fixed pixel values and do not scale with the screen.
		lps.setMargins(10, 0, 10, 0);
		addView(clearBtn, lps);
		// Hidden until the watcher sees some text.
		clearBtn.setVisibility(GONE);

		clearBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the text runs the watcher with length 0, which hides this icon again.
				et.setText("");
			}
		});


		//分割线
		dividingLine = new ImageView(context);
		dividingLine.setContentDescription("dividingLine");
		dividingLine.setId(View.generateViewId());
		dividingLine.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
		// A 5px-wide line that is 1.5 times the text size tall, e.g. 43px for a 28.8 text size.
		lps = new LinearLayout.LayoutParams(5, (int)(defaultTextSize*1.5f));
		lps.setMargins(10, 0, 10, 0);
		lps.gravity = Gravity.CENTER_VERTICAL;
		addView(dividingLine, lps);


		//显示与隐藏密码图标
		showOrNotBtn = new ImageView(context);
		showOrNotBtn.setContentDescription("showOrNotBtn");
		showOrNotBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_show_hide_btn"));
		w1 = (int)(pxWidth*Constants.ViewSize.BUTTON_SHOW_HIDE[index]);
		h1 = (int)(w1*Constants.ViewSize.BUTTON_SHOW_HIDE[index + 2]);
		lps = new LinearLayout.LayoutParams(w1, h1);
		lps.gravity = Gravity.CENTER_VERTICAL;
		// The 20px right margin keeps the toggle away from the box's right edge.
		lps.setMargins(0, 0, 20, 0);
		showOrNotBtn.setId(View.generateViewId());
		addView(showOrNotBtn, lps);

		showOrNotBtn.setOnClickListener(new OnClickListener() {

			//切换显示或是隐藏
			@Override
			public void onClick(View v) {
				// The toggle starts unselected while the text is masked. The first click shows
				// plain text and selects the toggle; the next click masks the text again and
				// clears the selection.
				boolean isPasswordShow = showOrNotBtn.isSelected();
				if (isPasswordShow) {
					et.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置隐藏
				} else {
					et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置显示
				}
				//更变选中状态
				showOrNotBtn.setSelected(!isPasswordShow);
			}
		});
	}

	public EditText getEt() {
		return et;
	}
	/**
	 * Only replaces the field; the EditText added to the layout stays on screen, and the watcher
	 * stays attached to it.
	 */
	public void setEt(EditText et) {
		this.et = et;
	}
	public ImageView getClearBtn() {
		return clearBtn;
	}
	/**
	 * The watcher and the clear listener then work with the new view, but it is not added to the
	 * layout.
	 */
	public void setClearBtn(ImageView clearBtn) {
		this.clearBtn = clearBtn;
	}
	public ImageView getShowOrNotBtn() {
		return showOrNotBtn;
	}
	/**
	 * The click listener stays on the view that was added to the layout; this only changes what
	 * the getter returns.
	 */
	public void setShowOrNotBtn(ImageView showOrNotBtn) {
		this.showOrNotBtn = showOrNotBtn;
	}

}
