/*
 * Resolves the loading image's drawable id at runtime from its resource name, epd_loading.
 */
package epd.utils;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

public class CommonUtil {

    /**
     * 加载动画的图片资源id
     */
    public static int getLoadingRes(Context context) {
        return EfunResourceUtil.findDrawableIdByName(context, "epd_loading");
    }
}
