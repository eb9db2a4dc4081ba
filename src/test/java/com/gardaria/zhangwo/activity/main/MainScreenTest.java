/*
 * Covers start-up, login and the main screen's drawer against the stub server. Most tests first
 * write a login into default preferences with storeUser. They then build the activity under test
 * and idle the main looper so posted work runs. Timed steps such as the splash delay are crossed
 * with idleFor. Started activities and services are read back from the shadows. The drawer test
 * loads a head image the server provides, and the logout test runs LogoutService by hand to check
 * its effect on the server.
 */
package com.gardaria.zhangwo.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.activity.customerpool.AboutProductSmActivity;
import com.gardaria.zhangwo.activity.customerpool.ContactGroupSmActivity;
import com.gardaria.zhangwo.activity.customerpool.ContactUsSmActivity;
import com.gardaria.zhangwo.activity.customerpool.HelpSmActivity;
import com.gardaria.zhangwo.activity.customerpool.PersonInfoSmActivity;
import com.gardaria.zhangwo.activity.customerpool.SettingSmActivity;
import com.gardaria.zhangwo.activity.customerpool.SmsTemplateSmActivity;
import com.gardaria.zhangwo.service.LogoutService;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = StandIn.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Writes every login key the screens read. The last login name is the value the login screen
	 * must prefill into the account field.
	 */
	private static void storeUser(String id, String name, int grade) {
		prefs().edit().putBoolean("is_logined", true).putString("login_user_id", id).putString("login_user_name", name)
				.putInt("login_user_grade", grade).putString("login_last_login_name", "zhangsan")
				.putString("login_user_last_head_img", "").commit();
	}

	private static MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs whatever setup posted to the main looper before the test reads views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The drawer's own views (the tabs' rows reuse some of its ids). */
	private static View drawer(MainActivity activity) {
		return activity.drawerLayout.getChildAt(1);
	}

	private static String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString();
	}

	@Test
	public void splashOpensMainForStoredUser() {
		storeUser("1", "张三", 9);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash is still open after 1000 ms and finished after 600 ms more, having started
		// MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginChecksAndRefusals() {
		// Clears the stored user but keeps the last login name, then marks the user logged out so
		// the login screen shows.
		storeUser("", "", -1);
		prefs().edit().putBoolean("is_logined", false).commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText account = (EditText) login.findViewById(R.id.edt_account);
		EditText password = (EditText) login.findViewById(R.id.edt_password);
		assertEquals("zhangsan", account.getText().toString());

		// A blank account counts as empty, so its prompt comes before the password check.
		account.setText(" ");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.login_account_empty_prompt), dialogMessage());
		account.setText("zhangsan");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.login_password_empty_prompt), dialogMessage());

		password.setText("Wrong123");
		login.findViewById(R.id.btn_login).performClick();
		StandIn.waitUntil(() -> "密码错误".equals(dialogMessage()));

		// This account's login is refused because it is not a salesman. The screen stays open and
		// the login is not stored.
		account.setText("lisi");
		password.setText("Lisi1234");
		login.findViewById(R.id.btn_login).performClick();
		StandIn.waitUntil(() -> login.getString(R.string.login_not_sales_man_prompt).equals(dialogMessage()));
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("is_logined", false));

		// Back exits only on the second press; the first shows the exit prompt toast.
		login.onBackPressed();
		assertEquals(login.getString(R.string.app_exit_prompt), ShadowToast.getTextOfLatestToast());
		login.onBackPressed();
		assertTrue(login.isFinishing());
	}

	@Test
	public void mainScreenShowsSalesmanTabsAndLockedDrawer() {
		storeUser("1", "张三", 9);
		MainActivity activity = startMain();
		// Tab index 3 is the customer pool tab for this user.
		activity.tabHost.setCurrentTab(3);
		assertEquals("客户池", activity.tabHost.getCurrentTabTag());
		assertEquals("张三", ((TextView) drawer(activity).findViewById(R.id.txt_user_name)).getText().toString());
		// Locked closed means a swipe cannot open the drawer; the back test opens it in code.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.LEFT));
	}

	@Test
	public void drawerOpensEachScreen() {
		storeUser("1", "张三", 9);
		MainActivity activity = startMain();
		// rows and screens are parallel arrays: each drawer row must start the screen at the same
		// index for a result.
		int[] rows = { R.id.ly_contacts, R.id.ly_sms_template, R.id.ly_help, R.id.ly_contact_us, R.id.ly_about_product, R.id.ly_setting };
		Class<?>[] screens = { ContactGroupSmActivity.class, SmsTemplateSmActivity.class, HelpSmActivity.class, ContactUsSmActivity.class,
				AboutProductSmActivity.class, SettingSmActivity.class };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
		drawer(activity).findViewById(R.id.img_user_head).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult person = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PersonInfoSmActivity.class.getName(), person.intent.getComponent().getClassName());
		// The head image opens the profile screen with request code 1; the result handled below
		// answers that request.
		assertEquals(1, person.requestCode);

		ImageView head = (ImageView) drawer(activity).findViewById(R.id.img_user_head);
		// The server serves images under /img/ beside its /rest base, so the URL is built by
		// swapping that path segment.
		server.images.put("new.png", Base64.decode(PNG, Base64.DEFAULT));
		String url = server.baseUrl().replace("/rest", "/img/new.png");
		// A RESULT_OK carrying extra_head_img makes MainActivity load the image; a bitmap one
		// pixel wide shows it was downloaded and set.
		shadowOf(activity).receiveResult(person.intent, Activity.RESULT_OK, new Intent().putExtra("extra_head_img", url));
		StandIn.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 1);
	}

	/** A 1x1 PNG. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

	@Test
	public void backClosesDrawerThenExitsOnSecondPress() {
		storeUser("1", "张三", 9);
		MainActivity activity = startMain();
		// The drawer opens without animation, but closing it slides. The loop advances time and
		// calls computeScroll so the slide can finish before the check.
		activity.drawerLayout.openDrawer(Gravity.LEFT, false);
		activity.onBackPressed();
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			activity.drawerLayout.computeScroll();
		}
		assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
		assertFalse(activity.isFinishing());

		// With the drawer closed, back follows the same two-press exit as the login screen.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.app_exit_prompt), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logOutClearsLoginAndTellsServer() throws Exception {
		storeUser("1", "张三", 9);
		// Gives user 1 a token so that clearing it by the logout service can be seen.
		StubServer.find(server.users, "userid", "1").put("token", "abc");
		MainActivity activity = startMain();
		activity.findViewById(R.id.ly_exit).performClick();
		assertEquals(activity.getString(R.string.main_exit_confirm), dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

		// Logout clears the login flag and user id at once but keeps the last login name for the
		// next login screen.
		assertFalse(prefs().getBoolean("is_logined", true));
		assertEquals("", prefs().getString("login_user_id", null));
		assertEquals("zhangsan", prefs().getString("login_last_login_name", null));
		assertTrue(activity.isFinishing());
		Intent logout = shadowOf(activity).getNextStartedService();
		assertEquals(LogoutService.class.getName(), logout.getComponent().getClassName());
		// Runs the intent service in line; the token on the server is empty afterwards.
		Robolectric.buildIntentService(LogoutService.class, logout).handleIntent();
		assertEquals("", StubServer.find(server.users, "userid", "1").optString("token"));
		// The login screen is the only activity started; the null check confirms nothing follows
		// it.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
