// Stand-in for the Play Games library (see README): receives a call's outcome.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
