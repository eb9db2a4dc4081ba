/*
 * Feeds a ListView with trade-record rows, each showing a shortened trade date and one formatted
 * line of area, price and remark. getView inflates the item layout through the activity's inflater
 * only for new rows and caches the two TextViews in a ShareTradeInfoViewHolder stored as the view
 * tag. It then rebinds both views from the list entry at that position. The list is read directly
 * on every call, so count and rows follow whatever the caller's list currently holds.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.util.StringUtil;

import java.util.List;

/**
 * 交易信息适配器
 *
 */
final class ShareTradeInfoAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements are cast to TradeInfo in getView; the reference passed in is kept as
	 * is, so this adapter and the caller see the same entries.
	 */
	private List tradeInfos;
	private int layoutRes;
	final ShareCustomerSmActivity activity;

	public ShareTradeInfoAdapter(ShareCustomerSmActivity activity,List tradeInfos) {
		super();
		this.activity = activity;
		this.tradeInfos = tradeInfos;
		layoutRes = R.layout.activity_sm_my_customer_listview_item_trade_info;
	}

	@Override
	public final int getCount() {
		return this.tradeInfos.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.tradeInfos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions and shift whenever tradeInfos is reloaded.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ShareTradeInfoViewHolder holder;

		// Rows are inflated only when nothing is recycled. The holder is kept as the view's tag.
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the layout's root parameters but
			// leaves adding the row to the ListView.
			convertView = activity.inflater.inflate(layoutRes,parent,false);
			holder = new ShareTradeInfoViewHolder(activity);
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.infoView = (TextView) convertView.findViewById(R.id.txt_info);
			convertView.setTag(holder);
		} else {
			holder = (ShareTradeInfoViewHolder) convertView.getTag();
		}		

		final TradeInfo tradeInfo = (TradeInfo) tradeInfos.get(position);
		// Only characters 0 to 10 of tradeDate are shown, so anything after the tenth character is
		// dropped.
		holder.dateView.setText(StringUtil.safeSubstring(tradeInfo.tradeDate, 0, 10));
		// Area and price go through trimTrailingZeros before formatting. Remark is inserted
		// unchanged.
		final String info = String.format(activity.getString(R.string.sm_my_customer_listview_item_trade_info_trade_info), 
				StringUtil.trimTrailingZeros(tradeInfo.acreage),
				StringUtil.trimTrailingZeros(tradeInfo.money),
				tradeInfo.remark);
		holder.infoView.setText(info);
		
		return convertView;
	}

}
