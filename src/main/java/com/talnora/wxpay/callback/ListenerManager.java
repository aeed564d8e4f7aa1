/*
 * Keeps one lazily created shared instance that stores the current WeChat Pay callback. Setting a
 * new callback replaces the previous one, and the getter returns null until one is set.
 */
package com.talnora.wxpay.callback;

import com.talnora.wxpay.callback.listener.EfunWxPayCallback;

/**
 * Holds the callback of the current WeChat Pay order (WXPayEntryActivity reports to it).
 */
public class ListenerManager {

    private static ListenerManager instance;

    private EfunWxPayCallback efunWxPayCallback;

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        // Created on the first call only; later calls return the same object.
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public EfunWxPayCallback getEfunWxPayCallback() {
        return efunWxPayCallback;
    }

    public void setEfunWxPayCallback(EfunWxPayCallback callback) {
        this.efunWxPayCallback = callback;
    }
}
