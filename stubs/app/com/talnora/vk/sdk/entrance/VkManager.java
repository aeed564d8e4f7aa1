package com.talnora.vk.sdk.entrance;

import android.app.Activity;
import android.content.Intent;

import com.talnora.signin.StandInIdentity;
import com.talnora.vk.sdk.callback.VkLoginCallback;

/**
 * Stand-in for the VK login module. The real one logs in through the VK SDK; this one answers at
 * once, without network, with an identity it keeps for the device ("vk_" + a UUID).
 */
public class VkManager {
	private static VkManager instance;

	public static VkManager getInstance() {
		if (instance == null) {
			instance = new VkManager();
		}
		return instance;
	}

	public void vkLogin(Activity activity, VkLoginCallback callback) {
		callback.loginCallback(StandInIdentity.of(activity, "vk"));
	}

	/** The identity stays the device's; there is no session to end here. */
	public void vkLoginOut() {
	}

	/** The real one hands the authorisation result to the VK SDK; this one has none. */
	public void vkOnActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
