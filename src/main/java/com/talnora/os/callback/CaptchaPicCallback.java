package com.talnora.os.callback;

/**
 * The picture captcha's image bytes.
 */
public interface CaptchaPicCallback {
	void onSuccess(byte[] data);
}
