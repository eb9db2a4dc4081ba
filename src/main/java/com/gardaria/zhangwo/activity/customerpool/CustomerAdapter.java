/*
 * Adapts a list of RecordItem rows to the customer row layout of a RefreshListView, caching each
 * row's child views in a ViewHolder kept as the view tag. The list is held by reference, so the
 * fragment fills or clears it and then calls notifyDataSetChanged. Two instances exist, one for
 * the main list and one for the search results. Avatars load through the shared ImageLoader with
 * one set of display options built in the constructor.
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

final class CustomerAdapter extends BaseAdapter {
	/**
	 * Supplies the layout inflater and string resources; getView needs owner.layoutInflater, which
	 * the fragment sets in onCreateView before it creates any adapter.
	 */
	final CustomerPoolFragment owner;
	private DisplayImageOptions imageOptions;
	private int itemLayoutRes;
	private List customers;

	public CustomerAdapter(CustomerPoolFragment owner, List customers) {
		this.owner = owner;
		this.customers = customers;
		this.itemLayoutRes = R.layout.fragment_sm_customer_pool_listview_item_customer;
		// One default head drawable covers loading, an empty URI and load failure, so a recycled
		// row shows the default instead of the previous item's avatar while loading. Images are
		// cached in memory and on disk and rotated by their EXIF data.
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		imageOptionsBuilder.showImageOnLoading(R.drawable.ic_default_customer_head);
		imageOptionsBuilder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
		imageOptionsBuilder.showImageOnFail(R.drawable.ic_default_customer_head);
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.considerExifParams(true);
		this.imageOptions = imageOptionsBuilder.build();
	}

	@Override
	public final int getCount() {
		return this.customers.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.customers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, not record ids, so the same id can point to a different customer
		// after a reload.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated against parent without being attached, and its eight child views
		// are looked up once; recycled rows reuse those lookups from the tag.
		if (convertView == null) {
			convertView = this.owner.layoutInflater.inflate(this.itemLayoutRes,
					parent, false);
			viewHolder = new ViewHolder(this.owner);
			viewHolder.avatarImage = (RoundImageView) convertView
					.findViewById(R.id.img_customer_head);
			viewHolder.newImage = (ImageView) convertView
					.findViewById(R.id.img_new);
			viewHolder.birthdayImage = (ImageView) convertView
					.findViewById(R.id.img_birthday);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.txt_customer_name);
			viewHolder.shareInfoText = (TextView) convertView
					.findViewById(R.id.txt_share_info);
			viewHolder.typeImage = (ImageView) convertView
					.findViewById(R.id.img_customer_type);
			viewHolder.createTimeText = (TextView) convertView
					.findViewById(R.id.txt_create_time);
			viewHolder.shareTimeText = (TextView) convertView
					.findViewById(R.id.txt_share_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every element must be a RecordItem, or this cast throws ClassCastException.
		RecordItem item = (RecordItem) this.customers.get(position);

		ImageLoader.getInstance().displayImage(item.headImage, viewHolder.avatarImage, this.imageOptions);

		// Every visibility is set in both branches because recycled rows keep the previous item's
		// state. tagText, applyTime, kind and claimTime must be non-null, or equals throws.
		if (item.tagText.equals("1")) {
			/**
			 * 新客
			 */
			viewHolder.newImage.setVisibility(View.VISIBLE);
		} else {
			/**
			 * 非新客
			 */
			viewHolder.newImage.setVisibility(View.GONE);
		}

		if (item.isBirthday) {
			/**
			 * 显示生日
			 */
			viewHolder.birthdayImage.setVisibility(View.VISIBLE);
		} else {
			/**
			 * 隐藏生日
			 */
			viewHolder.birthdayImage.setVisibility(View.GONE);
		}

		viewHolder.nameText.setText(item.name);

		// An empty applyTime shows the share text built from deptName and inUserName and hides the type
		// icon. Otherwise the icon shows, normal only when kind is "1".
		if (item.applyTime.equals("")) {
			// The template receives deptName first and inUserName second.
			String shareInfo = String
					.format(this.owner
							.getString(R.string.sm_customer_pool_listview_item_customer_share_info),
							item.deptName, item.inUserName);
			viewHolder.shareInfoText.setText(shareInfo);
			viewHolder.shareInfoText.setVisibility(View.VISIBLE);
			viewHolder.typeImage.setVisibility(View.GONE);
		} else {
			if (item.kind.equals("1")) {
				/**
				 * 正常类型
				 */
				viewHolder.typeImage
						.setImageResource(R.drawable.ic_customer_type_normal);
			} else {
				/**
				 * 异常类型
				 */
				viewHolder.typeImage
						.setImageResource(R.drawable.ic_customer_type_exception);
			}

			viewHolder.shareInfoText.setVisibility(View.GONE);
			viewHolder.typeImage.setVisibility(View.VISIBLE);
		}

		// The create-time line is filled on every row, whichever branch ran above.
		String createTime = String
				.format(this.owner
						.getString(R.string.sm_have_deal_listview_item_customer_create_time),
						item.createTime);
		viewHolder.createTimeText.setText(createTime);

		// An empty applyTime shows shareTime. Otherwise an empty claimTime shows applyTime, and a non-empty
		// one shows claimTime.
		String shareTime = item.applyTime.equals("") ? String.format(
				this.owner
						.getString(R.string.sm_customer_pool_listview_item_customer_share_time1),
				item.shareTime)
				: (item.claimTime.equals("") ? String
						.format(this.owner
								.getString(R.string.sm_customer_pool_listview_item_customer_share_time2),
								item.applyTime)
						: String.format(
								this.owner
										.getString(R.string.sm_customer_pool_listview_item_customer_share_time3),
								item.claimTime));
		// Both applyTime tests agree, so a row with applyTime set and claimTime empty shows the
		// type icon, hides the share text and shows the applyTime line.
		viewHolder.shareTimeText.setText(shareTime);

		return convertView;
	}
}
