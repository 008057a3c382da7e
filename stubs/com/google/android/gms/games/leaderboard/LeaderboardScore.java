// Stand-in for the Play Games library (see README): a player's best score and its rank.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public final class LeaderboardScore {
	public final long rank;
	public final long score;
	public final String tag;
	public final Player player;

	LeaderboardScore(long rank, long score, String tag, Player player) {
		this.rank = rank;
		this.score = score;
		this.tag = tag;
		this.player = player;
	}
}
