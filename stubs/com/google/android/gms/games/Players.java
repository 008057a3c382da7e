// Stand-in for the Play Games library (see README): the connected player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
	public String a(GoogleApiClient client) {
		return b(client).id;
	}

	public Player b(GoogleApiClient client) {
		return new Player(client.account);
	}
}
