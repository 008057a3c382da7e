// Stand-in for the Play Games library (see README): one achievement as the player has it.
package com.google.android.gms.games.achievement;

public final class Achievement {
	public static final int UNLOCKED = 0;
	public static final int REVEALED = 1;
	public static final int HIDDEN = 2;
	public final String id;
	public final String name;
	public final int state;
	public final int currentSteps;
	/** 0 for an achievement that is not incremental. */
	public final int totalSteps;

	Achievement(String id, String name, int state, int currentSteps, int totalSteps) {
		this.id = id;
		this.name = name;
		this.state = state;
		this.currentSteps = currentSteps;
		this.totalSteps = totalSteps;
	}
}
