/*
 * Signals a login outcome: success, a normal captcha, or a behavior captcha with its URL.
 */
package com.talnora.os.callback;

public interface LoginCallback {
	void onSuccess();
	void onNeedCaptcha();
	void onNeedBehaviorCaptcha(String callbackUrl);
}
