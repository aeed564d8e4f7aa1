package com.talnora.os.callback;

/**
 * The welcome page's countdown has run out.
 */
public interface WelcomeCallback {
	void onFinish();
}
