/*
 * Holds the screen size of the last Activity passed to getInstance in one static DisplayMetrics,
 * and derives orientation and a text size from it. It also hands out view ids from a shared
 * counter and checks whether an Activity is still usable. The metrics are refreshed on every
 * getInstance call, so the size getters report the screen as of the last such call.
 */
package com.talnora.os.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.concurrent.atomic.AtomicInteger;

public class EfunUIHelper {
    private static EfunUIHelper efunUIHelper;
    /**
     * Static and filled in place by init, so all callers see the same values.
     */
    private static DisplayMetrics outMetrics;
    /**
     * 适配控件id
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private EfunUIHelper() {
        outMetrics = new DisplayMetrics();
    }

    /**
     * The context is cast to Activity on every call, so passing any other Context throws
     * ClassCastException.
     */
    public static EfunUIHelper getInstance(Context context) {
        if (efunUIHelper == null) {
            efunUIHelper = new EfunUIHelper();
        }
        init((Activity) context);
        return efunUIHelper;
    }

    private static void init(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    }

    /**
     * 生成id
     */
    public static int generateViewId() {
        // A compare-and-set loop, so two threads never receive the same id. The value read is
        // returned, and the next value is stored.
        int result;
        int newValue;
        do {
            result = sNextGeneratedId.get();
            // id保持在0x00FFFFFF以内
            newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
        } while (!sNextGeneratedId.compareAndSet(result, newValue));
        // At 0x00FFFFFF this returns that value and stores 1 as the next one, so 0 is never
        // returned.
        return result;
    }

    /**
     * 获取手机宽，像素px
     */
    public int getPxWidth() {
        return outMetrics.widthPixels;
    }

    /**
     * 获取手机高度，像素px
     */
    public int getPxHeight() {
        return outMetrics.heightPixels;
    }

    /**
     * 是否为竖屏
     */
    public boolean isPortrait() {
        // Height above width gives true and height below width gives false. A square screen gives
        // true. So the result is false only when width exceeds height.
        if ((double) outMetrics.heightPixels / (double) outMetrics.widthPixels > 1)
            return true;
        else if ((double) outMetrics.heightPixels / (double) outMetrics.widthPixels < 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     *  自适应分辨率，横竖屏统一
     */
    public float getTextSize() {
        // Uses 4% of the width in portrait and 4% of the height in landscape. A 1080x1920 portrait
        // screen gives 43.2.
        if(isPortrait()){//竖屏采用宽算字体
            return getPxWidth() * 0.04f;
        }else{//横屏采用高算字体
            return getPxHeight() * 0.04f;
        }

    }

    //判断activity 是否被销毁
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        //4.2 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed is only called on API 17 and up. Below that, only null and finishing are
            // checked.
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

}
