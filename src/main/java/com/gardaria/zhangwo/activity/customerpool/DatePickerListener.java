/*
 * Handles actions from the date picker dialog on the add-track-plan screen. For action code 5 it
 * writes the picked date as yyyy-MM-dd into nextTimeText, dismisses the picker and returns false;
 * every other action returns true with nothing changed.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Dialog;

import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.widget.OnDialogActionListener;

/**
 * The date picker dialog listener.
 * 
 */
final class DatePickerListener implements OnDialogActionListener {

	final AddTrackPlanSmActivity activity;

	DatePickerListener(AddTrackPlanSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onAction(Dialog dialog, int action, String result) {
		boolean continueQuit = true;
		if (action == 5) {
			activity.nextTimeText.setText(DateUtil.formatDate(activity.datePicker.selectedDate,
					"yyyy-MM-dd"));
			activity.datePicker.dismiss();
			continueQuit = false;
		}
		return continueQuit;
	}
}
