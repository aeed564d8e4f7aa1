/*
 * Builds a horizontal, centred row holding an optional image and a bold text label, all sized from
 * the screen width that EfunUIHelper reports and the QUESTION_MARK ratios for the current
 * orientation. The two constructor flags fix the layout once: onlyText drops the background
 * drawable, and the image is added only when both flags are false, in which case the label also
 * gets the ui_btn_problem colour and side margins. setTextColorSign can recolour the label later,
 * and touches shrink the whole row while it is pressed.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基础按钮类
 */
public class BaseButton extends LinearLayout {
	/**
	 * Created only when onlyText and textAndbackground are both false; in every other case it
	 * stays null.
	 */
	private ImageView iv;
	private TextView tv;
	private boolean onlyText;
	private boolean textAndbackground;
	private Context mContext;

	public BaseButton(Context context, boolean onlyText, boolean textAndbackground) {
		super(context);
		this.onlyText = onlyText;
		this.textAndbackground = textAndbackground;

		this.mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		EfunUIHelper instance = EfunUIHelper.getInstance(context);
		int pxWidth = instance.getPxWidth();
		int index;
		boolean isPortrait = instance.isPortrait();
		// index 0 is landscape and 1 is portrait; QUESTION_MARK[index] is a share of the screen
		// width, and QUESTION_MARK[index + 2] turns that width into a height.
		if (isPortrait) {
			index = 1;
		} else {
			index = 0;
		}
		// w also sets the text size (80%) and the margins, so the whole button scales with the
		// screen; e.g. w = 50 gives a 40px label, a 15px image left margin and text margins of 10
		// and 25.
		int w = (int) (pxWidth * Constants.ViewSize.QUESTION_MARK[index]);
		int h = (int) (w * Constants.ViewSize.QUESTION_MARK[index + 2]);
		if (!onlyText) {
			setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_ui_btn_bg"));
		}

		// 需要显示图片
		if (onlyText == false && textAndbackground == false) {
			iv = new ImageView(context);
			LayoutParams lps = new LayoutParams(w, h);
			lps.leftMargin = (int) (w * 0.3);
			addView(iv, lps);
		}

		tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// COMPLEX_UNIT_PX keeps the label tied to the screen-derived w rather than to the user's
		// font scale.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (w * 0.8));
		tv.getPaint().setFakeBoldText(true);

		// The text takes the button's free width: bold text sized to its measure loses its last
		// letter at the clip.
		LayoutParams lps = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

		// Same test as the image branch, so only the icon-and-text layout gets the extra right
		// margin that leaves room after the label.
		if(onlyText == false && textAndbackground == false){
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_btn_problem")));
			//问号标的文字右边需要预留出一点空间，其他文字要居中对齐
			lps.rightMargin = (int)(w*0.5);
			lps.leftMargin = (int)(w*0.2);
		}else{
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_text_help")));
		}
		addView(tv, lps);
	}

	/**
	 * 设置不同页面下文字的颜色
	 * @param sign 页面标识
	 */
	public void setTextColorSign(int sign){
		// Any sign value other than 1, 4 and 7 gets the same ui_btn_problem colour as 10.
		switch (sign) {
		// tv exists for every flag combination, so this can be called at any time after
		// construction; each case only swaps the colour resource.
		case 1:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_phone_login")));
			break;
		case 4:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_efun_login")));
			break;
		case 7://帮助中心
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_help_center")));
			break;
		case 10:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_problem")));
			break;
		default:
			tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_problem")));
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled button gets no scale feedback, but the event still reaches super.
		if(isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setScaleX(0.95f);
				setScaleY(0.95f);
				break;
			case MotionEvent.ACTION_UP:
				setScaleX(1f);
				setScaleY(1f);
				break;
			// Cancel also restores full size, so a gesture taken over by a parent does not leave
			// the button stuck at 95%.
			case MotionEvent.ACTION_CANCEL:
				setScaleX(1f);
				setScaleY(1f);
				break;
			}
		}
		// Passing every event on to the parent class keeps normal press and click handling
		// working.
		return super.onTouchEvent(event);
	}

	/**
	 * Returns null unless the image layout was built.
	 */
	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}

	public boolean isOnlyText() {
		return onlyText;
	}

	/**
	 * Only changes the stored flag; the views were built in the constructor and do not change.
	 */
	public void setOnlyText(boolean onlyText) {
		this.onlyText = onlyText;
	}

	public boolean isTextAndbackground() {
		return textAndbackground;
	}

	public void setTextAndbackground(boolean textAndbackground) {
		this.textAndbackground = textAndbackground;
	}
}
