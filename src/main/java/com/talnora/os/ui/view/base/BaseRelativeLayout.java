package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

import java.util.List;

/**
 * The page frame: a centred, orientation-sized container holding centerContainer at the top, a
 * divide line near the bottom and the buttons of getBottomBtnList() below it. initView runs last,
 * inside this constructor, so subclass constructor arguments are not set yet when it runs.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

	protected Context mContext;
	protected EfunUIHelper efunUIHelper;
	protected int mScreenWidth;
	protected int mScreenHeight;
	// 0 landscape, 1 portrait: the column read from Constants.ViewSize
	protected int index;
	protected float mTextSize;
	protected RelativeLayout container;
	protected int containerWidth;
	protected int containerHeight;
	// page content, above the divide line
	protected LinearLayout centerContainer;
	// the bottom buttons sit below it
	protected ImageView divideLine;
	protected boolean isPortrait;

	public BaseRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		efunUIHelper = EfunUIHelper.getInstance(mContext);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();
		index = isPortrait ? 1 : 0;
		// Portrait uses the width and landscape the height, as in BaseLinearLayout.
		mTextSize = (index == 1 ? mScreenWidth : mScreenHeight) * 0.04f;

		setGravity(Gravity.CENTER);

		String[] orientation = new String[] { "landscape", "portrait" };
		container = new RelativeLayout(mContext);
		containerWidth = (int) (mScreenWidth * Constants.ViewSize.BACKGROUND[index]);
		containerHeight = (int) (containerWidth * Constants.ViewSize.BACKGROUND[index + 2]);
		container.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_bg_" + orientation[index]));
		LayoutParams containerLps = new LayoutParams(containerWidth, containerHeight);
		containerLps.addRule(CENTER_IN_PARENT);
		addView(container, containerLps);

		// bottom buttons
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		LinearLayout bottomLayout = new LinearLayout(mContext);
		bottomLayout.setId(View.generateViewId());
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.CENTER);
		List<BaseButton> bottomBtnList = getBottomBtnList();
		int lineWidth = (int) (mScreenWidth * Constants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);
		if (bottomBtnList != null) {
			// The row is kept within the divide line's width.
			if (bottomBtnList.size() * (btnWidth + (int) (mTextSize * 0.5)) > lineWidth) {
				btnWidth = lineWidth / bottomBtnList.size() - (int) (mTextSize * 0.5);
			}
			for (BaseButton btn : bottomBtnList) {
				LinearLayout.LayoutParams btnLps = new LinearLayout.LayoutParams(btnWidth, btnHeight);
				btnLps.leftMargin = (int) (mTextSize * 0.25);
				btnLps.rightMargin = (int) (mTextSize * 0.25);
				bottomLayout.addView(btn, btnLps);
			}
		}
		LayoutParams bottomLps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomLps.addRule(ALIGN_PARENT_BOTTOM);
		bottomLps.addRule(CENTER_HORIZONTAL);
		bottomLps.bottomMargin = (int) (mTextSize * 0.5);
		container.addView(bottomLayout, bottomLps);

		divideLine = new ImageView(mContext);
		divideLine.setId(View.generateViewId());
		divideLine.setScaleType(ImageView.ScaleType.FIT_XY);
		divideLine.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_divide_line_horizontal"));
		LayoutParams lineLps = new LayoutParams(lineWidth, Math.max(1, (int) (mTextSize * 0.1)));
		lineLps.addRule(ABOVE, bottomLayout.getId());
		lineLps.addRule(CENTER_HORIZONTAL);
		lineLps.bottomMargin = (int) (mTextSize * 0.5);
		container.addView(divideLine, lineLps);
		// no line without buttons below it
		divideLine.setVisibility(bottomBtnList == null || bottomBtnList.isEmpty() ? INVISIBLE : VISIBLE);

		centerContainer = new LinearLayout(mContext);
		centerContainer.setOrientation(LinearLayout.VERTICAL);
		centerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		// keeps the content off the frame's rounded border
		centerContainer.setPadding((int) mTextSize, (int) (mTextSize * 0.5), (int) mTextSize, 0);
		LayoutParams centerLps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		centerLps.addRule(ALIGN_PARENT_TOP);
		centerLps.addRule(ABOVE, divideLine.getId());
		container.addView(centerContainer, centerLps);

		initView();
	}

	public abstract void initView();

	/**
	 * The buttons shown below the divide line, left to right.
	 */
	public abstract List<BaseButton> getBottomBtnList();

	/**
	 * The text of name in the SDK language (EfunHelper.getString).
	 */
	public String getString(String name) {
		return EfunHelper.getString(mContext, name);
	}
}
