package com.talnora.os.uicallback;

/**
 * Callbacks of the login platform's account calls.
 */
public class EfunUICallBack {

	/**
	 * Runs when a logout has cleared the local login state.
	 */
	public interface EfunUiLogoutCallBack {
		void callback();
	}

	/**
	 * Taken by the deprecated account setting calls, which do nothing.
	 */
	public interface EfunUiCancelCallback {
	}
}
