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
 * The adapter class for loading trade information into the list view.
 * 
 */
final class TradeInfoAdapter extends BaseAdapter {

	final CustomerDetailSmActicity activity;

	private List records;
	private int layoutId;

	/**
	 * Constructor that instances a new adapter object.
	 * 
	 * @param context
	 *            the context instance
	 * @param records
	 *            the trade information records
	 */
	public TradeInfoAdapter(final CustomerDetailSmActicity context, List records) {
		this.activity = context;
		this.records = records;
		this.layoutId = R.layout.activity_sm_customer_detail_listview_item_trade_info;
	}

	//@formatter:off
	
	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		TradeInfoHolder holder;
		if (convertView == null) {
			// New rows are inflated only when no recycled view is given; reused rows get their
			// holder from the tag.
			convertView = activity.layoutInflater.inflate(layoutId, parent, false);
			holder = new TradeInfoHolder(activity, (byte) 0);
			holder.dateText = (TextView) convertView.findViewById(R.id.txt_date);
			holder.infoText = (TextView) convertView.findViewById(R.id.txt_info);
			convertView.setTag(holder);
		} else {
			holder = (TradeInfoHolder) convertView.getTag();
		}
		TradeInfo trade = (TradeInfo) records.get(position);
		// Keeps characters 0 to 10 of tradeDate, which for a value starting with yyyy-MM-dd is
		// just the date.
		holder.dateText.setText(StringUtil.safeSubstring(trade.tradeDate, 0, 10));
		// The format string takes area, money and remark in that order; area and money
		// have trailing zeros trimmed first.
		String content = String.format(activity.getString(R.string.sm_customer_detail_listview_item_trade_info_trade_info), StringUtil.trimTrailingZeros(trade.acreage), 
				StringUtil.trimTrailingZeros(trade.money), trade.remark);
		holder.infoText.setText(content);
		return convertView;
	}

	//@formatter:on
}
