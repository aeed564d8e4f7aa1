package com.ef.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Stand-in for the Twitter login proxy. The real one logs in through the Twitter kit with the
 * app's API key and secret; this one answers at once, without network, with a numeric user id it
 * keeps for the device.
 */
public class EfTwitterProxy {
	/** The real one configures the Twitter kit with the key and secret; nothing here needs them. */
	public void initial(Context context, String key, String secret) {
	}

	public void loginWithTwitter(Activity activity, TwitterCallback callback) {
		SharedPreferences prefs = activity.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
		long id = prefs.getLong("twitter", 0);
		if (id == 0) {
			id = 1 + (new Random().nextLong() >>> 1) % 999999999999L;
			prefs.edit().putLong("twitter", id).apply();
		}
		callback.success(new User(id));
	}

	/** The real one hands the authorisation page's result to the Twitter kit; this one has none. */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public interface TwitterCallback {
		void success(User user);

		void failure(String message);
	}
}
