package com.talnora.os.callback;

/**
 * Whether the device account is bound, and the name it is bound to.
 */
public interface MacHasBindCallback {
	void onSuccess(boolean isBind, String userName);
}
