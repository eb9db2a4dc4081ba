/*
 * Handles state tab changes. Each change clears the grade filter and its images before setting
 * stateFilter, so the new query runs without a grade, and then reloads page 1.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.RadioGroup;

import com.gardaria.zhangwo.R;

final class StateCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final CustomerPoolFragment owner;

	StateCheckedListener(CustomerPoolFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		/**
		 * 三个状态：待共享使用0，待申请使用1，待认领使用2
		 */
		switch (checkedId) {
		case R.id.rbtn_state_share:
			this.owner.gradeFilter = "";
			this.owner.updateGradeFilter();
			this.owner.stateFilter = "0";
			this.owner.loadCustomers(false);
			break;
		case R.id.rbtn_state_apply:
			this.owner.gradeFilter = "";
			this.owner.updateGradeFilter();
			this.owner.stateFilter = "1";
			this.owner.loadCustomers(false);
			break;
		case R.id.rbtn_state_claim:
			this.owner.gradeFilter = "";
			this.owner.updateGradeFilter();
			this.owner.stateFilter = "2";
			this.owner.loadCustomers(false);
			break;
		default:
			// Unknown ids change nothing and start no load.
			break;
		}
	}
}
