package com.talnora.os.callback;

/**
 * A device account bound to an account or phone; passes the password it was bound with.
 */
public interface BindAccountCallback {
	void onSuccess(String password);
}
