package com.talnora.os.callback;

/**
 * A password reset by a verification code; passes the new password.
 */
public interface ResetPasswordCallback {
	void onSuccess(String newPassword);
}
