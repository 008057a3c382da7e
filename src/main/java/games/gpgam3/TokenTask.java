/*
 * Background task that only calls fetchAuthToken; the token reaches the host through events, not a
 * return value.
 */
package games.gpgam3;

import android.os.AsyncTask;

final class TokenTask extends AsyncTask<Void, Integer, Void> {
	private final GamesPlugin plugin;

	@Override
	protected final Void doInBackground(Void... params) {
		this.plugin.fetchAuthToken();
		return null;
	}

	TokenTask(GamesPlugin plugin) {
		this.plugin = plugin;
	}
}
