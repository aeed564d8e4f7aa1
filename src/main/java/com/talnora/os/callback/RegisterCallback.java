/*
 * Signals a registration outcome: the login result on success, or which kind of captcha is needed.
 */
package com.talnora.os.callback;

import com.talnora.service.login.entity.LoginResultEntity;

public interface RegisterCallback {
	void onSuccess(LoginResultEntity entity);
	void onNeedCaptcha();
	void onNeedBehaviorCaptcha(String callbackUrl);
}
