package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image with BaseButton's press feedback.
 */
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same press feedback as BaseButton: 95% while pressed, restored on UP and CANCEL.
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setScaleX(0.95f);
				setScaleY(0.95f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setScaleX(1f);
				setScaleY(1f);
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
