/*
 * Drives MultiDateDialog and DateSelectDialog on a bare Activity. The multi-date test moves
 * CustomCalendar between months with its arrows and taps grid cells found by positionOf. It then
 * checks the sorted selection and the count of change callbacks. The single-date test presets the
 * picker and changes it. It checks that confirm hands action 5 to the listener and stores the
 * picked date.
 */
package com.gardaria.zhangwo.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateDialogsTest {

	/**
	 * Returns the grid index of the first day with this label whose greyed state matches
	 * otherMonth, or -1 when none does. A greyed day is a leading or trailing day of another
	 * month.
	 */
	private static int positionOf(CustomCalendar calendar, String label, boolean otherMonth) {
		for (int i = 0; i < calendar.dayItems.size(); i++) {
			CalendarDay day = (CalendarDay) calendar.dayItems.get(i);
			if (day.label.equals(label) && (day.isPrevMonth || day.isNextMonth) == otherMonth) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void pickDateRangeAndSwitchMonthInMultiDateDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MultiDateDialog dialog = new MultiDateDialog(activity);
		final int[] changes = new int[1];
		dialog.setOnSelectChangedListener(new OnSelectChangedListener() {
			@Override
			public void onSelectChanged() {
				changes[0]++;
			}
		});
		dialog.show();
		// Idling the main looper lets the dialog finish laying out before its views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		CustomCalendar calendar = (CustomCalendar) dialog.findViewById(R.id.calendar);
		TextView title = (TextView) calendar.findViewById(R.id.txt_current_month);
		GridView grid = (GridView) calendar.findViewById(R.id.gv_date_info);

		// May 2024 starts on a Wednesday and ends on a Friday: 28-30 April lead, 1 June trails.
		calendar.calendar.set(2024, 4, 1);
		// Both the calendar field and the shown month are set, using zero-based month 4, the fifth
		// month.
		calendar.showMonth(2024, 4, 1);
		calendar.findViewById(R.id.img_next_month).performClick();
		assertEquals("2024年6月", title.getText().toString());
		calendar.findViewById(R.id.img_prev_month).performClick();
		assertEquals("2024年5月", title.getText().toString());

		// The later day is tapped first, yet getSelectedDates returns both days in ascending
		// order.
		grid.performItemClick(null, positionOf(calendar, "12", false), 0);
		grid.performItemClick(null, positionOf(calendar, "10", false), 0);
		assertArrayEquals(new String[] { "2024-05-10", "2024-05-12" }, dialog.getSelectedDates());

		// A greyed day of the next month is selected and switches to that month.
		grid.performItemClick(null, positionOf(calendar, "1", true), 0);
		assertEquals("2024年6月", title.getText().toString());
		assertArrayEquals(new String[] { "2024-05-10", "2024-05-12", "2024-06-01" }, dialog.getSelectedDates());

		// A second tap on a selected date removes it.
		grid.performItemClick(null, positionOf(calendar, "1", false), 0);
		assertArrayEquals(new String[] { "2024-05-10", "2024-05-12" }, dialog.getSelectedDates());
		// Four taps gave four callbacks, so the month switch adds none of its own.
		assertEquals(4, changes[0]);

		dialog.clearSelection();
		assertEquals(0, dialog.getSelectedDates().length);
	}

	@Test
	public void pickSingleDateSendsActionFive() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final DateSelectDialog dialog = new DateSelectDialog(activity);
		final List<Integer> actions = new ArrayList<Integer>();
		dialog.setDialogListener(new OnDialogActionListener() {
			@Override
			public boolean onAction(Dialog d, int which, String text) {
				actions.add(which);
				dialog.dismiss();
				return false;
			}
		});
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Set before show, so the picker opens on this date; DatePicker months are zero-based, so
		// month 4 below is the fifth.
		dialog.setDate(format.parse("2024-05-20"));
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		DatePicker picker = (DatePicker) dialog.findViewById(R.id.date_picker);
		assertEquals(4, picker.getMonth());
		assertEquals(20, picker.getDayOfMonth());

		// Month 5 is the sixth month, which formats as 06.
		picker.updateDate(2024, 5, 1);
		dialog.findViewById(R.id.btn_confirm).performClick();
		// Confirm hands action 5 once; the listener dismisses the dialog itself, which the last
		// assertion checks.
		assertEquals("[5]", actions.toString());
		assertEquals("2024-06-01", format.format(dialog.selectedDate));
		assertEquals(false, dialog.isShowing());
	}
}
