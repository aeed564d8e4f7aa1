/*
 * Builds the country-list rows in code: each row stacks a letter heading over a white fixed-height
 * line that holds the name on the left, the code on the right and a thin divider at the bottom.
 * getView reuses rows through a ViewHolder kept as the view's tag. It shows the heading only when
 * a country's first name character differs from the previous country's, so headings appear once
 * per initial only if the list is grouped that way. All sizes scale from the helper's text size.
 */
package com.talnora.os.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.utils.EfunUIHelper;

import java.util.List;

/**
 * The rows of the country list: name on the left, code on the right, and a letter heading above
 * the first country of each initial. The list is expected grouped by initial.
 */
public class CountryListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CountryBean> list;
	private float mTextSize;
	/**
	 * Width kept free on the right of each row; it is added to the code's right margin so the
	 * letter strip does not cover the code.
	 */
	private int letterWidth;

	public CountryListAdapter(Context context, List<CountryBean> list) {
		this.mContext = context;
		this.list = list;
		EfunUIHelper helper = EfunUIHelper.getInstance(context);
		mTextSize = helper.getTextSize();
		// The letter strip is drawn over the rows' right edge, as in CountryListView.
		letterWidth = (int) ((helper.isPortrait() ? helper.getPxWidth() : helper.getPxHeight()) * 0.062);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row builds its views and stores the holder as its tag; a recycled row gets the
		// holder back from the tag, so each recycled view must have been made by newRow.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = newRow(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CountryBean bean = list.get(position);
		String initial = initial(bean);
		// The first row is compared with a single space. A trimmed initial can never be a space,
		// so the first row always gets a heading. With Albania, Algeria, Belgium, the headings are
		// A, none, B.
		String previous = position > 0 ? initial(list.get(position - 1)) : " ";
		if (initial.equals(previous)) {
			holder.tvLetter.setVisibility(View.GONE);
		} else {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(initial);
		}
		holder.tvName.setText(bean.getCountryName());
		holder.tvCode.setText(bean.getCode());
		return convertView;
	}

	private static String initial(CountryBean bean) {
		// Leading spaces are trimmed so they do not become the initial. The name must hold a
		// non-blank character, because substring(0, 1) of an empty trimmed name throws.
		return bean.getCountryName().trim().substring(0, 1);
	}

	private View newRow(ViewHolder holder) {
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.VERTICAL);

		holder.tvLetter = new TextView(mContext);
		// The heading text is 70% of the row text size.
		holder.tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.7f);
		holder.tvLetter.setBackgroundColor(mContext.getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext, "ui_hot_tag_bg_color")));
		holder.tvLetter.setTextColor(mContext.getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext, "ui_hot_tag_color")));
		holder.tvLetter.setPadding((int) mTextSize, (int) (0.3 * mTextSize), 0, (int) (0.3 * mTextSize));
		row.addView(holder.tvLetter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout item = new RelativeLayout(mContext);
		item.setBackgroundColor(Color.WHITE);
		// The row line is three text sizes tall, so a text size of 30px gives a 90px line.
		row.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mTextSize * 3)));

		holder.tvName = new TextView(mContext);
		holder.tvName.setTextColor(Color.BLACK);
		holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameLp.addRule(RelativeLayout.CENTER_VERTICAL);
		nameLp.leftMargin = (int) mTextSize;
		item.addView(holder.tvName, nameLp);

		holder.tvCode = new TextView(mContext);
		holder.tvCode.setTextColor(Color.BLACK);
		holder.tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		RelativeLayout.LayoutParams codeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		codeLp.addRule(RelativeLayout.CENTER_VERTICAL);
		codeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Half a text size plus the strip width. With a 30px text size and a 67px strip, this is
		// 15 + 67 = 82px.
		codeLp.rightMargin = (int) (0.5 * mTextSize) + letterWidth;
		item.addView(holder.tvCode, codeLp);

		View line = new View(mContext);
		line.setBackgroundColor(mContext.getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext, "ui_country_divide_color")));
		RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Math.max(1, (int) (0.05 * mTextSize)));
		lineLp.leftMargin = (int) mTextSize;
		lineLp.rightMargin = (int) mTextSize;
		lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		item.addView(line, lineLp);
		return row;
	}

	/**
	 * Caches a row's three text views so a recycled row is refilled without rebuilding its views.
	 */
	private static class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvCode;
	}
}
