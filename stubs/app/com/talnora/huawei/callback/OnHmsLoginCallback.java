package com.talnora.huawei.callback;

import com.huawei.hms.jos.games.player.Player;

/**
 * Stand-in for the HMS module's login callback (see com.talnora.huawei.EfunHmsEntrance).
 */
public interface OnHmsLoginCallback {
	void onSuccess(Player player);

	void onFailure(String error);
}
