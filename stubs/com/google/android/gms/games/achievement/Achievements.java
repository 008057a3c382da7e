// Stand-in for the Play Games library (see README): the connected player's achievements.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

public final class Achievements {
	public interface LoadAchievementsResult extends Result {
		List<Achievement> a();
	}

	public interface UpdateAchievementResult extends Result {
	}

	public Intent a(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	/**
	 * forceReload is ignored in this stub, while in the library true bypasses its cached data.
	 */
	public Games.Pending a(GoogleApiClient client, boolean forceReload) {
		return load(client, null);
	}

	public Games.Pending b(GoogleApiClient client, String id) {
		return load(client, id);
	}

	public Games.Pending a(GoogleApiClient client, String id) {
		return update(client, id, -1, 0);
	}

	public Games.Pending a(GoogleApiClient client, String id, int steps) {
		return update(client, id, 1, steps);
	}

	public Games.Pending b(GoogleApiClient client, String id, int steps) {
		return update(client, id, 0, steps);
	}

	private Games.Pending load(GoogleApiClient client, String id) {
		Games.Pending check = Games.check(client);
		if (check.code != 0)
			return check;
		SharedPreferences store = Games.store(client);
		List<Achievement> list = new ArrayList<>();
		for (String[] f : Games.config("achievement")) {
			String key = client.account + "/" + f[1];
			if (id == null || id.equals(f[1]))
				list.add(new Achievement(f[1], f[2], store.getInt(key + "/state",
						f[4].equals("1") ? Achievement.HIDDEN : Achievement.REVEALED),
						store.getInt(key, 0), Integer.parseInt(f[3])));
		}
		return new Games.Pending(id != null && list.isEmpty() ? 3001 : 0, list);
	}

	// mode -1 reveals, 1 adds the steps, 0 raises them to the number given.
	private Games.Pending update(GoogleApiClient client, String id, int mode, int steps) {
		Games.Pending loaded = load(client, id);
		if (loaded.code != 0)
			return loaded;
		Achievement a = (Achievement) loaded.a().get(0);
		String key = client.account + "/" + id;
		SharedPreferences.Editor edit = Games.store(client).edit();
		if (mode < 0) {
			if (a.state == Achievement.HIDDEN)
				edit.putInt(key + "/state", Achievement.REVEALED);
		} else if (a.totalSteps == 0) {
			return new Games.Pending(3002, null);
		} else {
			int now = Math.min(a.totalSteps,
					mode == 1 ? a.currentSteps + steps : Math.max(a.currentSteps, steps));
			edit.putInt(key, now);
			if (now == a.totalSteps)
				edit.putInt(key + "/state", Achievement.UNLOCKED);
		}
		edit.apply();
		return new Games.Pending(0, null);
	}
}
