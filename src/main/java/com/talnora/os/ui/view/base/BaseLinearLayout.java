/*
 * Abstract base for full-page layouts. Its constructor reads the screen size, orientation and SDK
 * language, works out shared sizes, adds a centred vertical container with an orientation-specific
 * background, and then calls initView so a subclass can fill container. Because initView runs from
 * this constructor, it runs before a subclass's own field initialisers and constructor body, so
 * anything it uses must not depend on them.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

public abstract class BaseLinearLayout extends LinearLayout {

	protected Context mContext;
	protected EfunUIHelper efunUIHelper;
	protected int mScreenWidth;
	protected int mScreenHeight;
	/* 页面元素*/
	protected int index;// 根据横竖屏获取的数据坐标
	/**
	 * Static and shared by every instance; each new page overwrites it. It is 4% of the width in
	 * portrait and 4% of the height in landscape, e.g. 1080 gives 43.2px.
	 */
	public static float mTextSize;
	// 容器
	protected LinearLayout container;
	// 容器宽度
	protected int containerWidth;
	protected int containerHeight;

	// 语言
	protected String language;
	// 是否为竖屏
	protected boolean isPortrait;


	public BaseLinearLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// UI管理
		efunUIHelper = EfunUIHelper.getInstance(mContext);
		// 获取屏幕宽度
		mScreenWidth = efunUIHelper.getPxWidth();
		// 获取屏幕高度
		mScreenHeight = efunUIHelper.getPxHeight();
		// 是否为竖屏（渠道的横竖屏配置）
		isPortrait = efunUIHelper.isPortrait();

		// Lower-cased so that subclasses can compare the value without worrying about case.
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();

		index = isPortrait ? 1 : 0;
		mTextSize = (index == 1 ? mScreenWidth : mScreenHeight) * 0.04f;

		/* 添加容器 */
		// 容器对齐方式
		setGravity(Gravity.CENTER);

		// Indexed by index, so the background name ends in landscape (0) or portrait (1).
		String[] orientation = new String[] { "landscape", "portrait" };
		container = new LinearLayout(mContext);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(VERTICAL);

		// 根据横竖版来获取容器背景的宽高
		containerWidth = (int)(mScreenWidth * Constants.ViewSize.BACKGROUND[index]);
		// Height is the container width times the orientation's ratio at BACKGROUND[index + 2].
		containerHeight = (int)(containerWidth*Constants.ViewSize.BACKGROUND[index + 2]);
		//容器背景
		container.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_bg_" + orientation[index]));
		//设置布局
		LayoutParams containerLps = new LayoutParams(containerWidth, containerHeight);
		addView(container, containerLps);
		
		// Called last, so container, the sizes and language are all set before the subclass builds
		// its views.
		initView();
	}
	
	public abstract void initView();
	
	/**
	 * 从strings中获取字符资源
	 * 
	 * @param name 资源名
	 * @return 字符串
	 */
	public String getString(String name) {
		// Looks up a string resource by its name through EfunHelper.
		return EfunHelper.getString(mContext, name);
	}

	/**
	 * 从drawable中获取id
	 * 
	 * @param name 资源名
	 * @return 资源id
	 */
	public int getDrawable(String name) {
		// Resolves a drawable's resource id from its name, for use in setBackgroundResource or
		// setImageResource.
		return EfunResourceUtil.findDrawableIdByName(mContext, name);
	}

}
