/*
 * Maps the date popup's selection onto the fragment's startDate, endDate and calendar label. No
 * dates clears them and one date sets only the start. Two or more use the first two and close the
 * popup, whose dismiss listener then reloads the list.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

import com.gardaria.zhangwo.widget.OnSelectChangedListener;

final class DateFilterListener implements OnSelectChangedListener {
	final CustomerPoolFragment owner;

	DateFilterListener(CustomerPoolFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelectChanged() {
		String[] selectedDates = this.owner.filterPopup.getSelectedDates();

		if (selectedDates.length == 0) {
			this.owner.startDate = this.owner.endDate = "";
			this.owner.calendarText.setText("");
			this.owner.calendarText.setVisibility(View.GONE);
			this.owner.calendarButton.setVisibility(View.VISIBLE);
		} else if (selectedDates.length == 1) {
			this.owner.startDate = selectedDates[0];
			this.owner.endDate = "";
			// A lone start date is followed by a line separator, which leaves the label's second
			// line blank.
			this.owner.calendarText.setText(this.owner.startDate
					+ System.getProperty("line.separator", "\n"));
			this.owner.calendarText.setVisibility(View.VISIBLE);
			this.owner.calendarButton.setVisibility(View.GONE);
		} else {
			this.owner.startDate = selectedDates[0];
			this.owner.endDate = selectedDates[1];
			this.owner.calendarText.setText(this.owner.startDate
					+ System.getProperty("line.separator", "\n")
					+ this.owner.endDate);
			this.owner.filterPopup.dismiss();
		}
	}
}
