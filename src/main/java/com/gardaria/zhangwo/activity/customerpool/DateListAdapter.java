/*
 * Binds DateItem entries to date cells and styles the day number by state. A selected day gets a
 * filled background. Other days get a task marker when they have tasks, and today's date is
 * coloured red. Each bind gives the cell a click listener that passes the tapped index to the
 * ValueCallback the fragment stores in listener.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gardaria.zhangwo.R;

import java.util.List;

/**
 * 日期列表适配器
 * 
 */
final class DateListAdapter extends RecyclerView.Adapter{

	final HomePageFragment page;
	/**
	 * Set by the fragment after construction. While it is null, taps on dates are ignored.
	 */
	ValueCallback listener;
	private List dates;
	private int itemLayout;
	
	public DateListAdapter(HomePageFragment page, List dates){
		super();
		this.page = page;
		this.dates = dates;
		itemLayout = R.layout.fragment_sm_home_page_recyclerview_item_date;
	}
	
	@Override
	public final int getItemCount() {
		// A null list counts as empty instead of failing.
		return dates != null ? dates.size() : 0;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = page.inflater.inflate(itemLayout, parent, false);
		return new DateViewHolder(page, view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		DateViewHolder holder = (DateViewHolder)viewHolder;
		DateItem dateItem = (DateItem)(dates.get(position));
		holder.weekView.setText(dateItem.fullDate);
		holder.dayView.setText(dateItem.dayText);
		// Selected takes precedence over hasTask and isToday. Every branch sets both the text
		// colour and the background, so a recycled cell never keeps the style of the date it
		// showed before.
		if(dateItem.selected){
			holder.dayView.setTextColor(ContextCompat.getColor(page.getActivity(), R.color.white));
			holder.dayView.setBackgroundResource(R.drawable.bg_sm_home_page_recyclerview_item_date_selected);
		}
		else if(dateItem.hasTask){
			if(dateItem.isToday){
				holder.dayView.setTextColor(ContextCompat.getColor(page.getActivity(), R.color.red_sm_home_page_recyclerview_item_date_day));
			}else{
				holder.dayView.setTextColor(ContextCompat.getColor(page.getActivity(), R.color.blue_activity_text));
			}
			holder.dayView.setBackgroundResource(R.drawable.bg_sm_home_page_recyclerview_item_date_has_task);
		}
		else{
			if(dateItem.isToday){
				holder.dayView.setTextColor(ContextCompat.getColor(page.getActivity(), R.color.red_sm_home_page_recyclerview_item_date_day));
			}else{
				holder.dayView.setTextColor(ContextCompat.getColor(page.getActivity(), R.color.black_primary));
			}
			holder.dayView.setBackgroundResource(R.color.transparent);
		}
		// A new listener is made on every bind. It reads the holder's position only when tapped.
		holder.itemView.setOnClickListener(new DateClickListener(this, holder));
	}

}
