package games.gpgam3;

import android.app.Activity;

import org.json.JSONObject;

/** A plugin of the container: it holds the game's activity and sends events to the container. */
public abstract class BasePlugin {
	protected final Activity activity;
	protected final PluginContainer container;

	protected BasePlugin(Activity activity, PluginContainer container) {
		this.activity = activity;
		this.container = container;
	}

	public void sendEvent(String event, String data) {
		container.onPluginEvent(event, data);
	}

	// The same shape as sendStatusError's: errorId and message.
	public void sendError(String event, String message, int code) {
		JSONObject data = new JSONObject();
		JsonUtils.put(data, "errorId", Integer.valueOf(code));
		JsonUtils.put(data, "message", message);
		sendJsonEvent(event, data);
	}

	public void sendJsonEvent(String event, JSONObject data) {
		// The container only takes strings, so the object goes out as its JSON text.
		sendEvent(event, data.toString());
	}
}
