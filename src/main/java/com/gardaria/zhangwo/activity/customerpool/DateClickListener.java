/*
 * Turns a tap on a date cell into a call to the adapter's listener. It does nothing while no
 * listener is set. The index is read from the holder at tap time, so it matches the cell's current
 * place in the list.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

final class DateClickListener implements View.OnClickListener{

	final DateListAdapter adapter;
	final DateViewHolder holder;
	
	DateClickListener(DateListAdapter adapter, DateViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onIndexChanged(holder.getAdapterPosition());
		}
	}

}
