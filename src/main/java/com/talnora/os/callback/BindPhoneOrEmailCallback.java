package com.talnora.os.callback;

/**
 * The email and phone bound to an account; each is "" when none is bound.
 */
public interface BindPhoneOrEmailCallback {
	void onSuccess(String email, String phone);
}
