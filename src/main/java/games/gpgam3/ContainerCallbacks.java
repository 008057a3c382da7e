package games.gpgam3;

import android.content.res.Configuration;

/** The container's activity lifecycle, forwarded to its listener. */
public interface ContainerCallbacks {
	void onStarted();

	void onStopped();

	void onRestarted();

	void onResumed();

	void onPaused();

	void onDestroyed();

	void onConfigurationChanged(Configuration configuration);

	/**
	 * Carries only the request and result codes, no result data.
	 */
	void onActivityResult(int requestCode, int resultCode);
}
