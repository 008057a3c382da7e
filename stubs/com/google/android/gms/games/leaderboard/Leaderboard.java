// Stand-in for the Play Games library (see README).
package com.google.android.gms.games.leaderboard;

public final class Leaderboard {
	public final String id;
	public final String name;

	Leaderboard(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
