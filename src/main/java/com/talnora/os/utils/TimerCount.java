/*
 * Drives a countdown in one of two modes. It can disable a BaseButton and show the seconds left,
 * or show a colored auto-login message in a TextView and call a WelcomeCallback when it ends. The
 * constructor chosen decides the mode. onTick and onFinish then check which view is set. Every
 * tick stores the milliseconds left, which getCurLeftTime returns.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.callback.WelcomeCallback;
import com.talnora.os.ui.view.base.BaseButton;

/**
 * 定时器，获取验证码
 *
 */
public class TimerCount extends CountDownTimer {
    private Context mContext;
    private BaseButton mButton;
    private TextView countDownTextView;
    private WelcomeCallback welcomeCountDownCallback;
    private ColorStateList originColor;
    //记下当前剩余时间
    private long curLeftTime;

    /**
     * With no view and no callback, ticks only record the remaining time, and onFinish does
     * nothing.
     */
    public TimerCount(long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
    }

    /**
     * The button's text colors are saved before any tick changes them, so onFinish can restore
     * them.
     */
    public TimerCount(long millisInFuture, long countDownInterval, BaseButton button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.mContext = mButton.getContext();
        originColor = mButton.getTv().getTextColors();
    }

    /**
     * Text view mode. The callback receives onFinish when the countdown ends.
     */
    public TimerCount(long millisInFuture, long countDownInterval, TextView countDownTextView,
            WelcomeCallback welcomeCountDownCallback) {
        super(millisInFuture, countDownInterval);
        this.countDownTextView = countDownTextView;
        this.mContext = countDownTextView.getContext();
        this.welcomeCountDownCallback = welcomeCountDownCallback;
    }

    // 自动登录倒计时文字的最后三个字符使用倒计时数字颜色
    @Override
    public void onTick(long millisUntilFinished) {
        Log.i("efun","当前剩余时间："+millisUntilFinished);
        // Saved before any view is updated, so getCurLeftTime works in every mode.
        curLeftTime = millisUntilFinished;
        if (null != countDownTextView) {
            // Whole seconds by integer division. 2999 ms shows as 2.
            long time = millisUntilFinished / 1000;
            String text = String.format(EfunHelper.getString(mContext, "autologin_soon"), time);
            SpannableString spannableString = new SpannableString(text);
            countDownTextView.setTextColor(
                    mContext.getResources()
                    .getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_aulogin_soon")));
            // Assumes the formatted text is at least three characters long. A shorter string makes
            // setSpan throw.
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            mContext.getResources()
                            .getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_countdown_number"))),
                    spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownTextView.setText(spannableString);
        }else if(null != mButton){
            // The button stays disabled for the whole countdown, and its label reads like
            // "label(5)".
            mButton.setEnabled(false);
            String res = EfunHelper.getString(mContext, "btn_get_vercode");
           String leftTime = String.valueOf(millisUntilFinished / 1000);
           mButton.getTv().setText(res + "(" + leftTime + ")");
           mButton.getTv().setTextColor(
                   mContext.getResources().
                   getColor(EfunResourceUtil.findColorIdByName(mContext,"ui_btn_problem")));
        }

    }

    @Override
    public void onFinish() {
        // Button mode wins when a button is set. Otherwise the callback is told the countdown
        // ended.
        if(null != mButton){
            mButton.setEnabled(true);
            mButton.getTv().setText(EfunHelper.getString(mContext, "btn_get_vercode"));
            mButton.getTv().setTextColor(originColor);
        }else if (null != welcomeCountDownCallback) {
            welcomeCountDownCallback.onFinish();
        }

    }

    /**
     * Returns the milliseconds left at the last tick, or 0 before the first tick.
     */
    public long getCurLeftTime() {
        return curLeftTime;
    }
}
