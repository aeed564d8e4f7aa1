/*
 * Receives a behavior dialog result: a session id, or a bare failure.
 */
package com.talnora.os.callback;

public interface BehaviorDialogCallback {
	void onSuccess(String behaviorSessionId);
	void onFailed();
}
