/*
 * When the date popup closes, shows the calendar text if either date is set and the button
 * otherwise, then reloads page 1 with whatever range remains.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;
import android.view.View;

final class FilterDismissListener implements DialogInterface.OnDismissListener {
	final CustomerPoolFragment owner;

	FilterDismissListener(CustomerPoolFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Null and empty dates both count as unset.
		if ((this.owner.startDate != null && !this.owner.startDate.equals(""))
				|| (this.owner.endDate != null && !this.owner.endDate
						.equals(""))) {
			this.owner.calendarText.setVisibility(View.VISIBLE);
			this.owner.calendarButton.setVisibility(View.GONE);
		} else {
			this.owner.calendarText.setVisibility(View.GONE);
			this.owner.calendarButton.setVisibility(View.VISIBLE);
		}
		this.owner.loadCustomers(false);
	}
}
