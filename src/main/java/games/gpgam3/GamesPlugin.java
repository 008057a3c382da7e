/*
 * Connects a host plugin container to the Google Play Games client. Host calls start sign-in,
 * achievement, leaderboard and token requests through a GamesClientHelper, and every outcome
 * returns as a named event through sendEvent, sendJsonEvent, sendError or sendStatusError.
 * Asynchronous requests give their result callback this plugin and the caller's requestId, so
 * replies can be matched to requests. The helper reports sign-in changes to onSignInSucceeded,
 * onSignInFailed and onSignedOut, and the signedIn field filters them. SIGN_IN_SUCCEEDED goes out
 * only when signedIn was false, and SIGNED_OUT only when it was true. connect replaces the helper
 * built in the constructor, and the lifecycle callbacks act on whichever helper is current.
 */
package games.gpgam3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.games.Games;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GamesPlugin extends BasePlugin implements PluginListener,
		ContainerCallbacks {
	/**
	 * Maps a status code to readable text and is filled by the static block at the end;
	 * sendStatusError uses "Unknown Error" for any code not in the map.
	 */
	static final HashMap<Integer, String> ERROR_MESSAGES;
	protected GamesClientHelper gamesClient;
	/**
	 * Kept in a field so connect can apply it again to the new helper it creates.
	 */
	protected boolean silentSignIn;
	protected int pendingState = 1;
	/**
	 * Records whether the host was last told it is signed in; it keeps repeated helper callbacks
	 * from producing duplicate SIGN_IN_SUCCEEDED or SIGNED_OUT events.
	 */
	private boolean signedIn = false;
	/**
	 * Saved by connect so onRestarted can pass the same start flag; it stays 0 until connect runs.
	 */
	private int clientType;

	/**
	 * Registers for container lifecycle callbacks and builds a first helper with silent sign-in
	 * and this plugin as listener; this helper is not started here.
	 */
	public GamesPlugin(Activity activity, PluginContainer container) {
		super(activity, container);
		container.setContainerListener(this);
		this.gamesClient = new GamesClientHelper(activity);
		// Silent sign-in is always on after construction.
		this.silentSignIn = true;
		this.gamesClient.setSilentSignIn(true);
		this.gamesClient.setSignInListener(this);
	}

	// Reports a failed request with its status code and a readable message.
	void sendStatusError(String event, int statusCode, JSONObject data) {
		// Example: status 3001 gives errorId 3001 with "Unknown achievement Id.", while an
		// unmapped code such as 12345 gives "Unknown achievement Id." no match and so "Unknown
		// Error".
		String message = ERROR_MESSAGES.get(Integer.valueOf(statusCode));
		if (message == null)
			message = "Unknown Error";

		String jsonResult;
		try {
			// Writes into the caller's object, so request fields already there, such as
			// leaderboardId and requestId, stay in the payload next to errorId and message.
			data.put("errorId", statusCode);
			data.put("message", message);
			jsonResult = data.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// If either put fails, this fixed payload with errorId -1000 replaces the caller's
			// data entirely.
			jsonResult = "{'errorId':-1000,'message':'parse failed'}";
		}
		sendEvent(event, jsonResult);
	}

	/**
	 * Settings on the old helper are lost here, so the listener and silent flag are set again
	 * before start. Type 0 also applies the helper's default client, and any non-zero type starts
	 * with true.
	 */
	public final void connect(int clientType, boolean hideConnecting) {
		this.clientType = clientType;
		this.gamesClient = new GamesClientHelper(activity);
		this.gamesClient.setClientType(clientType);
		if (clientType == 0)
			this.gamesClient.applyDefaultClient();
		// The flag given to the options is the inverse of hideConnecting: passing true means
		// showConnecting=false.
		Games.GamesOptions options = Games.GamesOptions.a().a(!hideConnecting).a();
		Log.d("[MMGGGPlugin]", "Set gOptions showConnecting=" + !hideConnecting);
		this.gamesClient.setGamesOptions(options);
		this.gamesClient.setSilentSignIn(this.silentSignIn);
		this.gamesClient.setSignInListener(this);
		this.gamesClient.start(activity, clientType != 0);
	}

	/**
	 * Blocking call, so it runs from TokenTask off the main thread. Returns null, and sends no
	 * success event, when not signed in or the token request fails.
	 */
	public final String fetchAuthToken() {
		String token;
		// When not signed in, code 404 is reported and no token request is made.
		if (!gamesClient.isSignedIn()) {
			sendError("LOAD_AUTH_TOKEN_FAILED", "Not signed in", 404);
			token = null;
		} else {
			try {
				Log.d("[MMGGGPlugin]", "try get token...oo");
				token = GoogleAuthUtil.a(
						activity,
						Games.b(this.gamesClient.getApiClient()),
						"oauth2: https://www.googleapis.com/auth/games");
			} catch (IOException e) {
				// Each failure returns early so the success event below is skipped; IO failures
				// use code 2000 and auth failures use 2001 with the exception's message.
				sendError("LOAD_AUTH_TOKEN_FAILED", "IO Error", 2000);
				e.printStackTrace();
				return null;
			} catch (GoogleAuthException e) {
				sendError("LOAD_AUTH_TOKEN_FAILED",
						e.getLocalizedMessage(), 2001);
				e.printStackTrace();
				return null;
			}
			Log.d("[MMGGGPlugin]", "Got token");
			// Success payload has the single field "token".
			JSONObject json = new JSONObject();
			JsonUtils.put(json, "token", token);
			sendJsonEvent("LOAD_AUTH_TOKEN_SUCCEEDED", json);
		}
		return token;
	}

	public final String getPlayerId() {
		// Gives an empty string without calling the API when not signed in; fetchPlayerSync
		// follows the same rule.
		return !gamesClient.isSignedIn() ? "" : Games.m.a(gamesClient.getApiClient());
	}

	public final String fetchPlayerSync() {
		String displayName;
		if (!gamesClient.isSignedIn())
			displayName = "";
		else
			displayName = Games.m.b(gamesClient.getApiClient()).b();
		return displayName;
	}

	public final void incrementAchievement(String achievementId, int steps,
			int requestId) {
		// Non-blocking; IncrementAchievementCallback receives steps and requestId so its event can
		// identify the request.
		Games.g.a(gamesClient.getApiClient(), achievementId, steps).setResultCallback(
				new IncrementAchievementCallback(this, steps, requestId));
	}

	public final boolean isSignedIn() {
		return gamesClient.isSignedIn();
	}

	public final void loadAchievementList(int requestId, boolean forceReload) {
		Games.g.a(gamesClient.getApiClient(), forceReload).setResultCallback(
				new LoadAchievementListCallback(this, requestId));
	}

	public final void loadAchievements(String achievementId, int requestId) {
		Games.g.b(gamesClient.getApiClient(), achievementId).setResultCallback(
				new LoadAchievementsCallback(this, requestId));
	}

	public final void loadLeaderboard(String leaderboardId, int requestId,
			boolean forceReload) {
		Games.h.a(this.gamesClient.getApiClient(), leaderboardId, forceReload)
				.setResultCallback(
						new LoadLeaderboardCallback(this, leaderboardId, requestId));
	}

	public final void loadLeaderboardScores(String leaderboardId, int span,
			int collection, int maxResults, boolean forceReload, int requestId) {
		// Shares LoadScoresCallback with loadPlayerScores, so both report as LOAD_SCORES_SUCCEEDED
		// or LOAD_SCORES_FAILED; span is not passed on and so is absent from the event payload.
		Games.h.a(gamesClient.getApiClient(), leaderboardId, span, collection,
				maxResults, forceReload).setResultCallback(
				new LoadScoresCallback(this, leaderboardId, collection, maxResults,
						forceReload, requestId));
	}

	public final void loadLeaderboardsList(int requestId, boolean forceReload) {
		Games.h.a(gamesClient.getApiClient(), forceReload).setResultCallback(
				new LoadLeaderboardsListCallback(this, requestId));
	}

	public final void loadPlayerScores(String leaderboardId, int span,
			int collection, int maxResults, boolean forceReload, int requestId) {
		Games.h.b(gamesClient.getApiClient(), leaderboardId, span, collection,
				maxResults, forceReload).setResultCallback(
				new LoadScoresCallback(this, leaderboardId,
						collection, maxResults, forceReload, requestId));
	}

	public final void onActivityResult(int requestCode, int resultCode) {
		// The helper sees the result first, before the dismissal events and any reset.
		gamesClient.onActivityResult(requestCode, resultCode);
		// Result code 10001 after one of the games screens means the connection must be reset.
		// A 10001 result triggers a reset only when it answers one of the three games screens. The
		// final else clears the flag for any other request.
		boolean reset = resultCode == 10001;
		// These request codes are the ones passed by showAchievements, showLeaderboard and
		// showAllLeaderboards.
		if (requestCode == 145145234) {
			sendEvent("ACHIEVEMENTS_VIEW_DISMISSED", "");
		} else if (requestCode == 145145235) {
			sendEvent("LEADERBOARD_VIEW_DISMISSED", "");
		} else if (requestCode == 145145236) {
			sendEvent("ALL_LEADERBOARDS_VIEW_DISMISSED", "");
		} else {
			reset = false;
		}
		if (reset) {
			Log.d("[MMGGGPlugin]",
					"State change during view display: reset connection.");
			this.gamesClient.resetConnection();
			// SIGNED_OUT is sent only if the host was told it was signed in; signedIn is read back
			// from the helper rather than set to false.
			if (this.signedIn) {
				Log.d("[MMGGGPlugin]", "ICS->LASTSTATE");
				this.signedIn = this.gamesClient.isSignedIn();
				sendEvent("SIGNED_OUT", "");
			} else {
				Log.d("[MMGGGPlugin]", "ICS->NOSTATE");
			}
		}
	}

	public final void onConfigurationChanged(Configuration configuration) {
		Log.d("[MMGGGPlugin]", "CONFIG NOW:" + configuration.orientation);
	}

	public final void onDestroyed() {
		Log.d("[MMGGGPlugin]", "Container.onDestroyed");
	}

	public final void onPaused() {
		Log.d("[MMGGGPlugin]", "Container.onPaused");
	}

	public final void onRestarted() {
		Log.d("[MMGGGPlugin]", "Container.onRestarted");
		// Uses the same flag connect passed: true for any non-zero clientType.
		boolean reauth = this.clientType != 0;
		gamesClient.start(activity, reauth);
	}

	public final void onResumed() {
		Log.d("[MMGGGPlugin]", "Container.onResumed");
	}

	@Override
	public final void onSignInFailed() {
		// An error known to the helper is sent with its own code. Without one, a cancel with code
		// 0 is sent only when not signed in before. Example: signedIn true and no error sends no
		// SIGN_IN_FAILED, only SIGNED_OUT below.
		if (this.gamesClient.hasSignInError()) {
			Log.d("[MMGGGPlugin]", "SIF->hasError");
			SignInError error = this.gamesClient.getSignInError();
			sendError("SIGN_IN_FAILED", error.toString(),
					error.errorCode);
		} else {
			Log.d("[MMGGGPlugin]", "SIF->noError");
			if (this.signedIn) {
				Log.d("[MMGGGPlugin]", "SIF->was signed in before");
			} else {
				sendError("SIGN_IN_FAILED", "Signin canceled", 0);
			}
		}
		if (this.signedIn) {
			Log.d("[MMGGGPlugin]", "SIF->LASTSTATE");
			this.signedIn = this.gamesClient.isSignedIn();
			sendEvent("SIGNED_OUT", "");
		} else {
			Log.d("[MMGGGPlugin]", "SIF->NOSTATE");
		}
		Log.d("[MMGGGPlugin]", "sign in did not complete.");
	}

	@Override
	public final void onSignInSucceeded() {
		// Example: two successes in a row send SIGN_IN_SUCCEEDED once; the second only logs,
		// because signedIn is already true.
		if (!this.signedIn) {
			Log.d("[MMGGGPlugin]", "Signed in!");
			sendEvent("SIGN_IN_SUCCEEDED", "");
		} else {
			Log.d("[MMGGGPlugin]", "[already signed in]");
		}
		this.signedIn = true;
	}

	@Override
	public final void onSignedOut() {
		Log.d("[MMGGGPlugin]", "CB->onSignedOut");
		// Same guard as onSignInFailed, so a sign-out is forwarded only after a success was
		// reported.
		if (this.signedIn) {
			Log.d("[MMGGGPlugin]", "OSO->LASTSTATE");
			this.signedIn = this.gamesClient.isSignedIn();
			sendEvent("SIGNED_OUT", "");
		} else {
			Log.d("[MMGGGPlugin]", "OSO->NOSTATE");
		}
	}

	public final void onStarted() {
		Log.d("[MMGGGPlugin]", "Container.onStarted");
	}

	public final void onStopped() {
		Log.d("[MMGGGPlugin]", "Container.onStopped");
		// Stops the current helper; onRestarted starts it again.
		gamesClient.onStop();
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public final void requestAuthTokenAsync() {
		// Runs fetchAuthToken on an AsyncTask background thread; the token reaches the host only
		// through the LOAD_AUTH_TOKEN events.
		new TokenTask(this).execute();
	}

	public final void revealAchievement(String achievementId, int requestId) {
		Games.g.a(gamesClient.getApiClient(), achievementId).setResultCallback(
				new RevealAchievementCallback(this, requestId));
	}

	public final void setAchievementSteps(String achievementId, int steps,
			int requestId) {
		Games.g.b(gamesClient.getApiClient(), achievementId, steps).setResultCallback(
				new SetAchievementStepsCallback(this, steps, requestId));
	}

	public final void showAchievements() {
		Intent intent = Games.g.a(gamesClient.getApiClient());
		// onActivityResult matches this request code to send ACHIEVEMENTS_VIEW_DISMISSED.
		this.activity.startActivityForResult(intent, 145145234);
	}

	public final void showAllLeaderboards() {
		Intent intent = Games.h.a(gamesClient.getApiClient());
		// Matched in onActivityResult to send ALL_LEADERBOARDS_VIEW_DISMISSED.
		this.activity.startActivityForResult(intent, 145145236);
	}

	public final void showLeaderboard(String leaderboardId) {
		Intent intent = Games.h.a(gamesClient.getApiClient(), leaderboardId);
		// Matched in onActivityResult to send LEADERBOARD_VIEW_DISMISSED.
		this.activity.startActivityForResult(intent, 145145235);
	}

	public final void signIn() {
		gamesClient.signIn();
	}

	public final void signOut() {
		gamesClient.signOut();
	}

	public final void submitScore(String leaderboardId, int score,
			int requestId, String scoreTag) {
		// SubmitScoreCallback gets leaderboardId, score and requestId for its result event.
		Games.h.a(gamesClient.getApiClient(), leaderboardId, score, scoreTag)
				.setResultCallback(
						new SubmitScoreCallback(this, leaderboardId, score,
								requestId));
	}

	static {
		// Keys are matched exactly; 0 is included, so a status of 0 passed to sendStatusError
		// yields the success text rather than "Unknown Error".
		ERROR_MESSAGES = new HashMap<>();
		ERROR_MESSAGES
				.put(Integer.valueOf(3002),
						"Cannot increment non-incremental achievement.");
		ERROR_MESSAGES.put(Integer.valueOf(3001), "Unknown achievement Id.");
		ERROR_MESSAGES
				.put(Integer.valueOf(3003),
						"Indicates that the incremental achievement was also unlocked when the call "
								+ "was made to increment the achievement.");

		ERROR_MESSAGES
				.put(Integer.valueOf(3000),
						"An incremental achievement cannot be unlocked directly, "
								+ "so the call to unlock achievement failed.");

		ERROR_MESSAGES.put(Integer.valueOf(8),
				"The developer has misconfigured their application in some way.");

		ERROR_MESSAGES
				.put(Integer.valueOf(2),
						"The GamesClient is in an inconsistent state and must reconnect to the "
								+ "service to resolve the issue. Further calls to the service using the "
								+ "current connection are unlikely to succeed.");

		ERROR_MESSAGES.put(Integer.valueOf(9),
				"The specified game ID was not recognized by the server.");

		ERROR_MESSAGES.put(Integer.valueOf(1),
				"An unspecified error occurred; "
						+ "no more specific information is available. "
						+ "The device logs may provide additional data.");

		ERROR_MESSAGES.put(Integer.valueOf(14),
				"Was interrupted while waiting for the result.");

		ERROR_MESSAGES
				.put(Integer.valueOf(7002),
						"Constant indicating that real-time room ID provided by the user is not a "
								+ "valid or it is not currently active real-time room.");

		ERROR_MESSAGES.put(Integer.valueOf(7),
				"The game is not licensed to the user. Further calls will return the same code.");

		ERROR_MESSAGES
				.put(Integer.valueOf(6000),
						"The user is not allowed to create a new multiplayer game at this "
								+ "time. This could occur if the user has too many outstanding invitations "
								+ "already.");

		ERROR_MESSAGES
				.put(Integer.valueOf(6001),
						"The user attempted to invite another user who was not authorized to see "
								+ "the game. This can occur if a trusted tester invites a user who is not "
								+ "a trusted tester while the game is unpublished. In this case, the "
								+ "invitations will not be sent.");

		ERROR_MESSAGES
				.put(Integer.valueOf(4),
						"A network error occurred while attempting to retrieve fresh data, and no "
								+ "data was available locally.");

		ERROR_MESSAGES
				.put(Integer.valueOf(5),
						"A network error occurred while attempting to modify data, but the data "
								+ "was successfully modified locally and will be updated on the "
								+ "network the next time the device is able to sync.");

		ERROR_MESSAGES
				.put(Integer.valueOf(6),
						"A network error occurred while attempting to perform an operation that "
								+ "requires network access. The operation may be retried later.");

		ERROR_MESSAGES
				.put(Integer.valueOf(3),
						"A network error occurred while attempting to retrieve fresh data, but some locally "
								+ "cached data was available. The data returned may be stale and/or incomplete.");

		ERROR_MESSAGES.put(Integer.valueOf(0), "The operation was successful.");

		ERROR_MESSAGES.put(Integer.valueOf(7007),
				"Trying to start a join/create operation while another is already in flight.");

		ERROR_MESSAGES.put(Integer.valueOf(7003),
				"Constant indicating that the ID of the participant provided by the user "
						+ "is not currently connected to the client in the real-time room.");

		ERROR_MESSAGES.put(Integer.valueOf(7000),
				"Failed to initialize the network connection for a real-time room.");

		ERROR_MESSAGES
				.put(Integer.valueOf(7005),
						"The room is not currently active. This action cannot be performed on an inactive room.");

		ERROR_MESSAGES
				.put(Integer.valueOf(7001),
						"Failed to send message to the peer participant for a real-time room.");

		ERROR_MESSAGES
				.put(Integer.valueOf(7004),
						"Failed to send message to the peer participant for a real-time room, "
								+ "since the user has not joined the room.");

		ERROR_MESSAGES.put(Integer.valueOf(2000),
				"Some of the batched network operations succeeded.");

		ERROR_MESSAGES.put(Integer.valueOf(2001),
				"All of the request update operations attempted failed.");

		ERROR_MESSAGES.put(Integer.valueOf(15),
				"The operation timed out while awaiting the result.");
	}

}
