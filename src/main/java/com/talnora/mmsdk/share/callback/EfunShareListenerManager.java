/*
 * A process-wide holder for one WeChat share listener, so the activity that receives the WeChat
 * answer finds the listener the sharer set.
 */
package com.talnora.mmsdk.share.callback;

/**
 * Holds the listener of the current WeChat share (WXEntryActivity reports to it).
 */
public class EfunShareListenerManager {

    private static EfunShareListenerManager instance;

    private EfunWechatShareListener efunWechatShareListener;

    private EfunShareListenerManager() {
    }

    public static EfunShareListenerManager getInstance() {
        // Created on first call and reused after.
        if (instance == null) {
            instance = new EfunShareListenerManager();
        }
        return instance;
    }

    public EfunWechatShareListener getEfunWechatShareListener() {
        return efunWechatShareListener;
    }

    /**
     * Replaces any earlier listener; null clears it.
     */
    public void setEfunWechatShareListener(EfunWechatShareListener listener) {
        this.efunWechatShareListener = listener;
    }
}
