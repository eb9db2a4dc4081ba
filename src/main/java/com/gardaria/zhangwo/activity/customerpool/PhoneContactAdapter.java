/*
 * Feeds the phone contact list. Each row shows one Contact from the list built by
 * LoadPhoneContactsTask, and the section indexer decides which rows open a section and what the
 * pinned header says. As scroll listener it passes the first visible position to
 * PinnedHeaderListView.updatePinnedHeader. Row check boxes, call buttons and SMS buttons all use
 * the activity as click listener, with the row position or phone number stored as their tag.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.Contact;
import com.gardaria.zhangwo.widget.PinnedHeaderAdapter;
import com.gardaria.zhangwo.widget.PinnedHeaderListView;
import com.gardaria.zhangwo.widget.RoundImageView;
import com.gardaria.zhangwo.widget.SectionIndexer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * An adapter class to provide phone contacts filled in list view.
 * 
 */
final class PhoneContactAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter {

	final ContactListSmActivity activity;

	private List contacts;

	private SectionIndexer sectionIndexer = null;

	private int layoutId;
	private DisplayImageOptions imageOptions;

	/**
	 * Constructor that instances a new adapter object.
	 * 
	 * @param context
	 *            the context instance
	 * @param contacts
	 *            the phone contact list
	 * @param sectionIndexer
	 *            the section indexer
	 */
	public PhoneContactAdapter(final ContactListSmActivity context, List contacts, SectionIndexer sectionIndexer) {
		this.activity = context;
		this.contacts = contacts;
		this.sectionIndexer = sectionIndexer;
		this.layoutId = R.layout.activity_sm_contact_list_listview_item_phone_contact;
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		imageOptionsBuilder.showImageOnLoading(R.drawable.ic_default_contact_head);
		imageOptionsBuilder.showImageForEmptyUri(R.drawable.ic_default_contact_head);
		imageOptionsBuilder.showImageOnFail(R.drawable.ic_default_contact_head);
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.considerExifParams(true);
		this.imageOptions = imageOptionsBuilder.build();
	}

	/**
	 * Returns 0 for position 0 or below, 2 when the position is the last row before the next
	 * section starts, and 1 otherwise. Example: with section B starting at position 3, position 2
	 * gives 2 and position 1 gives 1.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// Header (negative values will not be shown)
		if (position <= 0) {
			return 0;
		}

		int realPosition = position;
		// Get the current section
		int section = sectionIndexer.getSectionForPosition(realPosition);

		// Get the next section and position
		int next = section + 1;
		int nextSecPosition = sectionIndexer.getPositionForSection(next);
		// A -1 from getPositionForSection is treated as no next section, so rows of the last
		// section never get state 2.
		if ((nextSecPosition != -1) && (realPosition == nextSecPosition - 1)) {
			// Last item of a section: the header is pushed up
			return 2;
		}

		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		int sectionForPosition = sectionIndexer.getSectionForPosition(position);
		String headerValue = (String) sectionIndexer.getSections()[sectionForPosition];
		TextView groupText = (TextView) header.findViewById(R.id.txt_group_name);
		groupText.setText(headerValue);
	}

	//@formatter:off
	
	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the PhoneContactHolder stored as the view tag; a newly inflated row wires its check
	 * box and buttons to the activity once, at creation.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhoneContactHolder holder;
		if (convertView == null) {
			convertView = activity.layoutInflater.inflate(layoutId, parent, false);
			holder = new PhoneContactHolder(activity, (byte) 0);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.checkBox.setOnClickListener(activity);
			holder.headImage = (RoundImageView) convertView.findViewById(R.id.img_contact_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_contact_name);
			holder.phoneText = (TextView) convertView.findViewById(R.id.txt_contact_phone);
			holder.callButton = (ImageView) convertView.findViewById(R.id.img_call_phone);
			holder.callButton.setOnClickListener(activity);
			holder.smsButton = (ImageView) convertView.findViewById(R.id.img_send_sms);
			holder.smsButton.setOnClickListener(activity);
			holder.groupText = (TextView) convertView.findViewById(R.id.txt_group_name);
			convertView.setTag(holder);
		} else {
			holder = (PhoneContactHolder) convertView.getTag();
		}
		Contact contact = (Contact) contacts.get(position);
		int section = sectionIndexer.getSectionForPosition(position);
		
		// Only the first row of a section shows its letter inline; other rows clear and hide the
		// label, so a recycled view never keeps a previous letter.
		if(sectionIndexer.getPositionForSection(section)==position){		 
			holder.groupText.setText(contact.sectionLetter);
			holder.groupText.setVisibility(View.VISIBLE);
		} else{
			holder.groupText.setText("");
			holder.groupText.setVisibility(View.GONE);
		}
		
		// The check box carries its position as tag, and its state is read again from
		// checkedStates on every bind, so checkedStates must have at least getCount entries.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(activity.checkedStates[position]);
		ImageLoader.getInstance().displayImage(contact.headImageUrl, holder.headImage, imageOptions);
		holder.nameText.setText(contact.name);
		holder.phoneText.setText(contact.phone);
		// Call and SMS buttons carry the raw phone number as their tag.
		holder.callButton.setTag(contact.phone);
		holder.smsButton.setTag(contact.phone);
		return convertView;
	}

	//@formatter:on

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets header updates; other list views are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Do nothing
	}
}
