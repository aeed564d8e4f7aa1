package com.talnora.os.callback;

/**
 * A password changed; passes the new password.
 */
public interface ChangePasswordCallback {
	void onSuccess(String newPassword);
}
