package com.talnora.wx.entrance;

/**
 * Holds the callback that receives the code of a WeChat login (WXEntryActivity hands it on).
 */
public class EfunWxHelper {

    private static OnCodeCallBack onCodeCallBack;

    public static OnCodeCallBack getOnCodeCallBack() {
        return onCodeCallBack;
    }

    public static void setOnCodeCallBack(OnCodeCallBack callBack) {
        onCodeCallBack = callBack;
    }

    public interface OnCodeCallBack {
        void onCode(String code);
    }
}
