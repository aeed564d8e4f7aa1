package com.talnora.sdk.callback;

public interface EfunWebviewCallback {
    /**
     * Runs when the page closes.
     */
    void onFinish();
}
