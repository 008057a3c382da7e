package games.gpgam3;

/** Why a sign-in failed: the result code of the sign-in screen. */
final class SignInError {
	/**
	 * GamesClientHelper makes one only for codes other than OK and canceled.
	 */
	final int errorCode;

	SignInError(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "Sign-in failed with error " + errorCode;
	}
}
