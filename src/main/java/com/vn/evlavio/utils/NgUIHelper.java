/*
 * Shows a result dialog that is centered on screen, cannot be cancelled and is sized from the
 * screen. Its message text is enlarged by 3 units, and its OK view closes the dialog and then
 * forwards the click.
 */
package com.vn.evlavio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.utils.EfunUIHelper;

public class NgUIHelper {

    public static void showResultDialog(Activity activity, String data, View.OnClickListener onClickListener){

        boolean isPor = EfunUIHelper.getInstance(activity).isPortrait();
        double width = EfunUIHelper.getInstance(activity).getPxWidth();
        double height = EfunUIHelper.getInstance(activity).getPxHeight();

        // In portrait the width is 85% of the screen width, e.g. 1080 gives 918. In landscape it
        // comes from the height: 1080 gives (int)918.0 = 918, then 918 × 1.1486 ≈ 1054.4.
        if (isPor) {
            width = (0.85 *width);
        } else {
            width = (int) (0.85 *height);
            width = width*1.1486;
        }

        final Dialog mResultDialog= new Dialog(activity);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        mResultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Android requires window features to be requested before content is added; here the
        // request comes before setContentView further down.
        mResultDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches do not close the dialog, so only the OK view closes it.
        mResultDialog.setCancelable(false);
        mResultDialog.show();

        Window window = mResultDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1.0f;
        // Adds a 40 px margin to the truncated width, e.g. portrait 918 becomes 958 and landscape
        // 1054.4 becomes 1094.
        lp.width =  (int)width + 40;
        window.setAttributes(lp);
        window.setContentView(EfunResourceUtil.findLayoutIdByName(activity, "egn_dialog_pay_result"));
        TextView tvInfo = mResultDialog.findViewById(EfunResourceUtil.findViewIdByName(activity, "tv_egn_pay_result_info"));

        // getTextSize returns pixels, and dividing by density gives a value that
        // setTextSize(float) treats as sp. At the default font scale, 42 px at density 3 gives 14,
        // so the text is set to 17.
        float baseSize = tvInfo.getTextSize();
        float fontSize = 3.0f;
        float deviceRatio = activity.getResources().getDisplayMetrics().density;
        baseSize = baseSize / deviceRatio;
        EfunLogUtil.logD("getFontSize(), Font size is "+baseSize);
        tvInfo.setTextSize(baseSize + fontSize);
        // Empty or null data keeps the text already in the layout.
        if (!TextUtils.isEmpty(data)) {
            tvInfo.setText(""+data);
        }

        View tvOkay = mResultDialog.findViewById(EfunResourceUtil.findViewIdByName(activity, "tv_egn_pay_result_ok"));
        //对按钮添加点击事件
        tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the caller's listener runs, so the listener
                // cannot rely on the dialog still showing.
                mResultDialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        return ;
    }
}
