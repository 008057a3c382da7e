/*
 * Reports a step setting as SET_ACHIEVEMENT_STEPS_SUCCEEDED or _FAILED with the steps and
 * requestId, e.g. {"steps":2,"requestId":2}.
 */
package games.gpgam3;

final class SetAchievementStepsCallback extends IncrementAchievementCallback {
	SetAchievementStepsCallback(GamesPlugin plugin, int steps, int requestId) {
		super(plugin, "SET_ACHIEVEMENT_STEPS", "steps", Integer.valueOf(steps), "requestId",
				Integer.valueOf(requestId));
	}
}
