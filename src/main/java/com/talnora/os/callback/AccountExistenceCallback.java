package com.talnora.os.callback;

/**
 * checkAccountExistence's answer: true when the name is taken.
 */
public interface AccountExistenceCallback {
	void onSuccess(boolean exist);
}
