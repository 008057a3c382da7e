/*
 * Turns library score, achievement and leaderboard objects into the JSON objects that callbacks
 * put into plugin events, with every key going through put.
 */
package games.gpgam3;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonUtils {
	static void put(JSONObject json, String key, Object value) {
		try {
			// JSONObject.put removes the key for a null value and throws for a non-finite number;
			// the exception is printed and that key is simply left out.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static JSONObject toJson(LeaderboardScore score) {
		JSONObject json = new JSONObject();
		put(json, "playerId", score.player.id);
		put(json, "displayName", score.player.b());
		// rank and score are longs, boxed so that they appear as JSON numbers.
		put(json, "rank", Long.valueOf(score.rank));
		put(json, "score", Long.valueOf(score.score));
		put(json, "scoreTag", score.tag);
		return json;
	}

	static JSONObject toJson(Achievement achievement) {
		JSONObject json = new JSONObject();
		put(json, "achievementId", achievement.id);
		put(json, "name", achievement.name);
		put(json, "state", Integer.valueOf(achievement.state));
		put(json, "currentSteps", Integer.valueOf(achievement.currentSteps));
		put(json, "totalSteps", Integer.valueOf(achievement.totalSteps));
		return json;
	}

	static JSONObject toJson(Leaderboard leaderboard) {
		JSONObject json = new JSONObject();
		put(json, "leaderboardId", leaderboard.id);
		put(json, "name", leaderboard.name);
		return json;
	}
}
