package games.gpgam3;

/** The game's plugin container, which hands itself to each plugin it loads. */
public interface PluginContainer {
	/**
	 * Registers the listener that gets this container's activity lifecycle.
	 */
	void setContainerListener(ContainerCallbacks callbacks);

	/** Receives a plugin's named event with its data, a JSON object or an empty string. */
	void onPluginEvent(String event, String data);
}
