/*
 * Builds a full-screen country picker: a coloured top bar with a back button and a centred title,
 * a ListView whose header lists the "hot" countries for the current SDK language, and a letter
 * index strip drawn over the list's right edge. initData must run before initView, because every
 * size, the resource name and the portrait/landscape choice come from the fields it fills.
 * initView also sets letterWidth before it builds the header, since each hot row uses that width
 * to keep its code text clear of the strip. A separate overlay TextView is added straight to the
 * WindowManager and removed again when this view is detached. The back button, list, strip,
 * overlay and the row-to-code map are exposed through getters so the caller can wire up behaviour.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunHelper;
import com.talnora.os.utils.EfunUIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListView extends LinearLayout {
	/**
	 * Width of the letter index strip in px. It is computed in initView before getHeaderView runs,
	 * because each hot row's code label uses it in its right margin.
	 */
	private int letterWidth;
	// 屏幕高宽，是否是纵向
	protected int mScreenWidth, mScreenHeight;
	protected boolean isPortrait;
	protected EfunUIHelper efunUIHelper;
	// textSize
	public static float mTextSize;
	// 背景资源的宽高比例index
	private int index;

	private ImageView backBtn;
	private ListView lv;

	private String language;
	/**
	 * Passed to LetterListView and used by initOverlay: 7 gives the overlay text the
	 * "ui_btn_help_center" colour, and any other value gives it "ui_btn_phone_login".
	 */
	private int sign;
	private LetterListView letterListView;

	/**
	 * Maps each hot-country row view to its code with the first character removed. getHeaderView
	 * creates a new map on every call.
	 */
	private Map<View, String> viewCodeMap;

	/**
	 * Lives in the window, not in this layout. initOverlay adds it while the view is being
	 * constructed, and the detach listener removes it.
	 */
	private TextView overlay;

	public CountryListView(Context context, int sign) {
		super(context);
		this.sign = sign;
		// The order matters: initView reads mTextSize, index, isPortrait and language, which
		// initData sets.
		initData(context);
		initView(context);
		addOnAttachStateChangeListener(new OnAttachStateChangeListener() {

			@Override
			public void onViewDetachedFromWindow(View view) {
				WindowManager windowManager = (WindowManager) getContext()
						.getSystemService(Context.WINDOW_SERVICE);
				// Pairs with the addView in initOverlay, so the overlay leaves the window together
				// with this screen.
				windowManager.removeView(overlay);
			}

			@Override
			public void onViewAttachedToWindow(View view) {
			}
		});
	}

	private void initView(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);

		// The width is the screen-width fraction at BUTTON_BACK[index], truncated, then multiplied
		// by the ratio at index + 2. For example, 1080 px × 0.05 = 54, and 54 × 1.0 gives a 54 px
		// height.
		int backHeight = (int) ((int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index])
				* Constants.ViewSize.BUTTON_BACK[index + 2]);
		RelativeLayout rlayout = new RelativeLayout(context);
		rlayout.setBackgroundColor(context.getResources().getColor(
				EfunResourceUtil.findColorIdByName(context,
						"ui_text_country_index")));
		this.addView(rlayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		backBtn = new ImageView(context);
		backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context,
				"efun_ui_back_btn"));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, backHeight);
		// Margins scale with the text size. The left one is a full mTextSize, so the button sits
		// inset from the edge.
		rlp.setMargins((int) mTextSize, (int) (0.3 * mTextSize),
				(int) (0.3 * mTextSize), (int) (0.3 * mTextSize));
		rlayout.addView(backBtn, rlp);

		TextView title = new TextView(context);
		title.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(context,
						"ui_text_country_title")));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		title.getPaint().setFakeBoldText(true);
		title.setText(EfunHelper.getString(context, "title_country_list"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlayout.addView(title, layoutParams);

		RelativeLayout listLayout = new RelativeLayout(context);
		this.addView(listLayout,
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));

		letterListView = new LetterListView(context, sign);
		// The strip is 6.2% of the px width in portrait and 6.2% of the px height in landscape.
		// For example, 1080 × 0.062 = 66.96, which truncates to 66 px.
		if (isPortrait) {
			letterWidth = (int) (EfunUIHelper.getInstance(context)
					.getPxWidth() * 0.062);
		} else {
			letterWidth = (int) (EfunUIHelper.getInstance(context)
					.getPxHeight() * 0.062);
		}

		lv = new ListView(context);
		// The hot section becomes the list's first item, so it scrolls away with the rows beneath
		// it.
		lv.addHeaderView(getHeaderView(context));
		lv.setVerticalScrollBarEnabled(false);
		lv.setDivider(null);
		lv.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The list fills listLayout. The letter strip is added after it in the same
		// RelativeLayout, so it draws on top of the list's right edge.
		listLayout.addView(lv, listLp);

		RelativeLayout.LayoutParams letterLp = new RelativeLayout.LayoutParams(
				letterWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The strip is inset from top and bottom by 2 × mTextSize in portrait and 1 × mTextSize in
		// landscape.
		if (isPortrait) {
			letterLp.topMargin = (int) (2 * mTextSize);
			letterLp.bottomMargin = (int) (2 * mTextSize);
		} else {
			letterLp.topMargin = (int) mTextSize;
			letterLp.bottomMargin = (int) mTextSize;
		}
		letterLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		listLayout.addView(letterListView, letterLp);
		// Created last, once mTextSize and sign are known, since its size and colours depend on
		// them.
		initOverlay(context);
	}

	/**
	 * Reads the string array "<language>_hot_country", where each entry is "name=code". It turns
	 * the valid entries into a tag row plus one white row per country (name on the left, code on
	 * the right) and records each row in viewCodeMap.
	 */
	private View getHeaderView(Context context) {
		List<CountryBean> list = new ArrayList<CountryBean>();
		viewCodeMap = new HashMap<View, String>();
		// For example, language "en" looks up the array named "en_hot_country".
		String hotid = language + "_hot_country";
		String[] hotCountry = context.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(context, hotid));
		if (hotCountry != null && hotCountry.length > 0) {
			for (String coun : hotCountry) {
				// "A=+65" splits into ["A", "+65"] and is kept. An entry with no "=", with a
				// second "=", or ending in "=" (split drops the trailing empty piece) does not
				// have length 2 and is skipped.
				String[] data = coun.split("=");
				if (data != null && data.length == 2) {
					CountryBean bean = new CountryBean();
					bean.setCountryName(data[0]);
					bean.setCode(data[1]);
					list.add(bean);
				}

			}
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView tag = new TextView(context);
		tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tag.setBackgroundColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(context,
						"ui_hot_tag_bg_color")));
		tag.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(context,
						"ui_hot_tag_color")));
		tag.setPadding((int) mTextSize, (int) (0.5 * mTextSize),
				(int) (0.5 * mTextSize), (int) (0.5 * mTextSize));
		tag.setText(EfunHelper.getString(context, "hot_country"));
		layout.addView(tag, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Each row is 3 × mTextSize tall, with both labels centred vertically.
		for (int i = 0; i < list.size(); i++) {
			RelativeLayout view = new RelativeLayout(context);
			view.setBackgroundColor(Color.WHITE);
			layout.addView(view, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) (mTextSize * 3)));
			TextView countryView = new TextView(context);
			countryView.setTextColor(Color.BLACK);
			countryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			countryView.setText(list.get(i).getCountryName());
			RelativeLayout.LayoutParams countryLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			countryLp.addRule(RelativeLayout.CENTER_VERTICAL);
			countryLp.leftMargin = (int) mTextSize;
			view.addView(countryView, countryLp);

			TextView codeView = new TextView(context);
			codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			codeView.setTextColor(Color.BLACK);
			codeView.setText(list.get(i).getCode());
			RelativeLayout.LayoutParams codeLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			codeLp.addRule(RelativeLayout.CENTER_VERTICAL);
			codeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The extra letterWidth stops the code from sitting under the letter strip that
			// overlays the list's right side.
			codeLp.rightMargin = (int) (0.5 * mTextSize) + letterWidth;
			view.addView(codeView, codeLp);

			// A divider goes between rows only, never after the last one. Its height is 0.05 ×
			// mTextSize, e.g. 40 px text gives 2 px; below 20 px it truncates to 0.
			if (i != list.size() - 1) {
				View divider = new View(context);
				RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) (0.05 * mTextSize));
				divider.setBackgroundColor(context.getResources().getColor(
						EfunResourceUtil.findColorIdByName(context,
								"ui_country_divide_color")));
				lineLp.leftMargin = (int) mTextSize;
				lineLp.rightMargin = (int) mTextSize;
				lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				view.addView(divider, lineLp);
			}

			// The key is the code trimmed and stripped of its first character, so " +65" is stored
			// as "65".
			viewCodeMap.put(view, list.get(i).getCode().trim().substring(1));

		}

		return layout;
	}

	/**
	 * Creates the floating letter bubble: a square of 4 × mTextSize that starts invisible. It is
	 * not focusable and not touchable, so touches pass through to the list below.
	 */
	private void initOverlay(Context context) {
		overlay = new TextView(context);
		overlay.setGravity(Gravity.CENTER);
		overlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2 * mTextSize);
		overlay.setVisibility(View.INVISIBLE);
		overlay.setBackgroundColor(context.getResources().getColor(
				EfunResourceUtil.findColorIdByName(context,
						"ui_overlay_color")));
		if (sign == 7) {
			overlay.setTextColor(context.getResources().getColor(
					EfunResourceUtil.findColorIdByName(context,
							"ui_btn_help_center")));
		} else {
			overlay.setTextColor(context.getResources().getColor(
					EfunResourceUtil.findColorIdByName(context,
							"ui_btn_phone_login")));
		}
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams((int) (4 * mTextSize),
				(int) (4 * mTextSize),
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	private void initData(Context context) {
		efunUIHelper = EfunUIHelper.getInstance(context);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();

		// Lower-cased before getHeaderView builds the array resource name from it.
		language = EfunResConfiguration.getSDKLanguage(context).toLowerCase();

		// mTextSize is static, so each new instance overwrites the value that every instance
		// reads.
		mTextSize = EfunUIHelper.getInstance(context).getTextSize();

		// Picks column 1 in portrait and 0 in landscape of the Constants.ViewSize arrays; index +
		// 2 then reaches the matching height ratio.
		index = isPortrait ? 1 : 0;

	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public ListView getLv() {
		return lv;
	}

	public LetterListView getLetterListView() {
		return letterListView;
	}

	/**
	 * The overlay starts INVISIBLE, so showing it and setting its letter is left to whoever holds
	 * this reference.
	 */
	public TextView getLetterOverlay() {
		return overlay;
	}

	/**
	 * Filled during construction through initView → getHeaderView, so it is non-null once the
	 * constructor returns, and empty if no hot entry parsed.
	 */
	public Map<View, String> getViewCodeMap() {
		return viewCodeMap;
	}

}
