package com.talnora.wxpay.callback.listener;

/**
 * The outcome of a WeChat Pay order.
 */
public interface EfunWxPayCallback {
    void onSuccess(String result);

    void onFail(String result);
}
