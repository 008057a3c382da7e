// Stand-in for the Play Games library (see README): signs in the device's Google account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.games.Games;

public final class GoogleApiClient {
	public final Context context;
	public final int apis;
	public String account;

	public GoogleApiClient(Context context, int apis, Games.GamesOptions options) {
		this.context = context;
		this.apis = apis;
	}

	/**
	 * The library's connect returns nothing and reports through callbacks; this stub answers at
	 * once with a Status.
	 */
	public Status connect() {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		if (accounts.length == 0)
			return new Status(4, new Intent("com.google.android.gms.SIGN_IN"));
		account = accounts[0].name;
		return new Status(0, null);
	}

	public void disconnect() {
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}
}
