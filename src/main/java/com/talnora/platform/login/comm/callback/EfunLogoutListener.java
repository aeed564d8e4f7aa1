package com.talnora.platform.login.comm.callback;

/**
 * Told once the SDK has finished a logout.
 */
public interface EfunLogoutListener {
    void afterLogout();
}
