/*
 * Answers a one-leaderboard request. Status 0 sends LOAD_LEADERBOARD_SUCCEEDED with leaderboardId,
 * requestId and the result's leaderboard as {leaderboardId, name}. Any other code passes the two
 * ids and the code to sendStatusError as LOAD_LEADERBOARD_FAILED.
 */
package games.gpgam3;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.json.JSONObject;

final class LoadLeaderboardCallback implements ResultCallback<Leaderboards.LeaderboardMetadataResult> {
	final GamesPlugin plugin;
	final String leaderboardId;
	final int requestId;

	LoadLeaderboardCallback(GamesPlugin plugin, String leaderboardId, int requestId) {
		this.plugin = plugin;
		this.leaderboardId = leaderboardId;
		this.requestId = requestId;
	}

	@Override
	public final void onResult(Leaderboards.LeaderboardMetadataResult result) {
		JSONObject status = new JSONObject();
		JsonUtils.put(status, "leaderboardId", this.leaderboardId);
		JsonUtils.put(status, "requestId", Integer.valueOf(this.requestId));
		int statusCode = result.getStatus().getStatusCode();
		if (statusCode == 0) {
			// Only the first entry of the list is read, so an empty list on success throws here.
			JsonUtils.put(status, "leaderboard", JsonUtils.toJson(result.a().get(0)));
			plugin.sendJsonEvent("LOAD_LEADERBOARD_SUCCEEDED", status);
		} else {
			plugin.sendStatusError("LOAD_LEADERBOARD_FAILED", statusCode, status);
		}
	}
}
