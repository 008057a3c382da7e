package games.gpgam3;

/** Told by GamesClientHelper how sign-in went. */
public interface PluginListener {
	void onSignInSucceeded();

	void onSignInFailed();

	/**
	 * Sent after an explicit sign-out, not when the activity stops.
	 */
	void onSignedOut();
}
