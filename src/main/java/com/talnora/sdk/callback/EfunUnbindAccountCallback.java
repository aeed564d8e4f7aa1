/*
 * Result of efunUnbindAccount, with the server's login type and alias.
 */
package com.talnora.sdk.callback;

public interface EfunUnbindAccountCallback {
    void onUnbindSuccess(int loginType, String loginAlias);

    void onUnbindFailed(String msg);
}
