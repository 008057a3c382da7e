/*
 * Answers a request for all leaderboards. On status 0, each leaderboard of the result becomes
 * {leaderboardId, name} in a "leaderboards" array, sent with requestId as
 * LOAD_LEADERBOARDS_LIST_SUCCEEDED. Otherwise the requestId object and the code go to
 * sendStatusError as LOAD_LEADERBOARDS_LIST_FAILED.
 */
package games.gpgam3;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadLeaderboardsListCallback implements ResultCallback<Leaderboards.LeaderboardMetadataResult> {
	final GamesPlugin plugin;
	final int requestId;

	LoadLeaderboardsListCallback(GamesPlugin plugin, int requestId) {
		this.plugin = plugin;
		this.requestId = requestId;
	}

	@Override
	public final void onResult(Leaderboards.LeaderboardMetadataResult result) {
		JSONObject status = new JSONObject();
		JsonUtils.put(status, "requestId", Integer.valueOf(this.requestId));
		int statusCode = result.getStatus().getStatusCode();
		if (statusCode == 0) {
			JSONArray list = new JSONArray();
			// The array keeps the result's order, and an empty list still succeeds with [].
			for (Leaderboard leaderboard : result.a())
				list.put(JsonUtils.toJson(leaderboard));
			JsonUtils.put(status, "leaderboards", list);
			plugin.sendJsonEvent("LOAD_LEADERBOARDS_LIST_SUCCEEDED", status);
		} else {
			plugin.sendStatusError("LOAD_LEADERBOARDS_LIST_FAILED", statusCode, status);
		}
	}
}
