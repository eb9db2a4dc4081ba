/*
 * Adapter for the contact list of ContactListSmActivity, reading the activity's contacts list and,
 * in edit mode, its checkedStates array indexed by position. Each row shows a round head image
 * loaded through Universal Image Loader, the name, the phone number and an integrity value. It
 * also has a checkbox and call and SMS buttons, and all three send their clicks to the activity.
 * View tags carry data to those clicks: the checkbox holds the row position and the two buttons
 * hold the phone number.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.Contact;
import com.gardaria.zhangwo.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class ContactListAdapter extends BaseAdapter
{
  final ContactListSmActivity activity;
  private List contacts;
  private int layoutRes;
  /**
   * Built once in the constructor and shared by every row.
   */
  private DisplayImageOptions imageOptions;

  public ContactListAdapter(ContactListSmActivity activity, List contacts)
  {
    this.activity = activity;
    this.contacts = contacts;
    this.layoutRes = R.layout.activity_sm_contact_list_listview_item_contact;
    // The default head drawable is shown while loading, when the URL is empty and when loading
    // fails. Images are cached in memory and on disk, and EXIF data is taken into account when
    // decoding.
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    builder.showImageOnLoading(R.drawable.ic_default_contact_head);
    builder.showImageForEmptyUri(R.drawable.ic_default_contact_head);
    builder.showImageOnFail(R.drawable.ic_default_contact_head);
    builder.cacheInMemory(true);
    builder.cacheOnDisk(true);
    builder.considerExifParams(true);
    this.imageOptions = builder.build();
  }

  @Override
  public final int getCount()
  {
    return this.contacts.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.contacts.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ContactListHolder holder;
    if (convertView == null)
    {
      convertView = this.activity.layoutInflater.inflate(this.layoutRes, parent, false);
      holder = new ContactListHolder(this.activity, (byte)0);
      holder.checkBox = ((CheckBox)convertView.findViewById(R.id.checkbox));
      // Listeners are attached only when a row is first inflated. Recycled rows keep them, and the
      // tags set below tell the clicks apart.
      holder.checkBox.setOnClickListener(this.activity);
      holder.headImage = ((RoundImageView)convertView.findViewById(R.id.img_contact_head));
      holder.nameText = ((TextView)convertView.findViewById(R.id.txt_contact_name));
      holder.phoneText = ((TextView)convertView.findViewById(R.id.txt_contact_phone));
      holder.timeText = ((TextView)convertView.findViewById(R.id.txt_integrity));
      holder.callButton = ((ImageView)convertView.findViewById(R.id.img_call_phone));
      holder.callButton.setOnClickListener(this.activity);
      holder.smsButton = ((ImageView)convertView.findViewById(R.id.img_send_sms));
      holder.smsButton.setOnClickListener(this.activity);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ContactListHolder)convertView.getTag();
    }
    Contact contact = (Contact)this.contacts.get(position);
    if (this.activity.editMode)
    {
      // checkedStates is read only when it exists. It is indexed by position, so it must be at
      // least as long as the contact list.
      if (this.activity.checkedStates != null)
        holder.checkBox.setChecked(this.activity.checkedStates[position]);
      holder.checkBox.setTag(Integer.valueOf(position));
      holder.checkBox.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.checkBox.setChecked(false);
      // Outside edit mode the checkbox gets a tag of -1 in place of a row position.
      holder.checkBox.setTag(Integer.valueOf(-1));
      holder.checkBox.setVisibility(View.GONE);
    }
    ImageLoader.getInstance().displayImage(contact.headImageUrl, holder.headImage, this.imageOptions);
    holder.nameText.setText(contact.name);
    holder.phoneText.setText(contact.phone);
    // The phone number is stored on both buttons so the click handler has it without looking up
    // the row.
    holder.callButton.setTag(contact.phone);
    holder.smsButton.setTag(contact.phone);
    // The text is the integrity value followed by the unit string; for example, an integrity of 80
    // becomes "80" followed by the unit.
    String integrityText = contact.integrity + this.activity.getString(R.string.sm_contact_list_integrity_unit);
    holder.timeText.setText(integrityText);
    return convertView;
  }
}
