package com.gardaria.zhangwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gardaria.zhangwo.activity.main.LoginActivity;
import com.gardaria.zhangwo.activity.main.MainActivity;
import com.gardaria.zhangwo.activity.main.SplashActivity;
import com.gardaria.zhangwo.service.UploadTokenService;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app as a user starts it, in Robolectric against the server stand-in: splash, login screen,
 * log in as the seeded salesman, the main screen's home tab. Prints what each screen shows
 * (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private StubServer server;

	@Before
	public void startServer() {
		server = StandIn.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startLogInAndOpenHomeTab() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print("启动页", splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.edt_account)).setText("zhangsan");
		((EditText) login.findViewById(R.id.edt_password)).setText("Zhang123");
		print("登录页", login);
		login.findViewById(R.id.btn_login).performClick();
		StandIn.waitUntil(login::isFinishing);

		Intent token = shadowOf(login).getNextStartedService();
		assertEquals(JPushInterface.getRegistrationID(login), token.getStringExtra("extra_reg_id"));
		Robolectric.buildIntentService(UploadTokenService.class, token).handleIntent();
		assertEquals(JPushInterface.getRegistrationID(login), StubServer.find(server.users, "userid", "1").optString("token"));

		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		StandIn.waitUntil(() -> mainActivity.getSupportFragmentManager().findFragmentByTag("首页") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		print("主页", mainActivity);
		assertEquals("张三", ((TextView) mainActivity.drawerLayout.getChildAt(1).findViewById(R.id.txt_user_name)).getText().toString());
	}

	private static void print(String title, Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")\n" + text);
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& !(((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod)) {
			text.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
