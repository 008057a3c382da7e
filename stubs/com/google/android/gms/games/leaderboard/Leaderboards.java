// Stand-in for the Play Games library (see README): each player's best score, higher first;
// time span and collection are not kept apart.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Leaderboards {
	public interface LeaderboardMetadataResult extends Result {
		List<Leaderboard> a();
	}

	public interface LoadScoresResult extends Result {
		List<LeaderboardScore> a();

		void release();
	}

	public interface SubmitScoreResult extends Result {
	}

	public Intent a(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	public Intent a(GoogleApiClient client, String id) {
		return a(client).putExtra("leaderboardId", id);
	}

	/**
	 * The forceReload argument is ignored in this stub and in every overload that takes it, while
	 * in Play Games a true value makes the load skip locally cached data and fetch from the
	 * server.
	 */
	public Games.Pending a(GoogleApiClient client, boolean forceReload) {
		return boards(client, null);
	}

	public Games.Pending a(GoogleApiClient client, String id, boolean forceReload) {
		return boards(client, id);
	}

	/**
	 * The tag is stored as given, with no length or character check, while Play Games limits a
	 * score tag to 64 URI-safe characters.
	 */
	public Games.Pending a(GoogleApiClient client, String id, long score, String tag) {
		Games.Pending found = boards(client, id);
		SharedPreferences store = Games.store(client);
		String key = id + "/" + client.account;
		if (found.code == 0 && score > store.getLong("score/" + key, Long.MIN_VALUE))
			store.edit().putLong("score/" + key, score).putString("tag/" + key, tag).apply();
		return found;
	}

	public Games.Pending a(GoogleApiClient client, String id, int span, int collection,
			int maxResults, boolean forceReload) {
		return scores(client, id, maxResults, false);
	}

	public Games.Pending b(GoogleApiClient client, String id, int span, int collection,
			int maxResults, boolean forceReload) {
		return scores(client, id, maxResults, true);
	}

	private Games.Pending boards(GoogleApiClient client, String id) {
		Games.Pending check = Games.check(client);
		if (check.code != 0)
			return check;
		List<Leaderboard> list = new ArrayList<>();
		for (String[] f : Games.config("leaderboard"))
			if (id == null || id.equals(f[1]))
				list.add(new Leaderboard(f[1], f[2]));
		return new Games.Pending(id != null && list.isEmpty() ? 1 : 0, list);
	}

	private Games.Pending scores(GoogleApiClient client, String id, int maxResults,
			boolean centered) {
		Games.Pending found = boards(client, id);
		if (found.code != 0)
			return found;
		SharedPreferences store = Games.store(client);
		String prefix = "score/" + id + "/";
		List<String> players = new ArrayList<>();
		for (String key : store.getAll().keySet())
			if (key.startsWith(prefix))
				players.add(key.substring(prefix.length()));
		players.sort((x, y) -> Long.compare(store.getLong(prefix + y, 0),
				store.getLong(prefix + x, 0)));
		int from = centered ? players.indexOf(client.account) - maxResults / 2 : 0;
		from = Math.max(0, Math.min(from, players.size() - maxResults));
		List<LeaderboardScore> page = new ArrayList<>();
		for (int i = from; i < Math.min(players.size(), from + maxResults); i++)
			page.add(new LeaderboardScore(i + 1, store.getLong(prefix + players.get(i), 0),
					store.getString("tag/" + id + "/" + players.get(i), null),
					new Player(players.get(i))));
		return new Games.Pending(0, page);
	}
}
