/*
 * Feeds customer rows to a list. getCount and getItem read the shared list. getView inflates a row
 * with fragment.inflater or reuses the CustomerItemHolder in its tag, then binds the head image,
 * the new and birthday icons, the name, the type icon and two formatted times. Head images load
 * through the global ImageLoader with one set of options built in the constructor. ImageLoader has
 * to be initialised before the first row binds, or displayImage throws.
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
 * Binds RecordItem rows for both the customer list and the search list. The list is the fragment's
 * own reference, so its clear and add followed by notifyDataSetChanged show here.
 */
final class NoDealCustomerAdapter
        extends BaseAdapter
{
    final NoDealFragment fragment;
    /**
     * The row layout is fixed at construction.
     */
    private int itemLayoutRes;
    /**
     * Held by reference, so it must only be changed on the UI thread and followed by
     * notifyDataSetChanged.
     */
    private List items;
    /**
     * Built once and shared by every displayImage call from this adapter.
     */
    private DisplayImageOptions displayOptions;

    public NoDealCustomerAdapter(NoDealFragment paramNoDealFragment, List paramList)
    {
        fragment = paramNoDealFragment;

        this.items = paramList;
        this.itemLayoutRes = R.layout.fragment_sm_no_deal_listview_item_customer;
        // The same default head drawable is set in three builder fields. The built options are
        // reused for every row.
        DisplayImageOptions.Builder localBuilder = new DisplayImageOptions.Builder();
        localBuilder.showImageOnLoading(R.drawable.ic_default_customer_head);
        localBuilder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
        localBuilder.showImageOnFail(R.drawable.ic_default_customer_head);
        localBuilder.cacheInMemory(true);
        localBuilder.cacheOnDisk(true);
        // Asks the loader to apply the photo's EXIF orientation when decoding, so rotated camera
        // shots display upright.
        localBuilder.considerExifParams(true);
        this.displayOptions = localBuilder.build();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        // The id is the position, so ids change whenever rows move.
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        Object localObject;
        // New rows get a holder stored in the view tag, and recycled rows reuse it. Every field
        // must therefore be set on each bind, or values from an earlier row would show.
        if (paramView == null) {
            // attachToRoot is false because the list view attaches rows itself.
            paramView = this.fragment.inflater.inflate(this.itemLayoutRes, paramViewGroup, false);
            localObject = new CustomerItemHolder(this.fragment);
            ((CustomerItemHolder)localObject).avatar = ((RoundImageView)paramView.findViewById(R.id.img_customer_head));
            ((CustomerItemHolder)localObject).newIcon = ((ImageView)paramView.findViewById(R.id.img_new));
            ((CustomerItemHolder)localObject).birthdayIcon = ((ImageView)paramView.findViewById(R.id.img_birthday));
            ((CustomerItemHolder)localObject).nameText = ((TextView)paramView.findViewById(R.id.txt_customer_name));
            ((CustomerItemHolder)localObject).levelIcon = ((ImageView)paramView.findViewById(R.id.img_customer_type));
            ((CustomerItemHolder)localObject).createTimeText = ((TextView)paramView.findViewById(R.id.txt_create_time));
            ((CustomerItemHolder)localObject).lastTimeText = ((TextView)paramView.findViewById(R.id.txt_last_time));
            paramView.setTag(localObject);
        } else {
            localObject = (CustomerItemHolder)paramView.getTag();
        }
        RecordItem localSmCustomerBrief = (RecordItem)this.items.get(paramInt);
        // Given the same ImageView again on reuse, ImageLoader replaces the earlier row's pending
        // load with this one, so a recycled avatar does not end up showing the previous customer's
        // head.
        ImageLoader.getInstance().displayImage(localSmCustomerBrief.headImage, ((CustomerItemHolder)localObject).avatar, this.displayOptions);
        // tagText and kind must be non-null. tagText "1" shows the new icon; any other value hides
        // it. kind "1" gets the normal type icon; anything else, empty included, gets the
        // exception icon.
        if (localSmCustomerBrief.tagText.equals("1"))
            ((CustomerItemHolder)localObject).newIcon.setVisibility(View.VISIBLE);
        else
            ((CustomerItemHolder)localObject).newIcon.setVisibility(View.GONE);
        // isBirthday is a plain boolean, so no null check is needed here.
        if (localSmCustomerBrief.isBirthday)
            ((CustomerItemHolder)localObject).birthdayIcon.setVisibility(View.VISIBLE);
        else
            ((CustomerItemHolder)localObject).birthdayIcon.setVisibility(View.GONE);
        ((CustomerItemHolder)localObject).nameText.setText(localSmCustomerBrief.name);
        if (localSmCustomerBrief.kind.equals("1")) {
            ((CustomerItemHolder)localObject).levelIcon.setImageResource(R.drawable.ic_customer_type_normal);
        } else {
            ((CustomerItemHolder)localObject).levelIcon.setImageResource(R.drawable.ic_customer_type_exception);
        }
        // The template takes createTime as its single argument. The last-contact line below works
        // the same way with lastContactTime.
        String createTime = String.format(this.fragment.getString(R.string.sm_no_deal_listview_item_customer_create_time), localSmCustomerBrief.createTime);
        ((CustomerItemHolder)localObject).createTimeText.setText(createTime);
        String lastTime = String.format(this.fragment.getString(R.string.sm_no_deal_listview_item_customer_last_time), localSmCustomerBrief.lastContactTime);
        ((CustomerItemHolder)localObject).lastTimeText.setText(lastTime);

        // The same view is returned whether it was inflated or recycled.
        return paramView;
    }
}
