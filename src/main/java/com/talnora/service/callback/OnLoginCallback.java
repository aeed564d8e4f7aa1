package com.talnora.service.callback;

import com.talnora.service.login.entity.LoginResultEntity;

/**
 * The answer of a login screen: a logged-in account, or the user backing out.
 */
public interface OnLoginCallback {

    void onSuccess(LoginResultEntity loginResultEntity);

    void onBackPressed();
}
