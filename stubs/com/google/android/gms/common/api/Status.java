// Stand-in for the Play Games library (see README): a status, 0 for success.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;

public final class Status {
	private final int code;
	private final Intent resolution;

	public Status(int code, Intent resolution) {
		this.code = code;
		this.resolution = resolution;
	}

	public int getStatusCode() {
		return code;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(resolution, requestCode);
	}
}
