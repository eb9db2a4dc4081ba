/*
 * Base for the new-customer tests: it starts the stub server before each test and stops it after.
 * It writes the logged-in prefs so the activity acts as user "1". Its static helpers poll the main
 * looper for async results and read the topmost dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Starts the server stand-in and logs the seeded salesman (userid "1") in, as LoginTask leaves the prefs. */
abstract class NcServerTest {
	StubServer server;

	@Before
	public void startServer() {
		server = StandIn.start();
		// commit writes synchronously, so the prefs are in place before the activity under test
		// reads them on create.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("login_user_id", "1").putBoolean("is_logined", true).commit();
	}

	@After
	public void stopServer() {
		server.stop();
		// Clears the server override that a test may set, so the next test talks to the normal
		// server again.
		System.clearProperty("zhangwo.server");
	}

	/** Idles the main looper until the condition holds (the app's AsyncTasks reach the stand-in over HTTP). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 20 ms, about ten seconds. Each round runs queued main-thread work,
		// such as an AsyncTask's onPostExecute, before the condition is checked again.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// If the time runs out, the assertion fails here rather than letting the test go on with
		// stale state.
		assertTrue(condition.getAsBoolean());
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the confirm button of the dialog on top and lets its dismiss listener run. */
	static void confirmDialog() {
		latestDialog().findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the MessageDialog on top, or "" when none shows. */
	static String shownMessage() {
		Dialog dialog = latestDialog();
		// Yields null when there is no dialog, when the dialog is hidden, or when it has no
		// txt_message view, so any of these gives an empty string.
		TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.txt_message);
		return message == null ? "" : message.getText().toString();
	}
}
