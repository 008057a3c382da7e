// Stand-in for the Play Games library (see README): a local service. The game is set up in
// games.txt; progress and scores stay in the app's preferences.
package com.google.android.gms.games;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public final class Games {
	public static final int API = 1;
	public static final Achievements g = new Achievements();
	public static final Leaderboards h = new Leaderboards();
	public static final Players m = new Players();

	public static String b(GoogleApiClient client) {
		return client.account;
	}

	public static List<String[]> config(String kind) {
		List<String[]> lines = new ArrayList<>();
		try (Scanner in = new Scanner(Games.class.getResourceAsStream("/games.txt"), "UTF-8")) {
			while (in.hasNextLine()) {
				String[] fields = in.nextLine().split("\\|");
				if (fields[0].equals(kind))
					lines.add(fields);
			}
		}
		return lines;
	}

	public static SharedPreferences store(GoogleApiClient client) {
		return client.context.getSharedPreferences("games", 0);
	}

	// Status 2 unless the client is connected with the games API.
	public static Pending check(GoogleApiClient client) {
		return new Pending(client.isConnected() && (client.apis & API) != 0 ? 0 : 2, null);
	}

	public static final class Pending implements Achievements.LoadAchievementsResult,
			Achievements.UpdateAchievementResult, Leaderboards.LeaderboardMetadataResult,
			Leaderboards.LoadScoresResult, Leaderboards.SubmitScoreResult {
		public final int code;
		private final List list;

		public Pending(int code, List list) {
			this.code = code;
			this.list = list;
		}

		public Status getStatus() {
			return new Status(code, null);
		}

		public List a() {
			return list;
		}

		/** The list is plain memory: there is no data window to free. */
		public void release() {
		}

		public void setResultCallback(ResultCallback callback) {
			callback.onResult(this);
		}
	}

	public static final class GamesOptions {
		public static Builder a() {
			return new Builder();
		}

		public static final class Builder {
			public Builder a(boolean showConnecting) {
				return this;
			}

			public GamesOptions a() {
				return new GamesOptions();
			}
		}
	}
}
