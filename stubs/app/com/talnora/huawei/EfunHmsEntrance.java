package com.talnora.huawei;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.games.player.Player;
import com.talnora.huawei.callback.OnHmsLoginCallback;
import com.talnora.signin.StandInIdentity;

/**
 * Stand-in for the HMS (Huawei games) login module. The real one signs in with the Huawei ID and
 * fetches the games player; this one answers at once, without network, with a player id it keeps
 * for the device ("hms_" + a UUID).
 */
public class EfunHmsEntrance {
	public static void login(Activity activity, OnHmsLoginCallback callback) {
		callback.onSuccess(new Player(StandInIdentity.of(activity, "hms")));
	}

	/** The real one finishes the sign-in from the Huawei ID page's result; this one has none. */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
