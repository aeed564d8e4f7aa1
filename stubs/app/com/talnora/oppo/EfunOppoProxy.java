package com.talnora.oppo;

import android.app.Activity;

import com.talnora.signin.StandInIdentity;

import java.util.Locale;

/**
 * Stand-in for the OPPO game-center login proxy. The real one logs in through the OPPO game
 * center and fetches the account's ssoid, name and region; this one answers at once, without
 * network, with an account it keeps for the device (ssoid "oppo_" + a UUID, a name made from it,
 * the device's region).
 */
public class EfunOppoProxy {
	public static void login(Activity activity, OppoLoginCallback callback) {
		String id = StandInIdentity.of(activity, "oppo");
		callback.onSuccess(id, "oppo_user_" + id.substring(5, 13), Locale.getDefault().getCountry());
	}
}
