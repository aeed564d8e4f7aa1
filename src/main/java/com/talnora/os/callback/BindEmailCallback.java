package com.talnora.os.callback;

/**
 * An email bound to the account.
 */
public interface BindEmailCallback {
	void onSuccess();
}
