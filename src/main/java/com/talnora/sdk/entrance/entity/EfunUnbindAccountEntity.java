/*
 * Wraps the callback of an account-unbind request, its only field, which the constructor sets and
 * the getter returns unchanged.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunUnbindAccountCallback;

public class EfunUnbindAccountEntity {
    private EfunUnbindAccountCallback callback;

    public EfunUnbindAccountEntity(EfunUnbindAccountCallback callback) {
        this.callback = callback;
    }

    public EfunUnbindAccountCallback getCallback() {
        return callback;
    }
}
