package com.talnora.os.callback;

/**
 * A third-party sign-in done; its id and token go on to the third-party login.
 */
public interface ThirdRequestCallback {
	void onSuccess(String type, String thirdId, String token, String businessId);
}
