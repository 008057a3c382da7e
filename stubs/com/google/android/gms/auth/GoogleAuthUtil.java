// Stand-in for the Play Games library (see README): a token for a device account; one that
// has left the device must sign in again.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class GoogleAuthUtil {
	public static String a(Context context, String account, String scope)
			throws IOException, GoogleAuthException {
		for (Account a : AccountManager.get(context).getAccountsByType("com.google"))
			if (a.name.equals(account))
				return UUID.nameUUIDFromBytes((account + " " + scope).getBytes()).toString();
		throw new GoogleAuthException("Unknown account " + account);
	}
}
