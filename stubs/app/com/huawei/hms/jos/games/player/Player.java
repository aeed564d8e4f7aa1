package com.huawei.hms.jos.games.player;

/**
 * Stand-in for the HMS games player (see com.talnora.huawei.EfunHmsEntrance): the player id.
 */
public class Player {
	private final String playerId;

	public Player(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerId() {
		return playerId;
	}
}
