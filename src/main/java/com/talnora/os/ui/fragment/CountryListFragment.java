/*
 * Shows a country list with a letter index and returns the chosen country code to the fragment
 * that opened it. initDatas parses "name=code" strings from the all_country_list array and records
 * the first list index of each initial letter. initViews and the listeners then use that data. A
 * row click or a click on one of the view's mapped shortcut views sends the code to
 * getTargetFragment().onActivityResult and pops this screen. Touching an index letter scrolls the
 * list and shows a letter overlay, which is hidden 700 ms after the last touch.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.adapter.CountryListAdapter;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.ui.view.CountryListView;
import com.talnora.os.ui.view.LetterListView;
import com.talnora.os.utils.EfunHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择国家
 */
public class CountryListFragment extends BaseFragment {

    private CountryListView countryListView;
    private List<CountryBean> countryBeanList;
    /**
     * Maps each first letter to the index in countryBeanList where that letter's run of names
     * begins.
     */
    private HashMap<String, Integer> alphaIndexer;//存放存在的首字母和与之对应的列表位置
    private String[] sections;
    private Handler handler;
    private OverlayRunnable overlayRunnable;

    @Override
    protected View getContentView() {
        Bundle bundle = getArguments();
        // The sign argument is passed straight to CountryListView.
        int sign = bundle.getInt("sign");
        return new CountryListView(mContext,sign);
    }

    @Override
    protected void initViews() {
        countryListView = (CountryListView) mView;
        countryListView.getLv().setAdapter(new CountryListAdapter(mContext, countryBeanList));
        //隐藏键盘
        EfunHelper.hideSoftKeyboard(mContext, countryListView.getWindowToken());
    }

    @Override
    protected void initDatas() {
        //获取国家列表
        String[] countryNameArr = mContext.getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, "all_country_list"));
        //将数组中的数据以CountryBean的形式存储在List中
        if (countryNameArr != null && countryNameArr.length > 0) {
            countryBeanList = new ArrayList<CountryBean>();
            for (String nameItem : countryNameArr) {
                String[] countryNameAndCode = nameItem.split("=");
                // Entries without exactly one "=" are skipped, so a malformed item never creates a
                // bean with a missing code.
                if (countryNameAndCode != null && countryNameAndCode.length == 2) {
                    CountryBean countryBean = new CountryBean();
                    countryBean.setCountryName(countryNameAndCode[0]);
                    countryBean.setCode(countryNameAndCode[1]);
                    countryBeanList.add(countryBean);
                }
            }
        }
        alphaIndexer = new HashMap<String, Integer>();
        for (int i = 0; i < countryBeanList.size(); i++) {
            //当前首字母
            String currentStr = countryBeanList.get(i).getCountryName().trim().substring(0, 1);
            //上一个首字母，如果不存在为“ ”
            String previousStr = (i - 1) >= 0 ? countryBeanList.get(i - 1).getCountryName().trim().substring(0, 1) : " ";
            // Only the first index of each consecutive run of a letter is kept. For example, names
            // "Aa", "Ab", "Ba" give A→0 and B→2. If a letter appears again after a different
            // letter, the later run overwrites the earlier index.
            if (!previousStr.equals(currentStr)) {
                alphaIndexer.put(currentStr, i);
            }
        }
        handler = new Handler();
        overlayRunnable = new OverlayRunnable();
    }

    @Override
    protected void initListeners() {
        countryListView.getBackBtn().setOnClickListener(this);
        countryListView.getLv().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击了国家
                Intent data = new Intent();
                String code = "0";
                // List positions are one higher than countryBeanList indexes, and row 0 maps to no
                // country and returns code "0".
                if (position >= 1) {
                    // substring(1) drops the first character of the stored code, so an entry
                    // "Name=+44" returns "44".
                    code = countryBeanList.get(position - 1).getCode().trim().substring(1);
                }
                data.putExtra("data", code);//返回国家码
                // Requires a target fragment, which the opener sets through
                // startFragmentForResult.
                getTargetFragment().onActivityResult(100, 101, data);
                finishFragment();
            }
        });
        countryListView.getLetterListView().setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                if (alphaIndexer.get(letter) != null) {
                    int position = alphaIndexer.get(letter);
                    // Adds 1 for the same one-row offset between list positions and
                    // countryBeanList indexes.
                    countryListView.getLv().setSelection(position + 1);
                    countryListView.getLetterOverlay().setText(letter);
                    countryListView.getLetterOverlay().setVisibility(View.VISIBLE);
                    // Removing the pending hide before posting it again restarts the 700 ms delay,
                    // so quick letter changes keep the overlay visible.
                    handler.removeCallbacks(overlayRunnable);
                    handler.postDelayed(overlayRunnable, 700);
                }
            }
        });
        final Map<View, String> viewCodeMap = countryListView.getViewCodeMap();
        Set<View> viewSet = viewCodeMap.keySet();
        for (View view : viewSet) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // These views return their mapped code as it is stored, without the substring
                    // step applied to list rows.
                    data.putExtra("data", viewCodeMap.get(v));//返回国家码
                    getTargetFragment().onActivityResult(100, 101, data);
                    finishFragment();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == countryListView.getBackBtn()) {
            finishFragment();
        }
    }

    /**
     * 隐藏选中的字母
     **/
    private class OverlayRunnable implements Runnable {

        @Override
        public void run() {
            countryListView.getLetterOverlay().setVisibility(View.GONE);
        }

    }
}
