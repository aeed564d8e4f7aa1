package com.talnora.oppo;

/**
 * Stand-in for the OPPO module's login callback (see EfunOppoProxy).
 */
public interface OppoLoginCallback {
	void onSuccess(String ssoid, String name, String region);

	void onFailed(String errMsg);
}
