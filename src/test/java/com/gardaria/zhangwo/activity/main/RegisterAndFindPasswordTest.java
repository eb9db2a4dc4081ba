/*
 * Drives the registration and password-recovery screens with Robolectric against a StubServer that
 * each test starts before it runs and stops after. Both flows share the phone and SMS steps
 * through passPhoneAndSmsSteps. They then fill in the third step, submit, and hand the screen's
 * result back to LoginActivity with returnToLogin. logIn then sends a login request to confirm
 * what the server now holds. Other tests open a step directly with showPage, recreate or destroy
 * the screen, or enter rejected input, and check which step's views exist afterwards.
 */
package com.gardaria.zhangwo.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.model.UserInfoResponse;
import com.gardaria.zhangwo.request.UserLoginRequest;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndFindPasswordTest {

	/**
	 * Rebuilt for every test, so an account created or a password changed in one test never
	 * reaches another.
	 */
	private StubServer server;

	@Before
	public void startServer() {
		server = StandIn.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Steps one and two, shared by both flows: the phone is accepted, a code is sent and verified. */
	private void passPhoneAndSmsSteps(Activity activity, String phone) {
		type(activity, R.id.edt_phone, phone);
		click(activity, R.id.btn_next);
		// The SMS code field exists only once step two is showing, so its presence marks the
		// change of step.
		StandIn.waitUntil(() -> activity.findViewById(R.id.edt_sms_code) != null);
		assertTrue(((TextView) activity.findViewById(R.id.txt_sms_code_prompt)).getText().toString().contains(phone));

		Button getCode = (Button) activity.findViewById(R.id.btn_get_sms_code);
		getCode.performClick();
		// The code counts as sent once the server has recorded one for this phone and the button
		// has been disabled; the next wait checks that the countdown label, which contains 秒 while
		// counting, has started.
		StandIn.waitUntil(() -> server.lastSmsCode(phone) != null && !getCode.isEnabled());
		StandIn.waitUntil(() -> getCode.getText().toString().contains("秒"));

		// Types whatever code the server recorded for this phone, so the test never depends on a
		// fixed code.
		type(activity, R.id.edt_sms_code, server.lastSmsCode(phone));
		click(activity, R.id.btn_next);
		// The password field appears only on step three.
		StandIn.waitUntil(() -> activity.findViewById(R.id.edt_password) != null);
	}

	/**
	 * Builds a login request outside any screen; a code of "1" means the account and password were
	 * accepted, which the assertions below rely on.
	 */
	private static String logIn(String account, String password) {
		UserLoginRequest request = new UserLoginRequest();
		request.account = account;
		request.password = password;
		return ((UserInfoResponse) request.fetch()).getCode();
	}

	/** The step screen's result goes back to the login screen, which fills in the phone. */
	private static void returnToLogin(LoginActivity login, ShadowActivity.IntentForResult opened, Activity activity, String phone) {
		// Replays the step screen's result code and data into the login screen, as if it had
		// returned for the original request.
		shadowOf(login).receiveResult(opened.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		// The login screen fills the account field with the phone and leaves the password field
		// empty.
		assertEquals(phone, ((EditText) login.findViewById(R.id.edt_account)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.edt_password)).getText().toString());
	}

	@Test
	public void registerInThreeSteps() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
		// Request code 0 marks registration; findPasswordInThreeSteps expects 1 for password
		// recovery.
		assertEquals(0, opened.requestCode);
		// Built from the captured intent, so the screen sees the same extras that LoginActivity
		// sent.
		Activity activity = Robolectric.buildActivity(RegisterActivity.class, opened.intent).setup().get();
		passPhoneAndSmsSteps(activity, "13900000009");
		assertEquals("13900000009", ((TextView) activity.findViewById(R.id.txt_phone)).getText().toString());

		type(activity, R.id.edt_name, "赵六");
		type(activity, R.id.edt_email, "zhaoliu@example.com");
		type(activity, R.id.edt_password, "Zhao1234");
		type(activity, R.id.edt_confirm_password, "Zhao1234");
		// Every field but sex is valid here, so the dialog can only come from the missing choice,
		// and the screen stays open.
		click(activity, R.id.btn_sumbit);
		assertTrue("no sex chosen", ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		((RadioButton) activity.findViewById(R.id.rbtn_sex_woman)).setChecked(true);
		click(activity, R.id.btn_sumbit);
		// The screen finishes only after the submit goes through, so the result is read after this
		// wait.
		StandIn.waitUntil(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		returnToLogin(login, opened, activity, "13900000009");
		// Choosing the woman button stores sex as "2" on the server's user record.
		assertEquals("2", StubServer.find(server.users, "mobile", "13900000009").optString("sex"));
		// The new account logs in with its phone as the account name.
		assertEquals("1", logIn("13900000009", "Zhao1234"));
	}

	@Test
	public void registerRejectsTakenPhoneAndWrongCode() {
		Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// This phone already belongs to a seeded account, the one findPasswordInThreeSteps
		// recovers. Step one rejects it with a toast and keeps the phone field.
		type(activity, R.id.edt_phone, "13800000001");
		click(activity, R.id.btn_next);
		StandIn.waitUntil(() -> shadowOf(activity.getApplication()).getShownToasts().size() > 0);
		assertNotNull(activity.findViewById(R.id.edt_phone));

		type(activity, R.id.edt_phone, "13900000010");
		click(activity, R.id.btn_next);
		StandIn.waitUntil(() -> activity.findViewById(R.id.edt_sms_code) != null);
		// The server never sent this code. The toast count must reach two because the first toast
		// is still in the list.
		type(activity, R.id.edt_sms_code, "000000");
		click(activity, R.id.btn_next);
		StandIn.waitUntil(() -> shadowOf(activity.getApplication()).getShownToasts().size() > 1);
		// Step three's name field never appears, so the wrong code kept the screen on step two.
		assertEquals(null, activity.findViewById(R.id.edt_name));
	}

	@Test
	public void registerChecksFieldsInOrder() {
		Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		RegisterActivity register = (RegisterActivity) activity;
		// Jumps straight to step three for this phone, skipping the server steps.
		register.showPage(2, "13900000011");
		StandIn.waitUntil(() -> activity.findViewById(R.id.edt_email) != null);
		((RadioButton) activity.findViewById(R.id.rbtn_sex_man)).setChecked(true);
		// Each row is valid except for one field, in the order email, password, confirm. "Abcdef1"
		// passes the password check, because the last row gets as far as the confirm check. So the
		// second row fails only for lacking a capital letter, and the third only for being four
		// characters long.
		String[][] cases = {
				{ "bad-mail", "Abcdef1", "Abcdef1", activity.getString(R.string.register_email_error_prompt) },
				{ "ab@example.cn", "abcdef1", "abcdef1", activity.getString(R.string.register_password_error_prompt) },
				{ "ab@example.cn", "Abc1", "Abc1", activity.getString(R.string.register_password_error_prompt) },
				{ "ab@example.cn", "Abcdef1", "Abcdef2", activity.getString(R.string.register_confirm_password_error_prompt) } };
		for (String[] c : cases) {
			type(activity, R.id.edt_email, c[0]);
			type(activity, R.id.edt_password, c[1]);
			type(activity, R.id.edt_confirm_password, c[2]);
			click(activity, R.id.btn_sumbit);
			// The dialog's txt_message carries the prompt of the first check that failed.
			TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message);
			assertEquals(c[3], message.getText().toString());
			ShadowDialog.getLatestDialog().dismiss();
		}
		// No row was fully valid, so submitting never finished the screen.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void registerKeepsItsStepWhenRecreated() {
		ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
		controller.get().showPage(1, "13900000012");
		StandIn.waitUntil(() -> controller.get().findViewById(R.id.edt_sms_code) != null);
		// Recreating goes through save and restore. Idling the main looper lets the restored
		// fragment transaction run before the views are looked up.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// Step two is back, and step one's phone field is absent.
		assertNotNull(controller.get().findViewById(R.id.edt_sms_code));
		assertEquals(null, controller.get().findViewById(R.id.edt_phone));
	}

	@Test
	public void findPasswordInThreeSteps() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_find_password).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(1, opened.requestCode);
		Activity activity = Robolectric.buildActivity(FindPasswordActivity.class, opened.intent).setup().get();
		// This phone belongs to the seeded account that logs in by name below.
		passPhoneAndSmsSteps(activity, "13800000001");

		type(activity, R.id.edt_password, "Newpass1");
		type(activity, R.id.edt_confirm_password, "Newpass2");
		click(activity, R.id.btn_sumbit);
		// A mismatched confirmation shows the find-password confirm prompt and keeps the screen
		// open.
		assertEquals(activity.getString(R.string.find_password_confirm_password_error_prompt),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		type(activity, R.id.edt_confirm_password, "Newpass1");
		click(activity, R.id.btn_sumbit);
		StandIn.waitUntil(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		returnToLogin(login, opened, activity, "13800000001");
		// The new password now works for the account name, and the old one no longer does.
		assertEquals("1", logIn("zhangsan", "Newpass1"));
		assertFalse("1".equals(logIn("zhangsan", "Zhang123")));
	}

	@Test
	public void findPasswordCountdownTickRunningWhenTheScreenCloses() {
		ActivityController<FindPasswordActivity> controller = Robolectric.buildActivity(FindPasswordActivity.class).setup();
		// Opens step two directly; its fragment is then taken from fragment_container.
		controller.get().showPage(1, "13800000001", "1");
		StandIn.waitUntil(() -> controller.get().findViewById(R.id.edt_sms_code) != null);
		FindPasswordStepTwoFragment step = (FindPasswordStepTwoFragment) controller.get().getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);
		// The screen is fully torn down before the task runs on its fragment.
		controller.pause().stop().destroy();
		// Timer.cancel in onDestroy does not stop a tick that is already running.
		new FindPasswordCountdownTask(step).run();
		// Runs anything the tick posted to the main thread; the test passes only if none of it
		// throws on the destroyed screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void findPasswordRejectsUnknownPhone() {
		Activity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(activity, R.id.edt_phone, "13911112222");
		click(activity, R.id.btn_next);
		// An unregistered phone is refused with a toast, so step one stays and step two never
		// appears.
		StandIn.waitUntil(() -> shadowOf(activity.getApplication()).getShownToasts().size() > 0);
		assertNotNull(activity.findViewById(R.id.edt_phone));
		assertEquals(null, activity.findViewById(R.id.edt_sms_code));
	}
}
