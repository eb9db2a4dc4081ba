/*
 * Runs the SMS template screens against the stub server: the list opened from the drawer row, the
 * add screen started from it, and swipe-to-delete. The list's ActivityController is kept so tests
 * can pause and resume it, which makes it fetch the templates again and show server-side changes.
 * The add screen also serves as viewer and editor. Started from a row, it shows read-only text,
 * and its save button first switches to an edit field, then saves.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static com.gardaria.zhangwo.activity.customerpool.ConScreens.dialog;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.message;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.row;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.tap;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Drawer → SMS templates: browse, add, view and edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class SmsTemplateJobsTest {

	private StubServer server;
	private ActivityController<SmsTemplateSmActivity> controller;
	private SmsTemplateSmActivity list;

	@Before
	public void open() {
		server = StandIn.start();
		ConScreens.logIn();
		// Builds the list with the intent that a tap on the drawer's template row would send.
		controller = Robolectric.buildActivity(SmsTemplateSmActivity.class, ConScreens.fromDrawer(R.id.ly_sms_template)).setup();
		list = controller.get();
		// The default data holds two templates; every test starts from that state.
		StandIn.waitUntil(() -> list.templates.size() == 2);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Joins all row titles with single spaces so the whole list can be compared in one string;
	 * trim drops the trailing space.
	 */
	private String titles() {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.adapter.getCount(); i++) {
			titles.append(text(row(list.adapter, i, list.listView), R.id.txt_template_title)).append(' ');
		}
		return titles.toString().trim();
	}

	private static void type(SmsTemplateAddSmActivity add, int id, String text) {
		((android.widget.EditText) add.findViewById(id)).setText(text);
	}

	@Test
	public void browseSmsTemplates() {
		assertEquals("节日问候 开盘通知", titles());
		assertEquals(View.GONE, list.emptyLayout.getVisibility());

		server.templates.clear();
		// Pausing and resuming reloads the list; with no templates left it hides the list view and
		// shows the empty layout.
		controller.pause().resume();
		StandIn.waitUntil(() -> list.templates.isEmpty() && list.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.listView.getVisibility());
	}

	@Test
	public void addSmsTemplate() {
		list.findViewById(R.id.btn_add).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		SmsTemplateAddSmActivity add = Robolectric.buildActivity(SmsTemplateAddSmActivity.class, intent).setup().get();
		add.saveButton.performClick();
		assertEquals("请输入模板标题", message());
		// Surrounding spaces in the title are trimmed before saving, as the stored title shows.
		type(add, R.id.edt_template_title, " 生日祝福 ");
		add.saveButton.performClick();
		assertEquals("请输入模板内容", message());
		type(add, R.id.edt_template_content, "祝您生日快乐!");
		add.saveButton.performClick();
		StandIn.waitUntil(() -> server.templates.size() == 3);
		// The new template is appended third on the server, with its title under t and content
		// under c.
		assertEquals("生日祝福", server.templates.get(2).optString("t"));
		assertEquals("祝您生日快乐!", server.templates.get(2).optString("c"));
		StandIn.waitUntil(() -> "添加短信模板成功".equals(message()));
		tap(dialog(), R.id.btn_confirm);
		StandIn.waitUntil(add::isFinishing);

		controller.pause().resume();
		StandIn.waitUntil(() -> list.templates.size() == 3);
		assertEquals("节日问候 开盘通知 生日祝福", titles());
	}

	@Test
	public void viewAndEditSmsTemplate() {
		// Item position 2 opens the second template row, the one stored with sid 2, in view mode.
		list.listView.performItemClick(null, 2, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		SmsTemplateAddSmActivity add = Robolectric.buildActivity(SmsTemplateAddSmActivity.class, intent).setup().get();
		assertEquals("开盘通知", add.titleText.getText().toString());
		assertEquals("金色家园本周六盛大开盘,欢迎莅临。", add.contentText.getText().toString());
		assertEquals(View.GONE, add.contentEdit.getVisibility());
		assertEquals("编辑", add.saveButton.getText().toString());

		// The first press only switches to edit mode and relabels the button; the second press
		// sends the change to the server.
		add.saveButton.performClick();
		assertEquals(View.VISIBLE, add.contentEdit.getVisibility());
		assertEquals("保存", add.saveButton.getText().toString());
		type(add, R.id.edt_template_content, "本周日开盘");
		add.saveButton.performClick();
		StandIn.waitUntil(() -> "本周日开盘".equals(StubServer.find(server.templates, "sid", "2").optString("c")));
		StandIn.waitUntil(() -> "修改短信模板成功".equals(message()));
		assertEquals("本周日开盘", add.contentText.getText().toString());
		assertEquals(View.VISIBLE, add.contentText.getVisibility());
		assertEquals("编辑", add.saveButton.getText().toString());
		// After a successful edit the screen goes back to view mode with the new text and stays
		// open, unlike adding, which finishes.
		assertFalse(add.isFinishing());
	}

	@Test
	public void deleteSmsTemplate() {
		// Swiping row 0 and tapping its menu deletes template sid 1 on the server and drops it
		// from the list.
		ConScreens.swipeAndTapMenu(list.listView, 0);
		StandIn.waitUntil(() -> list.templates.size() == 1);
		assertEquals("开盘通知", titles());
		assertNull(StubServer.find(server.templates, "sid", "1"));
	}
}
