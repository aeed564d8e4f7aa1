package com.talnora.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the OPPO game-center login proxy. The real one logs in through the OPPO game
 * center and fetches the account's ssoid, name and region; this one answers at once, without
 * network, with an account it keeps for the device (ssoid "oppo_" + a UUID, a name made from it,
 * the device's region).
 */
public class EfunOppoProxy {
	public static void login(Activity activity, OppoLoginCallback callback) {
		SharedPreferences prefs = activity.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
		String id = prefs.getString("oppo", null);
		if (id == null) {
			id = "oppo_" + UUID.randomUUID();
			prefs.edit().putString("oppo", id).apply();
		}
		callback.onSuccess(id, "oppo_user_" + id.substring(5, 13), Locale.getDefault().getCountry());
	}
}
