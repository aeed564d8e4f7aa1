package com.talnora.os.bean;

/**
 * The account name the device account is bound to.
 */
public class MacBindInfo {

	private String userName;
	private boolean hasBound;

	public MacBindInfo(String userName, boolean hasBound) {
		this.userName = userName;
		this.hasBound = hasBound;
	}

	public boolean isHasBound() {
		return hasBound;
	}
}
