/*
 * Covers the contact list that a contact group opens. openGroup goes through the main drawer and
 * the group screen, then builds the list from the intent that screen started for result, so the
 * list gets the same extras a real tap gives. The group screen is kept in groups so it can receive
 * that result later. Position 0 is the phone address book, read from a RoboCursor set on the
 * content resolver; the other positions are server groups. The assertions read rows through
 * freshly inflated adapter views, the server's contacts JSON and the latest dialog's message.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static com.gardaria.zhangwo.activity.customerpool.ConScreens.dialog;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.message;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.row;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.tap;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

/** A contact group's row → its contacts: list, search, call/text, import, move and delete. */
@RunWith(RobolectricTestRunner.class)
public class ContactListJobsTest {

	private StubServer server;
	/**
	 * Kept so a test can hand the list's result back and watch the group screen refresh.
	 */
	private ContactGroupSmActivity groups;
	/**
	 * receiveResult on the group screen needs this exact intent to match the pending request.
	 */
	private Intent opened;

	@Before
	public void startServer() {
		server = StandIn.start();
		ConScreens.logIn();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the group at this position of the group screen as a tap on its row does. */
	private ContactListSmActivity openGroup(int position, int contacts) {
		groups = Robolectric.buildActivity(ContactGroupSmActivity.class, ConScreens.fromDrawer(R.id.ly_contacts)).setup().get();
		// The click below must wait until all five groups are in, or the position could point at
		// no row.
		StandIn.waitUntil(() -> groups.groups.size() == 5);
		// The group list has one header row, so adapter position p is list position p + 1;
		// openGroup(3, ...) clicks list position 4.
		groups.groupListView.performItemClick(null, position + 1, 0);
		// Robolectric removes the recorded intent when it is read here, so it is stored in opened
		// for later.
		opened = shadowOf(groups).getNextStartedActivityForResult().intent;
		ContactListSmActivity list = Robolectric.buildActivity(ContactListSmActivity.class, opened).setup().get();
		// contacts is the list's loaded data; waiting for the expected size lets callers assert
		// rows straight away.
		StandIn.waitUntil(() -> list.contacts.size() == contacts);
		return list;
	}

	private static String names(BaseAdapter adapter, ListView parent) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(text(row(adapter, i, parent), R.id.txt_contact_name)).append(' ');
		}
		return names.toString().trim();
	}

	private static void tick(BaseAdapter adapter, ListView parent, int position) {
		// Ticking the checkbox of a freshly inflated row changes the list's selection, as the
		// later count and import assertions confirm.
		row(adapter, position, parent).findViewById(R.id.checkbox).performClick();
	}

	/** Ticks these rows of the group-select dialog and confirms it. */
	private static void pickGroups(int... positions) {
		Dialog picker = dialog();
		ListView list = (ListView) picker.findViewById(R.id.lv_group);
		for (int position : positions) {
			// Clicks each whole row of the group dialog, which toggles that group.
			list.getAdapter().getView(position, null, list).performClick();
		}
		// Confirms even when nothing is picked, which importNeedsAContactAndAGroup uses to reach
		// the no-group message.
		tap(picker, R.id.btn_confirm);
	}

	private String gids(String cid) {
		// gids comes back as compact JSON such as ["11","12"], and the tests compare it as a
		// string.
		return StubServer.find(server.contacts, "cid", cid).optJSONArray("gids").toString();
	}

	@Test
	public void openGroupContacts() {
		ContactListSmActivity list = openGroup(3, 2);
		assertEquals("重点客户", ((android.widget.TextView) list.findViewById(R.id.txt_title)).getText().toString());
		View first = row(list.contactAdapter, 0, list.pinnedListView);
		assertEquals("钱多多", text(first, R.id.txt_contact_name));
		assertEquals("13700000601", text(first, R.id.txt_contact_phone));
		assertEquals("80%", text(first, R.id.txt_integrity));
		// A server group shows the edit button and hides import, which only the phone list offers.
		assertEquals(View.VISIBLE, list.editButton.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.btn_import).getVisibility());
	}

	@Test
	public void searchContacts() {
		ContactListSmActivity list = openGroup(3, 2);
		list.findViewById(R.id.ly_search).performClick();
		assertEquals(View.VISIBLE, list.searchEditText.getVisibility());
		// The padded keyword is trimmed before matching, so only one of the two contacts matches
		// it.
		list.searchEditText.setText(" 杨 ");
		StandIn.waitUntil(() -> list.contacts.size() == 1);
		assertEquals("杨光", names(list.contactAdapter, list.pinnedListView));

		// A single ACTION_DOWN on the contact area closes the search: the field is cleared and
		// hidden, and the full list reloads.
		list.findViewById(R.id.rv_contact).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals("", list.searchEditText.getText().toString());
		assertEquals(View.GONE, list.searchEditText.getVisibility());
		StandIn.waitUntil(() -> list.contacts.size() == 2);
	}

	@Test
	public void callOrTextContact() {
		ContactListSmActivity list = openGroup(3, 2);
		View first = row(list.contactAdapter, 0, list.pinnedListView);
		first.findViewById(R.id.img_call_phone).performClick();
		// Without CALL_PHONE, the tap asks for the permission with request code 1 instead of
		// calling.
		assertEquals(1, shadowOf(list).getLastRequestedPermission().requestCode);
		// An interrupted request hands back empty arrays, which change nothing.
		list.onRequestPermissionsResult(1, new String[0], new int[0]);
		// A denial shows a message that tells the user to allow calls in the system app settings.
		list.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("拨打电话权限已被禁止，请到系统设置的应用管理中允许本应用拨打电话", message());

		// With both permissions granted, call and SMS go straight to intents built from the row's
		// phone number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
		first.findViewById(R.id.img_call_phone).performClick();
		Intent call = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700000601", call.getDataString());
		first.findViewById(R.id.img_send_sms).performClick();
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13700000601", sms.getDataString());
	}

	@Test
	public void importPhoneContacts() {
		RoboCursor phone = new RoboCursor();
		phone.setColumnNames(Arrays.asList("display_name", "data1", "phonebook_label"));
		// 24 rows: four crafted ones, then Zoe4 to Zoe23 with numbers 13900000014 to 13900000033.
		Object[][] rows = new Object[24][];
		rows[0] = new Object[] {"Anna", "13800000001", "A"};
		// A number-only entry with the # label must sort after every letter section.
		rows[1] = new Object[] {"110", "110", "#"};
		rows[2] = new Object[] {"Bob", "13800000002", "B"};
		// An empty display name has to appear as 未命名 in the list.
		rows[3] = new Object[] {"", "13800000003", "B"};
		for (int i = 4; i < rows.length; i++) {
			rows[i] = new Object[] {"Zoe" + i, "139000000" + (10 + i), "Z"};
		}
		phone.setResults(rows);
		// Any query the screen makes on Phone.CONTENT_URI gets this cursor back.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// Group 0 is the phone book, so its size is the cursor's 24 rows.
		ContactListSmActivity list = openGroup(0, 24);
		// The phone list sets its adapter only after loading, so the test waits for it before
		// reading rows.
		StandIn.waitUntil(() -> list.pinnedListView.getAdapter() != null);
		BaseAdapter adapter = (BaseAdapter) list.pinnedListView.getAdapter();
		String names = names(adapter, list.pinnedListView);
		// Expected order is A, then B with Bob before the unnamed row, then Z, then #; the whole
		// string is the failure message.
		assertTrue(names, names.startsWith("Anna Bob 未命名 Zoe4 ") && names.endsWith(" Zoe23 110"));
		assertEquals("[A, B, Z, #]", Arrays.toString(list.sectionLabels));
		// Row 1 starts section B, so it shows the header; row 2 is also in B, so its header is
		// hidden.
		assertEquals("B", text(row(adapter, 1, list.pinnedListView), R.id.txt_group_name));
		assertEquals(View.GONE, row(adapter, 2, list.pinnedListView).findViewById(R.id.txt_group_name).getVisibility());

		// Touching "#" at the foot of the letter bar jumps to the last section.
		View screen = list.getWindow().getDecorView();
		// Laying out the whole window gives the letter bar a height to aim at.
		ConScreens.layout(screen);
		View bar = list.sectionIndexerView;
		// y = height − 1 is the bar's last pixel, which lands on the last label, #.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 1, 0));
		ConScreens.layout(screen);
		assertTrue(list.pinnedListView.getFirstVisiblePosition() > 0);
		// Jumping to # scrolls so that row 23, the 110 entry, is the last visible row.
		assertEquals(23, list.pinnedListView.getLastVisiblePosition());

		// Row 1 is Bob, whose number 13800000002 is then looked up on the server.
		tick(adapter, list.pinnedListView, 1);
		list.findViewById(R.id.btn_import).performClick();
		// Picking dialog row 0 puts Bob in group 1.
		pickGroups(0);
		StandIn.waitUntil(() -> StubServer.find(server.contacts, "phone", "13800000002") != null);
		assertEquals("[\"1\"]", StubServer.find(server.contacts, "phone", "13800000002").optJSONArray("gids").toString());
		StandIn.waitUntil(() -> "联系人已保存到所选分组".equals(message()));

		// Even a RESULT_CANCELED result makes the group screen reload: row 1's count goes from 2
		// to 3.
		shadowOf(groups).receiveResult(opened, Activity.RESULT_CANCELED, null);
		StandIn.waitUntil(() -> text(row(groups.adapter, 1, groups.groupListView), R.id.txt_contact_count).equals("3"));
	}

	@Test
	public void importNeedsAContactAndAGroup() {
		RoboCursor phone = new RoboCursor();
		phone.setColumnNames(Arrays.asList("display_name", "data1", "phonebook_label"));
		phone.setResults(new Object[][] {{"Anna", "13800000001", "A"}});
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		ContactListSmActivity list = openGroup(0, 1);
		StandIn.waitUntil(() -> list.pinnedListView.getAdapter() != null);
		list.findViewById(R.id.btn_import).performClick();
		assertEquals("请先勾选联系人", message());

		tick((BaseAdapter) list.pinnedListView.getAdapter(), list.pinnedListView, 0);
		list.findViewById(R.id.btn_import).performClick();
		// With no group ticked, the flow stops at the choose-group message and the contact never
		// reaches the server.
		pickGroups();
		assertEquals("请选择分组", message());
		assertEquals(null, StubServer.find(server.contacts, "phone", "13800000001"));
	}

	@Test
	public void moveContactsBetweenOwnGroups() {
		ContactListSmActivity list = openGroup(3, 2);
		// Edit mode shows a selection count and turns the edit button into cancel.
		list.editButton.performClick();
		assertEquals("已选择0人", list.checkedCountText.getText().toString());
		assertEquals("取消", list.editButton.getText().toString());
		tick(list.contactAdapter, list.pinnedListView, 1);
		assertEquals("已选择1人", list.checkedCountText.getText().toString());
		list.findViewById(R.id.btn_move).performClick();
		// Contact 604 keeps group 11 and gains group 12, so a move adds the picked group rather
		// than replacing the old one.
		pickGroups(1);
		// While saving, the loading dialog is the latest dialog, so message() reads its progress
		// text.
		assertTrue(list.loadingDialog.isShowing());
		assertEquals("正在保存联系人…", message());
		StandIn.waitUntil(() -> gids("604").contains("\"12\""));
		assertEquals("[\"11\",\"12\"]", gids("604"));
		StandIn.waitUntil(() -> "联系人已保存到所选分组".equals(message()));
		assertFalse(list.loadingDialog.isShowing());
	}

	@Test
	public void deleteContacts() {
		ContactListSmActivity list = openGroup(3, 2);
		list.editButton.performClick();
		list.findViewById(R.id.btn_delete).performClick();
		assertEquals("请先勾选要删除的联系人", message());

		// Row 1 is contact 604.
		tick(list.contactAdapter, list.pinnedListView, 1);
		list.findViewById(R.id.btn_delete).performClick();
		assertTrue(list.loadingDialog.isShowing());
		assertEquals("正在删除联系人…", message());
		// Deleting removes group 11 from contact 604, leaving its gids empty, then reloads the
		// list and leaves edit mode.
		StandIn.waitUntil(() -> list.contacts.size() == 1);
		assertEquals("钱多多", names(list.contactAdapter, list.pinnedListView));
		assertEquals("删除联系人成功", message());
		assertEquals("编辑", list.editButton.getText().toString());
		assertTrue(gids("604").equals("[]"));
		assertFalse(list.loadingDialog.isShowing());
	}
}
