package com.talnora.google;

import android.app.Activity;
import android.content.Intent;

import com.talnora.signin.StandInIdentity;

/**
 * Stand-in for the Google sign-in module. The real one signs in with the device's Google account
 * through Google Play services; this one answers at once, without network, with an identity it
 * keeps for the device ("google_" + a UUID), or with a failure when setNextFails(true) was called.
 */
public class GoogleSignIn {
	private static boolean nextFails;

	private final Activity activity;

	public GoogleSignIn(Activity activity) {
		this.activity = activity;
	}

	/** Makes the next sign-in fail (cancelled by the user). */
	public static void setNextFails(boolean fails) {
		nextFails = fails;
	}

	public void startSignIn(GoogleSignInCallBack callBack) {
		if (nextFails) {
			nextFails = false;
			callBack.failure();
			return;
		}
		// No business id and no avatar here
		callBack.success(StandInIdentity.of(activity, "google"), "", "");
	}

	/** The real one finishes the sign-in from the account picker's result; this one has none. */
	public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/** The identity stays the device's; there is no session to end here. */
	public void signOut() {
	}

	public interface GoogleSignInCallBack {
		void success(String id, String businessId, String headPath);

		void failure();
	}
}
