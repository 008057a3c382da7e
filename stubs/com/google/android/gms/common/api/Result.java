// Stand-in for the Play Games library (see README): a call's outcome.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
