package com.talnora.os.callback;

/**
 * CaptchaAlertDialog's result: the code typed, sent with the retried request.
 */
public interface CaptchaDialogCallback {
	void onSuccess(String code);
}
