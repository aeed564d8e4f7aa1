/*
 * Carries the login callback, fixed at construction, and an auto-login flag that stays false until
 * setAutoLogin is called.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.service.callback.OnLoginCallback;

public class EfunLoginEntity {
    private OnLoginCallback loginCallback;
    private boolean autoLogin;

    public EfunLoginEntity(OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public OnLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
