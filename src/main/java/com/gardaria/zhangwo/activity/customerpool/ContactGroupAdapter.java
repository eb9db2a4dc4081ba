/*
 * Draws the group list from the GroupItem list owned by ContactGroupSmActivity, which
 * GroupLoadTask fills before calling notifyDataSetChanged. Each row shows a type icon, the group
 * name, a count and an optional divider. The row's child views are cached in a GroupViewHolder
 * stored as the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.GroupItem;

import java.util.List;

final class ContactGroupAdapter extends com.a.a.a
{
  final ContactGroupSmActivity activity;
  private List groups;
  private int layoutRes;

  public ContactGroupAdapter(ContactGroupSmActivity activity, List groups)
  {
    this.activity = activity;
    this.groups = groups;
    this.layoutRes = R.layout.activity_sm_contact_group_listview_item_group;
  }

  @Override
  public final boolean a(int position)
  {
    // True only for items whose type is "3", the same code that selects the person icon in
    // getView.
    return ((GroupItem)this.groups.get(position)).type.equals("3");
  }

  @Override
  public final int getCount()
  {
    return this.groups.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.groups.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the id, so an id does not follow its item when the list is rebuilt
    // in a different order.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    int typeIndex = 0;
    GroupViewHolder holder;
    // A null convertView means there is no recycled row, so the layout is inflated and its views
    // are looked up once. Otherwise the holder kept in the tag is reused.
    if (convertView == null)
    {
      convertView = this.activity.layoutInflater.inflate(this.layoutRes, parent, false);
      holder = new GroupViewHolder(this.activity, (byte)0);
      holder.typeIcon = ((ImageView)convertView.findViewById(R.id.img_group_type));
      holder.nameText = ((TextView)convertView.findViewById(R.id.txt_group_name));
      holder.countText = ((TextView)convertView.findViewById(R.id.txt_contact_count));
      holder.dividerLayout = ((LinearLayout)convertView.findViewById(R.id.ly_divider));
      convertView.setTag(holder);
    }
    else
    {
      holder = (GroupViewHolder)convertView.getTag();
    }
    GroupItem item = (GroupItem)this.groups.get(position);
    // Visibility is set in both branches because a recycled row may still show the divider of the
    // item it held before.
    if (item.showDivider)
      holder.dividerLayout.setVisibility(View.VISIBLE);
    else
      holder.dividerLayout.setVisibility(View.GONE);
    // Type codes map to an icon index: "1" gives 0 (phone), "2" gives 1 (project) and "3" gives 2
    // (person). Any other code gives -1, which matches no icon case, so setImageResource is not
    // called for it.
    switch (item.type)
    {
    case "1":
      break;
    case "2":
      typeIndex = 1;
      break;
    case "3":
      typeIndex = 2;
      break;
    default:
      typeIndex = -1;
      break;
    }
    switch (typeIndex)
    {
    case 0:
      holder.typeIcon.setImageResource(R.drawable.ic_sm_contact_group_group_type_phone);
      break;
    case 1:
      holder.typeIcon.setImageResource(R.drawable.ic_sm_contact_group_group_type_project);
      break;
    case 2:
      holder.typeIcon.setImageResource(R.drawable.ic_sm_contact_group_group_type_person);
      break;
    default:
      break;
    }
    holder.nameText.setText(item.name);
    holder.countText.setText(item.count);
    return convertView;
  }
}
