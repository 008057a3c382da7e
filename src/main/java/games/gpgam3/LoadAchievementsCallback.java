/*
 * Answers like LoadAchievementListCallback, but under LOAD_ACHIEVEMENTS_SUCCEEDED and
 * LOAD_ACHIEVEMENTS_FAILED.
 */
package games.gpgam3;

final class LoadAchievementsCallback extends LoadAchievementListCallback {
	LoadAchievementsCallback(GamesPlugin plugin, int requestId) {
		super(plugin, "LOAD_ACHIEVEMENTS", requestId);
	}
}
