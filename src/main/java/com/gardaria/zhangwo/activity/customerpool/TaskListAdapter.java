/*
 * Shows each RecordItem as a task row with an avatar, a new-customer badge, a birthday badge, a
 * name, a state icon and three formatted text lines. Row views are reused through a TaskViewHolder
 * stored in the view's tag. Avatars load asynchronously through the shared ImageLoader with the
 * options built in the constructor.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.widget.RoundImageView;

import java.util.List;

/**
 * 任务列表适配器
 * 
 */
final class TaskListAdapter extends BaseAdapter {

	final HomePageFragment page;
	private List tasks;
	private int itemLayout;
	/**
	 * The default head image is shown while loading, for an empty URI and on failure, and images
	 * are cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions; // 头像显示配置

	public TaskListAdapter(HomePageFragment page, List tasks) {
		super();
		this.page = page;
		this.tasks = tasks;
		itemLayout = R.layout.fragment_sm_home_page_listview_item_task;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.ic_default_customer_head);
		builder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
		builder.showImageOnFail(R.drawable.ic_default_customer_head);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		imageOptions = builder.build();
	}

	@Override
	public final int getCount() {
		return tasks.size();
	}

	@Override
	public final Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Uses the position itself as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		// On first use it inflates the row and caches every child view in a holder. Recycled rows
		// reuse the holder from their tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = page.inflater.inflate(itemLayout, parent, false);
			holder = new TaskViewHolder(page);
			holder.avatarView = (RoundImageView) convertView.findViewById(R.id.img_user_head);
			holder.newBadge = (ImageView)convertView.findViewById(R.id.img_new);
			holder.birthdayBadge = (ImageView)convertView.findViewById(R.id.img_birthday);
			holder.nameView = (TextView)convertView.findViewById(R.id.txt_user_name);
			holder.stateIcon = (ImageView)convertView.findViewById(R.id.img_task_state);
			holder.createTimeView = (TextView)convertView.findViewById(R.id.txt_create_time);
			holder.focusView = (TextView)convertView.findViewById(R.id.txt_focus);
			holder.nodusView = (TextView)convertView.findViewById(R.id.txt_nodus);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		
		// Every field below is set on each call, including hiding badges and clearing the icon, so
		// a recycled row never keeps values from the item it showed before. tagText and taskState
		// must not be null, since equals and the string switch are called on them.
		RecordItem customerItem = (RecordItem)(tasks.get(position));
		// 设置客户头像图片
		ImageLoader.getInstance().displayImage(customerItem.headImage, holder.avatarView, imageOptions);
		// 设置新客户角标
		if(customerItem.tagText.equals("1")){
			holder.newBadge.setVisibility(View.VISIBLE);
		}else{
			holder.newBadge.setVisibility(View.GONE);
		}
		// 设置生日角标
		if(customerItem.isBirthday){
			holder.birthdayBadge.setVisibility(View.VISIBLE);
		}else{
			holder.birthdayBadge.setVisibility(View.GONE);
		}
		// 设置客户名称
		holder.nameView.setText(customerItem.name);
		// 设置任务状态图标
		switch(customerItem.taskState){
		case "0":
			holder.stateIcon.setImageResource(R.drawable.ic_sm_home_page_listview_item_task_state_wait);
			break;
		case "1":
			holder.stateIcon.setImageResource(R.drawable.ic_sm_home_page_listview_item_task_state_finish);
			break;
		case "4":
			holder.stateIcon.setImageResource(R.drawable.ic_sm_home_page_listview_item_task_state_exception);
			break;
		// Any other state clears the icon so a recycled row drops the previous one.
		default:
			holder.stateIcon.setImageDrawable(null);
		}
		// 设置创建时间
		String text = null;
		text = String.format(
				page.getString(R.string.sm_home_page_listview_item_task_create_time), customerItem.createTime);
		holder.createTimeView.setText(text);
		// 设置关注点
		text = String.format(
				page.getString(R.string.sm_home_page_listview_item_task_focus), customerItem.focus);
		holder.focusView.setText(text);
		// 设置难点
		text = String.format(
				page.getString(R.string.sm_home_page_listview_item_task_nodus), customerItem.nodus);
		holder.nodusView.setText(text);

		return convertView;
	}

}
