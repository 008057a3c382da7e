/*
 * Reports a reveal as REVEAL_ACHIEVEMENT_SUCCEEDED or _FAILED, carrying only the requestId.
 */
package games.gpgam3;

final class RevealAchievementCallback extends IncrementAchievementCallback {
	RevealAchievementCallback(GamesPlugin plugin, int requestId) {
		super(plugin, "REVEAL_ACHIEVEMENT", "requestId", Integer.valueOf(requestId));
	}
}
