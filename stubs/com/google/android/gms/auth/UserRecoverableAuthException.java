// Stand-in for the Play Games library (see README).
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
	public UserRecoverableAuthException(String message) {
		super(message);
	}
}
