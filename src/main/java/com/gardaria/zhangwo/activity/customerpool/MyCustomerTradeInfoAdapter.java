/*
 * Turns TradeInfo entries into rows of the customer detail trade list. getView inflates a new row
 * or reuses one through the TradeInfoViewHolder stored in its tag, then writes the date and a
 * formatted info line. The list is the caller's own reference and is read on every getCount,
 * getItem and getView call. The activity supplies the inflater and the string resources.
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

// << 客户详情页面交易信息ListView adapter
final class MyCustomerTradeInfoAdapter extends BaseAdapter {
    /**
     * The adapter reads the caller's list directly; changes need notifyDataSetChanged on the UI
     * thread.
     */
    public MyCustomerTradeInfoAdapter(final MyCustomerSmActivity activity, final List items) {
        this.activity = activity;
        this.items = items;
        // The row layout is fixed when the adapter is built.
        itemLayoutId = R.layout.activity_sm_my_customer_listview_item_trade_info;
    }

    /**
     * Supplies layoutInflater for new rows and getString for the info template.
     */
    final MyCustomerSmActivity activity;

    /**
     * Held by reference, so changes the caller makes are seen on the next refresh.
     */
    private List items;
    private int itemLayoutId;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(final int i) {
        // Ids are positions, so they are not stable across refreshes.
        return i;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // ViewHolder技术。
        TradeInfoViewHolder tradeInfoViewHolder;

        // 获取视图。
        View view;

        // 初始化holder。
        if (convertView == null) {
            // attachToRoot is false because ListView attaches rows itself.
            view = activity.layoutInflater.inflate(itemLayoutId, parent, false);

            // Only the two TextViews are looked up once per inflated row. Recycled rows skip these
            // findViewById calls.
            tradeInfoViewHolder = new TradeInfoViewHolder(activity);
            tradeInfoViewHolder.dateText = (TextView) view.findViewById(R.id.txt_date);
            tradeInfoViewHolder.infoText = (TextView) view.findViewById(R.id.txt_info);

            // Recycled rows rely on this tag to find their holder.
            view.setTag(tradeInfoViewHolder);
        } else {
            view = convertView;
            tradeInfoViewHolder = (TradeInfoViewHolder) view.getTag();
        }

        // 从集合中获取需要显示的项。
        final TradeInfo tradeInfo = (TradeInfo) items.get(position);

        // 显示数据。
        tradeInfoViewHolder.dateText.setText(
            StringUtil.safeSubstring(tradeInfo.tradeDate, 0, 10)
        );
        // Only the first ten characters of the date are shown above; area and money pass
        // through trimTrailingZeros, then the remark fills the third placeholder.
        final String infoText = String.format(
            activity.getString(R.string.sm_my_customer_listview_item_trade_info_trade_info),
            StringUtil.trimTrailingZeros(tradeInfo.acreage),
            StringUtil.trimTrailingZeros(tradeInfo.money),
            tradeInfo.remark
        );
        tradeInfoViewHolder.infoText.setText(infoText);

        return view;
    }
}
