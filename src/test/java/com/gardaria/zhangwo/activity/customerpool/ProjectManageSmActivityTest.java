/*
 * Checks the project screen against the stub server with NcServerTest's helpers. It covers the
 * header fields of the current project, switching project from the inline list, and adding a
 * project by code through an input dialog. Switching and adding are checked both on screen and in
 * the server's record for user 1.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectManageSmActivityTest extends NcServerTest {

	private static String text(ProjectManageSmActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void projectDetailsShowAndSwitchProject() throws Exception {
		ProjectManageSmActivity activity = Robolectric.buildActivity(ProjectManageSmActivity.class).setup().get();
		// The arrow becomes visible once the project data has loaded, so the test uses it as the
		// ready signal before reading the header fields.
		waitFor(() -> activity.arrowImage.getVisibility() == View.VISIBLE);
		assertEquals("金色家园", text(activity, R.id.txt_title));
		assertEquals("12万平方米", text(activity, R.id.txt_project_area));
		assertEquals("赵经理", text(activity, R.id.txt_project_manager));
		assertEquals("35%", text(activity, R.id.txt_project_proportion));

		// Tapping the title shows the project list inline. Picking item 1 hides it, and the server
		// then stores project 2 as the user's project_id.
		activity.titleText.performClick();
		assertEquals(View.VISIBLE, activity.projectLayout.getVisibility());
		ListView list = (ListView) activity.findViewById(R.id.lv_project);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals(View.GONE, activity.projectLayout.getVisibility());
		waitFor(() -> text(activity, R.id.txt_title).equals("绿荷苑"));
		assertEquals("钱经理", text(activity, R.id.txt_project_manager));
		assertEquals("2", StubServer.find(server.users, "userid", "1").optString("project_id"));
	}

	@Test
	public void addProjectByCode() throws Exception {
		ProjectManageSmActivity activity = Robolectric.buildActivity(ProjectManageSmActivity.class).setup().get();
		waitFor(() -> activity.arrowImage.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.btn_add).performClick();
		// Confirming with no code typed shows the empty-code prompt; the second confirm closes
		// that prompt before the real attempt.
		confirmDialog();
		assertEquals(activity.getString(R.string.sm_project_manage_project_code_empty_prompt), shownMessage());
		confirmDialog();

		activity.findViewById(R.id.btn_add).performClick();
		// The code field is taken as the last child of the dialog's ly_input layout.
		LinearLayout input = (LinearLayout) latestDialog().findViewById(R.id.ly_input);
		((EditText) input.getChildAt(input.getChildCount() - 1)).setText("BHW03");
		confirmDialog();
		waitFor(() -> shownMessage().equals("添加楼盘成功"));
		JSONObject user = StubServer.find(server.users, "userid", "1");
		// Success adds project 3 to the user's projects on the server. The list then grows to
		// three entries, so item 2 is the new project.
		assertTrue(user.optJSONArray("projects").toString().contains("\"3\""));

		ListView list = (ListView) activity.findViewById(R.id.lv_project);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Closes the success message so the title tap reaches the screen.
		confirmDialog();
		activity.titleText.performClick();
		list.performItemClick(null, 2, 2);
		waitFor(() -> text(activity, R.id.txt_title).equals("滨湖湾"));
	}
}
