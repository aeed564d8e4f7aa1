/*
 * Builds a horizontal retrieval button: a phone or email icon, a thin vertical line, then a bold
 * label that fills the rest of the row. The background depends on orientation (short in portrait,
 * long in landscape) and on sign (4 picks the Efun drawable, any other value the phone one).
 * mTextSize is 4% of the screen width in portrait or of the height in landscape, and it sets the
 * icon margins, the line size and the label size. The icon itself is sized from the screen width
 * and the ICON_PHONE or ICON_EMAIL ratios.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基础密码找回
 */
public class BasePasswordRetrivalButton extends LinearLayout {
	private TextView tv;
	/**
	 * Chooses between the phone and the email icon, and their margins; it is read only in
	 * initView.
	 */
	private boolean isPhone;//是否是电话
	private int index;
	private float mTextSize;
	/**
	 * Only the value 4 changes anything, by picking the Efun background instead of the phone one.
	 */
	private int sign;

	public BasePasswordRetrivalButton(Context context ,boolean isPhone, int sign) {
		super(context);
		this.isPhone = isPhone;
		this.sign = sign;
		initView(context);
	}

	private void initView(Context context){
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		EfunUIHelper instance = EfunUIHelper.getInstance(context);
		int width = instance.getPxWidth();
		int height = instance.getPxHeight();
		boolean isPortrait = instance.isPortrait();

		//根据横竖版本设置字体大小
		if (isPortrait) {
			mTextSize = width * 0.04f;
			index = 1;
			if(sign == 4){//Efun登陆
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_efun_password_retrieval_short_btn"));
			}else{//其他使用电话的背景
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_phone_password_retrieval_short_btn"));
			}
		} else {
			mTextSize = height * 0.04f;
			index = 0;
			if(sign == 4){//Efun登陆
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_efun_password_retrieval_long_btn"));
			}else{//其他使用电话的背景
				setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_phone_password_retrieval_long_btn"));
			}
		}

		int w, h;
		LinearLayout.LayoutParams lps;
		// The phone icon gets wider margins than the email icon: with mTextSize 28.8, 25px on each
		// side against 20px.
		if(isPhone){//根据电话还是邮箱放大图标
			w = (int)(width*Constants.ViewSize.ICON_PHONE[index]);
			h = (int)(w*Constants.ViewSize.ICON_PHONE[index+2]);
			ImageView ivPhone = new ImageView(context);
			ivPhone.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_icon_phone"));
			lps = new LinearLayout.LayoutParams(w, h);
			lps.leftMargin = (int)(mTextSize*0.9);//左边要预留点空间
			lps.rightMargin = (int)(mTextSize*0.9);
			addView(ivPhone,lps);
		}else{
			w = (int)(width*Constants.ViewSize.ICON_EMAIL[index]);
			h = (int)(w*Constants.ViewSize.ICON_EMAIL[index+2]);
			ImageView ivEmail = new ImageView(context);
			ivEmail.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_icon_email"));
			lps = new LinearLayout.LayoutParams(w, h);
			lps.leftMargin = (int)(mTextSize*0.7);
			lps.rightMargin = (int)(mTextSize*0.7);
			addView(ivEmail,lps);
		}

		ImageView divideLine = new ImageView(context);
		divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_divide_line_vertical"));
		// The line is 5% of the text size wide and 1.2 times it tall, e.g. 1px by 34px at 28.8;
		// any text size below 20 makes the width 0.
		lps = new LinearLayout.LayoutParams((int)(mTextSize*0.05), (int)(mTextSize*1.2));
		addView(divideLine,lps);

		tv = new TextView(context);
		tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_edittext_text_color")));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize*0.8));
		tv.setGravity(Gravity.CENTER);
		tv.getPaint().setFakeBoldText(true);
		// MATCH_PARENT takes all the width left after the icon and the line, and the text is
		// centred within it.
		lps = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(tv,lps);
	}

	public TextView getTv() {
		return tv;
	}


	/**
	 * Only replaces the field; the label already added to the layout stays on screen.
	 */
	public void setTv(TextView tv) {
		this.tv = tv;
	}


}
