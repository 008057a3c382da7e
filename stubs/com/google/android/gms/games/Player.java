// Stand-in for the Play Games library (see README): a player, known by a Google account.
package com.google.android.gms.games;

public final class Player {
	public final String id;
	private final String name;

	public Player(String account) {
		id = Long.toString(account.hashCode() & 0xffffffffL);
		name = account.split("@")[0];
	}

	public String b() {
		return name;
	}
}
