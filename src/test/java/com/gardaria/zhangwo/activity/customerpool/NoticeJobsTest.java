/*
 * Drives the notice screens against the stub server from StandIn. Each test logs in, builds the
 * notice centre and waits for its two type rows, then goes on to a type's list and to one notice.
 * Robolectric does not start the next screen by itself. So the tests take the intent that the
 * previous screen started for a result and build the next activity from it. They then hand results
 * back with receiveResult, and the earlier screen refreshes. Assertions read both the rendered
 * rows and the server's JSON.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static com.gardaria.zhangwo.activity.customerpool.ConScreens.row;
import static com.gardaria.zhangwo.activity.customerpool.ConScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home tab's notice row → notice centre → a type's notices → one notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

	private StubServer server;
	private NoticeCenterSmActivity centre;

	@Before
	public void open() {
		// The server must be running before the centre is built, because the centre's load goes to
		// it once setup ends.
		server = StandIn.start();
		ConScreens.logIn();
		centre = Robolectric.buildActivity(NoticeCenterSmActivity.class).setup().get();
		// Loading is asynchronous; waiting for both type rows keeps every test from reading an
		// empty adapter.
		StandIn.waitUntil(() -> centre.notices.size() == 2);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads the unread count from a row view that ConScreens.row builds from the centre's adapter
	 * for that position.
	 */
	private String unread(int position) {
		return text(row(centre.adapter, position, centre.noticeListView), R.id.txt_no_read_number);
	}

	/** Taps the type row, as the centre starts the list for its result. */
	private NoticeListSmActivity openList(int position, int rows) {
		// The click position is one past the row index, so type row 0 is clicked as list item 1,
		// matching how the list and detail clicks below are offset.
		centre.noticeListView.performItemClick(null, position + 1, 0);
		Intent intent = shadowOf(centre).getNextStartedActivityForResult().intent;
		NoticeListSmActivity list = Robolectric.buildActivity(NoticeListSmActivity.class, intent).setup().get();
		// rows is the size of the first page the list loads: 10 when eleven extra notices are
		// seeded, 2 with the default data.
		StandIn.waitUntil(() -> list.notices.size() == rows);
		return list;
	}

	/**
	 * Returns the View visibility constant of the row's marker: VISIBLE for an unread notice and
	 * INVISIBLE for a read one, as the tests assert.
	 */
	private static int redDot(NoticeListSmActivity list, int position) {
		return row(list.adapter, position, list.listView).findViewById(R.id.img_red_point).getVisibility();
	}

	@Test
	public void noticeCentre() throws Exception {
		View first = row(centre.adapter, 0, centre.noticeListView);
		assertEquals("公告", text(first, R.id.txt_type_name));
		assertEquals("最新：金色家园五一开盘活动", text(first, R.id.type_news_title));
		assertEquals("1", unread(0));
		assertEquals("审核", text(row(centre.adapter, 1, centre.noticeListView), R.id.txt_type_name));

		// Marks notice 1 as read by user 1 directly on the server, so the refresh from the pull
		// must bring the type's unread count from 1 to 0.
		StubServer.find(server.notices, "n_id", "1").optJSONArray("readers").put("1");
		ConScreens.pullDown(centre.noticeListView);
		StandIn.waitUntil(() -> unread(0).equals("0"));
	}

	@Test
	public void noticeListPagedWithLoadMore() throws Exception {
		// Adds notices 10 to 20, eleven in all, already read by user 1. With the two default
		// notices that makes 13: the first page shows 10 and load-more brings the last 3. Row 12
		// is dated 2020-01-10, the oldest, so the list runs newest first.
		for (int i = 10; i < 21; i++) {
			server.notices.add(new JSONObject().put("n_id", String.valueOf(i)).put("type", "1").put("n_tag", "5")
					.put("n_t", "通知" + i).put("n_c", "内容").put("n_time", "2020-01-" + i + " 09:00:00")
					.put("n_user", "李四").put("readers", new JSONArray().put("1")));
		}
		NoticeListSmActivity list = openList(0, 10);
		assertEquals("公告", ((android.widget.TextView) list.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("金色家园五一开盘活动", text(row(list.adapter, 0, list.listView), R.id.txt_notice_title));
		assertEquals(View.VISIBLE, redDot(list, 0));
		assertEquals(View.INVISIBLE, redDot(list, 1));

		// Layout runs before and after setSelection so that the list's children move to the end
		// and the last child is the load-more footer that gets tapped.
		ListView view = list.listView;
		ConScreens.layout(view);
		view.setSelection(view.getCount() - 1);
		ConScreens.layout(view);
		view.getChildAt(view.getChildCount() - 1).performClick();
		StandIn.waitUntil(() -> list.notices.size() == 13);
		assertEquals("2020-01-10", text(row(list.adapter, 12, list.listView), R.id.txt_notice_time));
	}

	@Test
	public void noticeDetail() {
		// With the default data the type holds two notices; item position 1 opens notice 1, which
		// starts out unread.
		NoticeListSmActivity list = openList(0, 2);
		list.listView.performItemClick(null, 1, 0);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		NoticeInfoSmActivity info = Robolectric.buildActivity(NoticeInfoSmActivity.class, intent).setup().get();
		StandIn.waitUntil(() -> info.contentText.getText().length() > 0);
		assertEquals("公告详情", ((android.widget.TextView) info.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("金色家园五一开盘活动", info.noticeTitleText.getText().toString());
		assertEquals("发布人：李四", info.publisherText.getText().toString());
		assertEquals("已读：1", info.readUserText.getText().toString());
		assertEquals("五一期间认购享九八折优惠。", info.contentText.getText().toString());
		// Opening the detail marks the notice read: the activity sets RESULT_OK and the server's
		// readers list for notice 1 now holds user 1.
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		assertEquals("[\"1\"]", StubServer.find(server.notices, "n_id", "1").optJSONArray("readers").toString());

		// Results pass back up the chain. RESULT_OK to the list makes it reload and hide the dot,
		// and the list reports RESULT_OK in turn. The centre then gets that result and shows an
		// unread count of 0.
		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
		StandIn.waitUntil(() -> redDot(list, 0) == View.INVISIBLE);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(centre).receiveResult(list.getIntent(), Activity.RESULT_OK, null);
		StandIn.waitUntil(() -> unread(0).equals("0"));
	}
}
