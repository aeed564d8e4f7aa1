package com.talnora.os.callback;

/**
 * A verification code sent or checked.
 */
public interface CaptchaCallback {
	void onSuccess();
}
