// Stand-in for the Play Games library (see README): receives a call's outcome.
package com.google.android.gms.common.api;

public interface ResultCallback {
	void onResult(Result result);
}
