/*
 * Reports a score as SUBMIT_SCORE_SUCCEEDED or _FAILED, echoing leaderboardId, score and
 * requestId.
 */
package games.gpgam3;

final class SubmitScoreCallback extends IncrementAchievementCallback {
	SubmitScoreCallback(GamesPlugin plugin, String leaderboardId, int score, int requestId) {
		super(plugin, "SUBMIT_SCORE", "leaderboardId", leaderboardId, "score", Integer.valueOf(score),
				"requestId", Integer.valueOf(requestId));
	}
}
