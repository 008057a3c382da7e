/*
 * Checks GamesPlugin's events through ExampleHost's steps. run splits its text on "; " and runs
 * each step, then returns the events joined by newlines and clears them, so each assertion sees
 * only its own steps' events.
 */
package games.gpgam3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesPluginTest {
	/**
	 * The string ends in "; " so further steps can be appended, as in IN + "stop".
	 */
	static final String IN = "account ann@x.org; connect 0 false; ";
	/**
	 * This is the event the tests expect when sign-in fails without a SignInError, whether from a
	 * connect with no account or from a canceled screen.
	 */
	static final String CANCELED = "SIGN_IN_FAILED {\"errorId\":0,\"message\":\"Signin canceled\"}";
	final ExampleHost example = new ExampleHost();

	/** Runs the steps and returns the events they sent, a line each. */
	String run(String steps) throws Exception {
		for (String step : steps.split("; "))
			example.step(step);
		String events = String.join("\n", example.host.events);
		example.host.events.clear();
		return events;
	}

	@Test
	public void connectSignsInSilently() throws Exception {
		assertEquals(CANCELED, run("connect 0 false"));
		assertEquals("SIGN_IN_SUCCEEDED ", run(IN));
	}

	@Test
	public void signInAnswersTheScreensResult() throws Exception {
		assertEquals(CANCELED, run("signIn; result 9001 0"));
		assertEquals(9001, shadowOf(example.host).getNextStartedActivityForResult().requestCode);
		assertEquals("SIGN_IN_FAILED {\"errorId\":10002,\"message\":\"Sign-in failed with error 10002\"}",
				run("signIn; result 9001 10002"));
		// -1 is RESULT_OK, so the helper reconnects and finds the account added in the meantime.
		assertEquals("SIGN_IN_SUCCEEDED ", run("signIn; account ann@x.org; result 9001 -1"));
	}

	@Test
	public void restartReconnectsUntilSignOut() throws Exception {
		run(IN + "stop");
		assertEquals(false, example.step("isSignedIn"));
		// The restart reconnects without sending any event; only signOut stops that.
		assertEquals("", run("restart"));
		assertEquals(true, example.step("isSignedIn"));
		assertEquals("SIGNED_OUT ", run("signOut; stop; restart"));
		assertEquals(false, example.step("isSignedIn"));
	}

	@Test
	public void playerIsTheAccount() throws Exception {
		run(IN);
		// The name is the part of the account before @.
		assertEquals("ann", example.step("fetchPlayerSync"));
		assertEquals(new Player("ann@x.org").id, example.step("getPlayerId"));
	}

	@Test
	public void tokenNeedsSignIn() throws Exception {
		assertEquals("LOAD_AUTH_TOKEN_FAILED {\"errorId\":404,\"message\":\"Not signed in\"}",
				run("requestAuthTokenAsync"));
		assertTrue(run(IN + "requestAuthTokenAsync").matches("(?s).*D \\{\"token\":\"[-0-9a-f]{36}\"}"));
		assertEquals("LOAD_AUTH_TOKEN_FAILED {\"errorId\":2001,\"message\":\"Unknown account ann@x.org\"}",
				run("account bo@x.org; requestAuthTokenAsync"));
	}

	@Test
	public void screensSendDismissedAndReconnectRequiredSignsOut() throws Exception {
		run(IN + "showLeaderboard lb_coins");
		assertEquals(145145235, shadowOf(example.host).getNextStartedActivityForResult().requestCode);
		// Both screens' results send their DISMISSED events in order, and the result code 10001
		// adds SIGNED_OUT.
		assertEquals("ACHIEVEMENTS_VIEW_DISMISSED \nALL_LEADERBOARDS_VIEW_DISMISSED \nSIGNED_OUT ",
				run("result 145145234 0; result 145145236 10001"));
	}

	@Test
	public void scoresKeepEachPlayersBestRanked() throws Exception {
		// The scores are ann 10, bo 30 then 5, and cy 20, so bo keeps his best of 30 and ranks 1,
		// and cy with 20 ranks 2.
		run(IN + "submitScore lb_coins 10 1 t; account bo@x.org; connect 0 false; submitScore lb_coins 30 2 u; "
				+ "submitScore lb_coins 5 3 v; account cy@x.org; connect 0 false; submitScore lb_coins 20 4 w");
		assertTrue(run("loadLeaderboardScores lb_coins 2 0 2 false 5")
				.matches(".*\"bo\",\"rank\":1,\"score\":30,\"scoreTag\":\"u\"},\\{[^}]*\"cy\",\"rank\":2.*"));
		assertTrue(run("loadPlayerScores lb_coins 2 0 1 false 6").endsWith("\"cy\",\"rank\":2,\"score\":20,\"scoreTag\":\"w\"}]}"));
	}

	@Test
	public void leaderboardsComeFromTheService() throws Exception {
		assertTrue(run(IN + "loadLeaderboard lb_coins 1 false").endsWith("{\"leaderboardId\":\"lb_coins\",\"name\":\"Most coins\"}}"));
		assertTrue(run("loadLeaderboardsList 2 false").matches(".*\"lb_high_score\".*\"lb_coins\".*"));
	}

	@Test
	public void achievementStepsAddUpAndUnlockAtTheTotal() throws Exception {
		assertTrue(run(IN + "incrementAchievement ach_collector 3 1").endsWith("_SUCCEEDED {\"steps\":3,\"requestId\":1}"));
		run("setAchievementSteps ach_collector 2 2");
		// Incrementing by 3 and then setting 2 keeps max(3, 2) = 3 of 5, still revealed (1);
		// setting 9 gives min(5, max(3, 9)) = 5, which unlocks it (state 0).
		assertTrue(run("loadAchievements ach_collector 3").endsWith("\"state\":1,\"currentSteps\":3,\"totalSteps\":5}]}"));
		assertTrue(run("setAchievementSteps ach_collector 9 4; loadAchievements ach_collector 5")
				.endsWith("\"state\":0,\"currentSteps\":5,\"totalSteps\":5}]}"));
	}

	@Test
	public void revealShowsAHiddenAchievement() throws Exception {
		assertTrue(run(IN + "revealAchievement ach_secret 1; loadAchievementList 2 false").contains("room\",\"state\":1"));
	}

	@Test
	public void failuresSendTheStatus() throws Exception {
		// Before sign-in, the load fails with status 2.
		assertTrue(run("connect 0 false; loadAchievementList 1 false").contains("{\"requestId\":1,\"errorId\":2,"));
		assertTrue(run(IN + "loadAchievements nope 2").endsWith("\"errorId\":3001,\"message\":\"Unknown achievement Id.\"}"));
		assertEquals("INCREMENT_ACHIEVEMENT_FAILED {\"steps\":1,\"requestId\":3,\"errorId\":3002,"
				+ "\"message\":\"Cannot increment non-incremental achievement.\"}", run("incrementAchievement ach_first_win 1 3"));
		assertTrue(run("loadLeaderboard nope 4 false").contains("\"requestId\":4,\"errorId\":1,"));
	}
}
