package com.talnora.service.login.entity;

/**
 * Whether a third-party (device) account is bound to an account name, and that name.
 */
public class CheckBindBean {

    private boolean bind;
    private String userName;

    public boolean isBind() {
        return bind;
    }

    public String getUserName() {
        return userName;
    }
}
