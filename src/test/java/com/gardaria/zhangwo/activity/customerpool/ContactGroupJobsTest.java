/*
 * Exercises the contact-group screen, opened from the main drawer, against the server returned by
 * StandIn.start(). That server is seeded with five groups: the phone-contacts row first, then the
 * other groups. open() rebuilds the screen for every test and waits for all five groups to load.
 * names() inflates every adapter row to read the list as a user sees it. The server's groups and
 * contacts JSON lists are edited directly to trigger refreshes, and read directly to verify
 * writes.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static com.gardaria.zhangwo.activity.customerpool.ConScreens.dialog;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.message;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.row;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.tap;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drawer → contact groups: browse, add and delete groups. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupJobsTest {

	private StubServer server;
	private ContactGroupSmActivity activity;

	@Before
	public void open() {
		// A fresh server for each test keeps the adds and deletes of one test out of the next.
		server = StandIn.start();
		ConScreens.logIn();
		// Building the screen from the intent the ly_contacts drawer row really starts gives it
		// the same extras that real navigation does.
		activity = Robolectric.buildActivity(ContactGroupSmActivity.class, ConScreens.fromDrawer(R.id.ly_contacts)).setup().get();
		// Loading is asynchronous; waiting for size 5 makes sure the seeded list is in before any
		// test reads rows.
		StandIn.waitUntil(() -> activity.groups.size() == 5);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			names.append(text(row(activity.adapter, i, activity.groupListView), R.id.txt_group_name)).append(' ');
		}
		// trim removes the trailing space, so five names are joined by four single spaces.
		return names.toString().trim();
	}

	@Test
	public void browseContactGroups() throws Exception {
		assertEquals("手机通讯录 金色家园客户 绿荷苑客户 重点客户 老客户", names());
		assertEquals("2", text(row(activity.adapter, 1, activity.groupListView), R.id.txt_contact_count));
		assertEquals("2", text(row(activity.adapter, 3, activity.groupListView), R.id.txt_contact_count));
		// Dividers below the phone row and below the last project group.
		LinearLayout divider = (LinearLayout) row(activity.adapter, 2, activity.groupListView).findViewById(R.id.ly_divider);
		// 0 is View.VISIBLE; row 2 carries the divider that separates it from the groups after it.
		assertEquals(0, divider.getVisibility());

		// Adds an own group ("my" kind, empty pid, uid 1) straight to the server list; the screen
		// only sees it after the pull-to-refresh reloads.
		server.groups.add(new JSONObject().put("gid", "13").put("kind", "my").put("pid", "").put("uid", "1").put("name", "意向客户"));
		ConScreens.pullDown(activity.groupListView);
		StandIn.waitUntil(() -> activity.groups.size() == 6);
		assertEquals("手机通讯录 金色家园客户 绿荷苑客户 重点客户 老客户 意向客户", names());
	}

	@Test
	public void addContactGroup() {
		activity.findViewById(R.id.btn_add).performClick();
		Dialog input = dialog();
		// Confirming while the input is still empty shows the empty-name message instead of adding
		// a group.
		tap(input, R.id.btn_confirm);
		assertEquals("分组名称不能为空", message());

		EditText name = (EditText) ((LinearLayout) input.findViewById(R.id.ly_input)).getChildAt(0);
		// The padding is trimmed before the group is sent, as the stored name below shows.
		name.setText(" 意向客户 ");
		tap(input, R.id.btn_confirm);
		StandIn.waitUntil(() -> activity.groups.size() == 6);
		assertEquals("手机通讯录 金色家园客户 绿荷苑客户 重点客户 老客户 意向客户", names());
		assertEquals("添加分组成功", message());
		assertEquals("意向客户", server.groups.get(server.groups.size() - 1).optString("name"));

		// A name the server refuses shows its reason.
		activity.findViewById(R.id.btn_add).performClick();
		// Reuses the dialog and field found earlier, so this only reaches the server if btn_add
		// shows that same dialog instance again.
		name.setText("重点客户");
		tap(input, R.id.btn_confirm);
		// A duplicate name gets the server's refusal message, and the list stays at six groups.
		StandIn.waitUntil(() -> "分组名称已存在".equals(message()));
		assertEquals(6, activity.groups.size());
	}

	@Test
	public void deleteOwnGroup() throws Exception {
		// Adapter position 4 is the last own group, gid 12; the first item of its swipe menu
		// deletes it after the confirmation.
		ConScreens.swipeAndTapMenu(activity.groupListView, 4);
		tap(dialog(), R.id.btn_confirm);
		StandIn.waitUntil(() -> activity.groups.size() == 4);
		assertEquals("手机通讯录 金色家园客户 绿荷苑客户 重点客户", names());
		assertEquals("删除分组成功", message());
		assertNull(StubServer.find(server.groups, "gid", "12"));
		// Deleting a group strips its id from the member contacts, so contact 603 keeps only group
		// 2.
		assertEquals("[\"2\"]", StubServer.find(server.contacts, "cid", "603").optJSONArray("gids").toString());
	}
}
