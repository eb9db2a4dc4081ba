/*
 * Checks the action codes that the widget dialogs hand to OnDialogActionListener. One listener
 * records each call into actions and always returns true; a record is the code, followed by ":"
 * and the text when there is one. The message, confirm, input and group-select dialogs are clicked
 * through, and the recorded list is compared. A last test advances the main looper clock to see a
 * message dialog close by itself.
 */
package com.gardaria.zhangwo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.GroupItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogActionsTest {

	private final List<String> actions = new ArrayList<String>();

	private final OnDialogActionListener listener = new OnDialogActionListener() {
		@Override
		public boolean onAction(Dialog dialog, int which, String text) {
			// A null text adds nothing, so a plain action is recorded as its code alone.
			actions.add(which + (text == null ? "" : ":" + text));
			return true;
		}
	};

	@Test
	public void messageConfirmAndInputDialogsHandTheirActionCodesToTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		MessageDialog message = new MessageDialog(activity);
		// Hidden before show, so the cancel button is never shown.
		message.hideCancelButton();
		message.setMessage(R.string.sm_contact_group_group_delete_confrim_prompt);
		message.setDialogListener(listener);
		message.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("确定要删除该分组吗？", ((TextView) message.findViewById(R.id.txt_message)).getText().toString());
		assertFalse(message.findViewById(R.id.btn_cancel).isShown());
		message.findViewById(R.id.btn_confirm).performClick();
		// The dialog closes after confirm even though the listener returned true.
		assertFalse(message.isShowing());

		ConfirmDialog confirm = new ConfirmDialog(activity);
		confirm.setDeleteConfirmMessage();
		confirm.setDialogListener(listener);
		confirm.show();
		confirm.findViewById(R.id.btn_cancel).performClick();
		// Shown again after the cancel click and then confirmed; the two clicks together add just
		// one entry, 2.
		confirm.show();
		confirm.findViewById(R.id.btn_confirm).performClick();

		InputDialog input = new InputDialog(activity);
		input.setDialogListener(listener);
		input.show();
		// The input field is the first child of ly_input.
		EditText field = (EditText) ((LinearLayout) input.findViewById(R.id.ly_input)).getChildAt(0);
		field.setText("新分组");
		input.findViewById(R.id.btn_confirm).performClick();

		// The message confirm gives 4, the confirm dialog gives 2, and the input confirm gives 3
		// with the typed text.
		assertEquals("[4, 2, 3:新分组]", actions.toString());
		assertFalse(input.isShowing());
	}

	@Test
	public void groupSelectDialogTogglesRowsAndSendsNine() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GroupSelectDialog dialog = new GroupSelectDialog(activity);
		// The items are filled in before show, so the list is built from them.
		dialog.items = new ArrayList();
		for (String name : new String[] { "同事", "客户" }) {
			GroupItem item = new GroupItem();
			item.name = name;
			dialog.items.add(item);
		}
		dialog.setDialogListener(listener);
		dialog.show();
		ListView list = (ListView) dialog.findViewById(R.id.lv_group);
		// A ListView has child rows only after layout, so getChildAt needs this call first.
		RefreshListViewTest.layout(list);
		list.getChildAt(1).performClick();
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals("[9]", actions.toString());
		// Only the tapped second row is checked, and confirm gives 9.
		assertFalse(dialog.checkedStates[0]);
		assertTrue(dialog.checkedStates[1]);
	}

	@Test
	public void messageDialogClosesByItselfAfterItsDelay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MessageDialog message = new MessageDialog(activity);
		message.setMessage("保存成功");
		message.show();
		// The looper clock is paused, so idleFor advances it. The dialog is still open at 1000 ms
		// and closed by 2500 ms, so its delay falls between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(message.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(message.isShowing());
	}
}
