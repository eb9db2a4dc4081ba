/*
 * Opens the customer screen for a tapped task row, passing the task entry as a Parcelable extra.
 * Nothing happens while the task list is empty.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

final class TaskItemClickListener implements AdapterView.OnItemClickListener{

	final HomePageFragment page;
	
	TaskItemClickListener(HomePageFragment page){
		this.page = page;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if(page.taskList.size() > 0){
			synchronized(page.taskList){
				Intent intent = new Intent(page.getActivity(), MyCustomerSmActivity.class);
				// The list position is reduced by one before indexing, so position 1 opens
				// taskList entry 0. The entry must be Parcelable for the cast to succeed.
				intent.putExtra("extra_customer_brief", (Parcelable)(page.taskList.get(position-1)));
				page.getActivity().startActivity(intent);
			}
		}
	}

}
