/*
 * Stacks a square zoomable image above a bold label, both w pixels wide. w comes from the screen
 * width and the BUTTON_EFUN_LOGIN ratio for the current orientation. The label wraps to at most
 * two lines and ends in an ellipsis when the text is longer.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 基础登录按钮类
 * Efun登录
 */
public class BaseLoginButton extends LinearLayout {
	private ImageView img;
	private TextView  tv;

	public BaseLoginButton(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		setOrientation(VERTICAL);
		EfunUIHelper instance = EfunUIHelper.getInstance(context);
		int pxWidth = instance.getPxWidth();
		int w, h;
		int index;
		boolean isPortrait = instance.isPortrait();
		if (isPortrait) {
			index = 1;
		} else {
			index = 0;
		}
		
		w = (int)(pxWidth*Constants.ViewSize.BUTTON_EFUN_LOGIN[index]);
		// The image is square, so no height ratio is read for it.
		h = w;
		img = new ZoomImageView(context);
		LinearLayout.LayoutParams lps = new LayoutParams(w, h);
		addView(img,lps);
		
		tv = new TextView(context);
		tv.setMaxLines(2);//设置最多显示的行数
		tv.setEllipsize(TextUtils.TruncateAt.END);//超过部分用省略号表示
		// The text size is tied to the image width, e.g. w = 200 gives a 38.8px label.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(w*0.194));
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context,"ui_text_efun_login")));
		tv.getPaint().setFakeBoldText(true);
		// Giving the label the same width w as the image makes long text wrap under the image
		// before it is cut off.
		lps = new LinearLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
		addView(tv,lps);
	}

	public ImageView getImg() {
		return img;
	}

	public TextView getTv() {
		return tv;
	}

}
