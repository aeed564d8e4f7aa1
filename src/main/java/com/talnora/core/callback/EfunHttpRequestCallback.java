package com.talnora.core.callback;

/**
 * The answer of an EfunHttpRequest, delivered on the main thread.
 */
public interface EfunHttpRequestCallback<T> {

    void onSuccess(T result);

    void onFailed(String msg);

    void onCancelled();
}
