package com.talnora.mmsdk.share.callback;

/**
 * The outcome of a WeChat share.
 */
public interface EfunWechatShareListener {
    void shareOnSuccess();

    void shareOnFailure();
}
