/*
 * Reports a behavior captcha outcome: a session id on success, or a bare failure.
 */
package com.talnora.os.callback;

public interface BehaviorCaptchaCallback {
	void onSuccess(String behaviorSessionId);
	void onFailed();
}
