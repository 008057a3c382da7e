// The start (see README): a stand-in for the game's container, run on the file -Dsteps names.
package games.gpgam3;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each instance makes one host on its first step and keeps it for all later steps. run feeds it
 * the lines of the file named by the steps property, skipping blank lines and lines that start
 * with #.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
	/** The game's activity as container; it prints each event and each screen started. */
	public static class Host extends Activity implements PluginContainer {
		/**
		 * The list is thread-safe because an Async call may add its event from another thread
		 * while call polls the size.
		 */
		final List<String> events = new CopyOnWriteArrayList<>();
		/**
		 * The lifecycle methods below call it with no null check, so it must be set before onStart
		 * runs.
		 */
		ContainerCallbacks callbacks;
		GamesPlugin plugin;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			plugin = new GamesPlugin(this, this);
		}

		public void setContainerListener(ContainerCallbacks callbacks) {
			this.callbacks = callbacks;
		}

		public void onPluginEvent(String event, String data) {
			// Events are kept as "EVENT data", so empty data leaves a trailing space, as in
			// "SIGN_IN_SUCCEEDED ".
			events.add(event + " " + data);
			System.out.println("event " + event + " " + data);
		}

		@Override
		public void startActivityForResult(Intent intent, int requestCode) {
			System.out.println("screen " + intent.getAction() + " for result " + requestCode);
			// Passing the call on lets Robolectric record the intent, which tests read back with
			// getNextStartedActivityForResult.
			super.startActivityForResult(intent, requestCode);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only the two codes reach the listener; the result intent is dropped.
			callbacks.onActivityResult(requestCode, resultCode);
		}

		@Override
		protected void onStart() {
			super.onStart();
			callbacks.onStarted();
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			callbacks.onRestarted();
		}

		@Override
		protected void onResume() {
			super.onResume();
			callbacks.onResumed();
		}

		@Override
		protected void onPause() {
			super.onPause();
			callbacks.onPaused();
		}

		@Override
		protected void onStop() {
			super.onStop();
			callbacks.onStopped();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			callbacks.onDestroyed();
		}
	}

	ActivityController<Host> controller;
	Host host;

	@Test
	public void run() throws Exception {
		for (String line : Files.readAllLines(Paths.get(System.getProperty("steps"))))
			if (!line.isBlank() && !line.startsWith("#"))
				step(line);
	}

	/** Runs a line of the steps file; returns what a plugin call returned. */
	Object step(String line) throws Exception {
		if (host == null)
			host = (controller = Robolectric.buildActivity(Host.class).setup()).get();
		System.out.println("> " + line);
		String[] words = line.trim().split(" +");
		Object returned = null;
		if (words[0].equals("account")) {
			AccountManager accounts = AccountManager.get(host);
			for (Account account : accounts.getAccountsByType("com.google"))
				accounts.removeAccountExplicitly(account);
			accounts.addAccountExplicitly(new Account(words[1], "com.google"), null, null);
		} else if (words[0].equals("result")) {
			host.onActivityResult(Integer.parseInt(words[1]), Integer.parseInt(words[2]), null);
		} else if (words[0].equals("stop")) {
			controller.pause().stop();
		} else if (words[0].equals("restart")) {
			controller.restart().resume();
		} else {
			returned = call(words);
		}
		// Running the main looper's pending tasks lets posted work finish before the next step.
		shadowOf(Looper.getMainLooper()).idle();
		return returned;
	}

	private Object call(String[] words) throws Exception {
		// Picks the first public method with the step's name and argument count, then converts
		// each word to int, boolean or String by parameter type. If the types are String, int and
		// boolean, "loadLeaderboard lb_coins 1 false" calls it with ("lb_coins", 1, false).
		for (Method method : GamesPlugin.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(words[0]) || types.length != words.length - 1)
				continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < args.length; i++)
				args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1])
						: types[i] == boolean.class ? Boolean.valueOf(words[i + 1]) : words[i + 1];
			int before = host.events.size();
			Object returned = method.invoke(host.plugin, args);
			// An async call answers from another thread: wait for its event.
			for (int i = 0; i < 500 && words[0].endsWith("Async") && host.events.size() == before; i++)
				Thread.sleep(10);
			if (method.getReturnType() != void.class)
				System.out.println("returned " + returned);
			return returned;
		}
		throw new IllegalArgumentException("No such call: " + words[0]);
	}
}
