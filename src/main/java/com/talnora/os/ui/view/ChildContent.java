package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The fragment container of PageContainer; fragments are placed in the view with this id.
 */
public class ChildContent extends FrameLayout {
	private int layoutId;

	public ChildContent(Context context, int id) {
		super(context);
		this.layoutId = id;
		setId(id);
	}

	public int getLayoutId() {
		return layoutId;
	}
}
