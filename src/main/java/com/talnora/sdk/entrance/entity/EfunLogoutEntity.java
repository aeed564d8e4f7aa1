/*
 * Wraps the single logout listener given at construction; there is no setter, so it cannot be
 * replaced later.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

public class EfunLogoutEntity {
    private EfunLogoutListener logoutListener;

    public EfunLogoutEntity(EfunLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public EfunLogoutListener getLogoutListener() {
        return logoutListener;
    }
}
