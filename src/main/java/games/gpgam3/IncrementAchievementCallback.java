/*
 * Fills one JSON object with the request's fields when it is built. On the result it sends that
 * object as NAME_SUCCEEDED for status 0, or hands it with the status code to the plugin's
 * sendStatusError as NAME_FAILED. Subclasses choose only the name and the fields.
 */
package games.gpgam3;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import org.json.JSONObject;

/** Answers a request whose result is its status: NAME_SUCCEEDED or NAME_FAILED, with its fields. */
class IncrementAchievementCallback implements ResultCallback<Result> {
	final GamesPlugin plugin;
	final String name;
	final JSONObject status = new JSONObject();

	IncrementAchievementCallback(GamesPlugin plugin, int steps, int requestId) {
		this(plugin, "INCREMENT_ACHIEVEMENT", "steps", Integer.valueOf(steps), "requestId",
				Integer.valueOf(requestId));
	}

	// fields: each key followed by its value.
	IncrementAchievementCallback(GamesPlugin plugin, String name, Object... fields) {
		this.plugin = plugin;
		this.name = name;
		// Keys sit at even places, so ("steps", 3, "requestId", 1) gives
		// {"steps":3,"requestId":1}.
		for (int i = 0; i < fields.length; i += 2)
			JsonUtils.put(status, (String) fields[i], fields[i + 1]);
	}

	@Override
	public final void onResult(Result result) {
		int statusCode = result.getStatus().getStatusCode();
		if (statusCode == 0)
			plugin.sendJsonEvent(name + "_SUCCEEDED", status);
		else
			plugin.sendStatusError(name + "_FAILED", statusCode, status);
	}
}
