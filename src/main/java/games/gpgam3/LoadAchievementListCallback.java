/*
 * On status 0, every achievement in the result becomes a JSON object in an "achievements" array
 * beside the requestId. On any other code, the object holding only requestId goes to
 * sendStatusError with that code. The event name defaults to LOAD_ACHIEVEMENT_LIST, and subclasses
 * pass their own through the second constructor.
 */
package games.gpgam3;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import org.json.JSONArray;
import org.json.JSONObject;

/** Answers a request for achievements: NAME_SUCCEEDED with them, or NAME_FAILED. */
class LoadAchievementListCallback implements ResultCallback<Achievements.LoadAchievementsResult> {
	final GamesPlugin plugin;
	final String name;
	final int requestId;

	LoadAchievementListCallback(GamesPlugin plugin, int requestId) {
		this(plugin, "LOAD_ACHIEVEMENT_LIST", requestId);
	}

	LoadAchievementListCallback(GamesPlugin plugin, String name, int requestId) {
		this.plugin = plugin;
		this.name = name;
		this.requestId = requestId;
	}

	@Override
	public final void onResult(Achievements.LoadAchievementsResult result) {
		// A fresh object is made for each result, so every event carries its own requestId.
		JSONObject status = new JSONObject();
		JsonUtils.put(status, "requestId", Integer.valueOf(this.requestId));
		int statusCode = result.getStatus().getStatusCode();
		if (statusCode == 0) {
			JSONArray list = new JSONArray();
			for (Achievement achievement : result.a())
				list.put(JsonUtils.toJson(achievement));
			JsonUtils.put(status, "achievements", list);
			plugin.sendJsonEvent(name + "_SUCCEEDED", status);
		} else {
			plugin.sendStatusError(name + "_FAILED", statusCode, status);
		}
	}
}
