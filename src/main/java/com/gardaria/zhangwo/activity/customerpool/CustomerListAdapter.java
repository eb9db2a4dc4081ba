/*
 * Binds a list of customer deal records to the rows of the fragment's list views. The constructor
 * fixes the row layout and builds one set of image options. getView either inflates a row and
 * caches its child views in a holder stored as the row's tag, or takes the holder from a recycled
 * row, and then fills every field from the record at that position. The list is held by reference,
 * so the fragment changes it in place and calls notifyDataSetChanged to refresh the rows.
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
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.widget.RoundImageView;

import java.util.List;

final class CustomerListAdapter extends BaseAdapter
{
    /**
     * Supplies the layout inflater and the string resources that each row uses.
     */
    final SmHaveDealFragment fragment;
    /**
     * Shared with the fragment, which adds and clears records; getView indexes straight into it by
     * row position.
     */
    private List items;
    private DisplayImageOptions displayOptions;
    private int itemLayoutId;

    public CustomerListAdapter(SmHaveDealFragment smhavedealfragment, List list)
    {
        super();
        fragment = smhavedealfragment;
        items = list;
        itemLayoutId = R.layout.fragment_sm_have_deal_listview_item_customer;
        // The loading, empty-URI and failure states all use the same default head drawable. Loaded
        // images are cached in memory and on disk, and their EXIF orientation is taken into
        // account.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(R.drawable.ic_default_customer_head);
        optionsBuilder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
        optionsBuilder.showImageOnFail(R.drawable.ic_default_customer_head);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        displayOptions = optionsBuilder.build();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The row position is also the id, so an id follows the position, not the record, when the
        // list changes.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CustomerViewHolder customerviewholder;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row reuses
        // the holder in its tag.
        if(view == null)
        {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            view = fragment.layoutInflater.inflate(itemLayoutId, viewgroup, false);
            customerviewholder = new CustomerViewHolder(fragment);
            customerviewholder.headImage = (RoundImageView)view.findViewById(R.id.img_customer_head);
            customerviewholder.newImage = (ImageView)view.findViewById(R.id.img_new);
            customerviewholder.birthdayImage = (ImageView)view.findViewById(R.id.img_birthday);
            customerviewholder.nameText = (TextView)view.findViewById(R.id.txt_customer_name);
            customerviewholder.dealInfoText = (TextView)view.findViewById(R.id.txt_deal_info);
            customerviewholder.createTimeText = (TextView)view.findViewById(R.id.txt_create_time);
            customerviewholder.dealStateText = (TextView)view.findViewById(R.id.txt_deal_state);
            view.setTag(customerviewholder);
        } else
        {
            customerviewholder = (CustomerViewHolder)view.getTag();
        }
        RecordItem recorditem = (RecordItem)items.get(i);
        ImageLoader.getInstance().displayImage(recorditem.headImage, customerviewholder.headImage, displayOptions);
        // A tagText of "1" shows the new badge. Visibility is set in both branches because a
        // recycled row may still show the previous record's badge state.
        if(recorditem.tagText.equals("1"))
            customerviewholder.newImage.setVisibility(View.VISIBLE);
        else
            customerviewholder.newImage.setVisibility(View.GONE);
        if(recorditem.isBirthday)
            customerviewholder.birthdayImage.setVisibility(View.VISIBLE);
        else
            customerviewholder.birthdayImage.setVisibility(View.GONE);
        customerviewholder.nameText.setText(recorditem.name);
        // Money, house count and acreage are each passed as a string through
        // StringUtil.trimTrailingZeros. They fill the format arguments of the deal-info string in
        // that order.
        String s = String.format(fragment.getString(R.string.sm_have_deal_listview_item_customer_deal_info), new Object[] {
            StringUtil.trimTrailingZeros(recorditem.dealMoney), StringUtil.trimTrailingZeros(String.valueOf(recorditem.dealHouses)), StringUtil.trimTrailingZeros(String.valueOf(recorditem.dealAcreage))
        });
        customerviewholder.dealInfoText.setText(s);
        String s1 = String.format(fragment.getString(R.string.sm_have_deal_listview_item_customer_create_time), new Object[] {
            recorditem.createTime
        });
        customerviewholder.createTimeText.setText(s1);
        // dealState "1" shows the dealed text and "0" the auditing text.
        if(recorditem.dealState.equals("1"))
            customerviewholder.dealStateText.setText(fragment.getString(R.string.sm_have_deal_listview_item_customer_deal_state_dealed));
        else
        if(recorditem.dealState.equals("0"))
            customerviewholder.dealStateText.setText(fragment.getString(R.string.sm_have_deal_listview_item_customer_deal_state_auditing));
        return view;
    }
}
