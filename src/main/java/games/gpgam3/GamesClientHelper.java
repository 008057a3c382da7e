/*
 * Keeps one lazily built games client and the state its sign-in calls share: a signed-out flag and
 * the last SignInError. start and signIn both go through connect, which tells the listener the
 * outcome or opens the sign-in screen under RC_SIGN_IN, and onActivityResult finishes that
 * screen's round. Set the client type, options and listener before the first start, signIn or
 * signOut.
 */
package games.gpgam3;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

/** Owns the connection to the games service and tells its listener how sign-in went. */
final class GamesClientHelper {
	static final int RC_SIGN_IN = 9001;
	private final Activity activity;
	private int clientType;
	private Games.GamesOptions options;
	private boolean silentSignIn;
	private PluginListener listener;
	private GoogleApiClient client;
	private SignInError signInError;
	private boolean signedOut;

	GamesClientHelper(Activity activity) {
		this.activity = activity;
	}

	void setClientType(int clientType) {
		this.clientType = clientType;
	}

	void applyDefaultClient() {
		clientType = Games.API;
	}

	void setGamesOptions(Games.GamesOptions options) {
		this.options = options;
	}

	void setSilentSignIn(boolean silentSignIn) {
		this.silentSignIn = silentSignIn;
	}

	void setSignInListener(PluginListener listener) {
		this.listener = listener;
	}

	GoogleApiClient getApiClient() {
		// The client is built once, with the type and options set at that moment, so later calls
		// to the setters leave it unchanged.
		if (client == null)
			client = new GoogleApiClient(activity, clientType, options);
		return client;
	}

	boolean isSignedIn() {
		return getApiClient().isConnected();
	}

	boolean hasSignInError() {
		return signInError != null;
	}

	SignInError getSignInError() {
		return signInError;
	}

	// After a sign-out, only a reauth start connects again.
	void start(Activity activity, boolean reauth) {
		// After signOut, a stop and restart of the activity therefore stays signed out.
		if (signedOut && !reauth)
			return;
		connect(silentSignIn);
	}

	void signIn() {
		connect(false);
	}

	// A failure that needs the user starts the sign-in screen, unless sign-in is silent.
	private void connect(boolean silent) {
		// Each attempt clears the sign-out flag and any earlier error first.
		signedOut = false;
		signInError = null;
		Status status = getApiClient().connect();
		if (status.getStatusCode() == 0)
			listener.onSignInSucceeded();
		else if (!silent && status.hasResolution())
			status.startResolutionForResult(activity, RC_SIGN_IN);
		else
			listener.onSignInFailed();
	}

	void onActivityResult(int requestCode, int resultCode) {
		if (requestCode != RC_SIGN_IN)
			return;
		if (resultCode == Activity.RESULT_OK) {
			connect(false);
			return;
		}
		// A cancel (0) fails with no error; any other code, such as 10002, is first kept as
		// SignInError(10002).
		if (resultCode != Activity.RESULT_CANCELED)
			signInError = new SignInError(resultCode);
		listener.onSignInFailed();
	}

	void signOut() {
		getApiClient().disconnect();
		signedOut = true;
		listener.onSignedOut();
	}

	void onStop() {
		// signedOut stays false here, so the next start connects again.
		getApiClient().disconnect();
	}

	void resetConnection() {
		getApiClient().disconnect();
		signInError = null;
	}
}
