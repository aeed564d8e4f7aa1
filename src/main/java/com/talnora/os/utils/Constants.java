package com.talnora.os.utils;

/**
 * 登录界面常量
 */
public class Constants {

    /**
     * Control sizes: {landscape width share, portrait width share, landscape height ratio,
     * portrait height ratio}. A width is the screen width times the share at index (0 landscape,
     * 1 portrait); its height is that width times the ratio at index + 2.
     */
    public static class ViewSize {
        // page frame
        public static final double[] BACKGROUND = {0.55, 0.9, 0.72, 1.3};
        public static final double[] LOGO_INDEX = {0.25, 0.5, 0.35, 0.35};
        public static final double[] DIVIDE_LINE_HORIZONTAL = {0.48, 0.8, 0.01, 0.01};
        // buttons
        public static final double[] BUTTON_BACK = {0.05, 0.1, 0.5, 0.5};
        public static final double[] BUTTON_CLEAR = {0.02, 0.04, 1, 1};
        public static final double[] BUTTON_SHOW_HIDE = {0.025, 0.05, 0.6, 0.6};
        public static final double[] BUTTON_EFUN_LOGIN = {0.08, 0.18, 1, 1};
        public static final double[] BUTTON_FB_LOGIN = {0.04, 0.08, 1, 1};
        public static final double[] BUTTON_PASSWORD_RETRIEVAL = {0.4, 0.75, 0.14, 0.14};
        public static final double[] BUTTON_PROBLEM = {0.2, 0.4, 0.28, 0.25};
        public static final double[] BUTTON_VERCODE = {0.14, 0.28, 0.38, 0.36};
        public static final double[] EDITTEXT_VERCODE = {0.3, 0.55, 0.2, 0.2};
        // icons
        public static final double[] ICON_EMAIL = {0.025, 0.05, 0.75, 0.75};
        public static final double[] ICON_PHONE = {0.02, 0.04, 1.4, 1.4};
        public static final double[] QUESTION_MARK = {0.02, 0.04, 1, 1};
    }
}
