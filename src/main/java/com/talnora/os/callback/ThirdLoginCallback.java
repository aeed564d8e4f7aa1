/*
 * Signals a third-party login outcome: success, a needed captcha kind, or failure with a message.
 */
package com.talnora.os.callback;

public interface ThirdLoginCallback {
	void onSuccess();
	void onNeedCaptcha();
	void onNeedBehaviorCaptcha(String callbackUrl);
	void onFailed(String msg);
}
