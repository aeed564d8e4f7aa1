package com.ef.twitter;

/**
 * Stand-in for the Twitter kit's user (see EfTwitterProxy): the user's numeric id.
 */
public class User {
	private final long id;

	User(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}
}
