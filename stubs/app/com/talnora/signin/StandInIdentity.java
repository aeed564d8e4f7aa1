package com.talnora.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Part of the sign-in stand-ins (stubs/app): the identity that each of them keeps for the device,
 * in SharedPreferences "signin_standin", under the network's name.
 */
public final class StandInIdentity {

	private StandInIdentity() {
	}

	/** The network's identity on this device (network + "_" + a UUID), made on first use. */
	public static String of(Context context, String network) {
		SharedPreferences prefs = context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
		String id = prefs.getString(network, null);
		if (id == null) {
			id = network + "_" + UUID.randomUUID();
			prefs.edit().putString(network, id).apply();
		}
		return id;
	}
}
