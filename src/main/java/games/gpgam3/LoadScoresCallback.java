/*
 * Receives the result of a leaderboard score load and turns it into an event on the plugin. The
 * request parameters captured at construction are echoed in the payload, so the host can match the
 * reply by requestId. On status 0, each score is converted with JsonUtils.toJson into a "scores"
 * array and LOAD_SCORES_SUCCEEDED is sent. Any other status goes to sendStatusError, which adds
 * errorId and message for LOAD_SCORES_FAILED.
 */
package games.gpgam3;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadScoresCallback implements ResultCallback<Leaderboards.LoadScoresResult> {
	final GamesPlugin plugin;
	final String leaderboardId;
	final int collection;
	final int maxResults;
	final boolean forceReload;
	final int requestId;

	LoadScoresCallback(GamesPlugin plugin, String leaderboardId,
			int collection, int maxResults, boolean forceReload, int requestId) {
		this.plugin = plugin;
		this.leaderboardId = leaderboardId;
		this.collection = collection;
		this.maxResults = maxResults;
		this.forceReload = forceReload;
		this.requestId = requestId;
	}

	@Override
	public final void onResult(Leaderboards.LoadScoresResult result) {
		JSONObject status = new JSONObject();
		JsonUtils.put(status, "leaderboardId", this.leaderboardId);
		JsonUtils.put(status, "collection", Integer.valueOf(this.collection));
		JsonUtils.put(status, "maxResults", Integer.valueOf(this.maxResults));
		JsonUtils.put(status, "forceReload", Boolean.valueOf(this.forceReload));
		JsonUtils.put(status, "requestId", Integer.valueOf(this.requestId));
		int statusCode = result.getStatus().getStatusCode();
		if (statusCode == 0) {
			JSONArray scoresList = new JSONArray();
			for (LeaderboardScore leaderboardScore : result.a())
				scoresList.put(JsonUtils.toJson(leaderboardScore));
			JsonUtils.put(status, "scores", scoresList);
			plugin.sendJsonEvent("LOAD_SCORES_SUCCEEDED", status);
		} else {
			plugin.sendStatusError("LOAD_SCORES_FAILED", statusCode, status);
		}
		// Released on both branches, after the scores have been copied into JSON.
		result.release();
	}
}
