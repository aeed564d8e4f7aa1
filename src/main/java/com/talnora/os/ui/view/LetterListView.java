/*
 * Draws the 26 letters in equal slots down its height and maps the y of a touch back to a slot.
 * While the strip is pressed it tints its background and highlights the touched letter; lifting or
 * cancelling clears both.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

/**
 * The A-Z index strip of the country list. Touching or sliding over it reports the letter under
 * the finger, once per change.
 */
public class LetterListView extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint();
	private int textColor;
	private int chooseColor;

	/**
	 * sign 7 takes the help-center colour for the touched letter, every other value the
	 * phone-login colour, as CountryListView's overlay does.
	 */
	public LetterListView(Context context, int sign) {
		super(context);
		textColor = getResources().getColor(EfunResourceUtil.findColorIdByName(context, "ui_text_country_index"));
		chooseColor = getResources().getColor(EfunResourceUtil.findColorIdByName(context,
				sign == 7 ? "ui_btn_help_center" : "ui_btn_phone_login"));
		paint.setAntiAlias(true);
		paint.setTextSize(EfunUIHelper.getInstance(context).getTextSize() * 0.6f);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each letter gets height / 26, and its baseline sits half a text size below the slot
		// centre. A 520-pixel strip with 12-pixel text draws A at y 16.
		float singleHeight = (float) height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? chooseColor : textColor);
			float y = singleHeight * i + (singleHeight + paint.getTextSize()) / 2;
			canvas.drawText(LETTERS[i], width / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The slot comes from the touch y: y 100 on a 520-pixel strip gives 100 / 520 times 26 =
		// 5, which is letter F.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(Color.parseColor("#20000000"));
			// The range check drops touches dragged well outside the strip. Repeats of the same
			// slot neither call the listener nor redraw.
			if (c != choose && c >= 0 && c < LETTERS.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			// Resetting choose to -1 makes the next touch report its letter, even when it is the
			// same letter as before.
			choose = -1;
			invalidate();
			break;
		}
		// Returning true for every event keeps the move and up events coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
