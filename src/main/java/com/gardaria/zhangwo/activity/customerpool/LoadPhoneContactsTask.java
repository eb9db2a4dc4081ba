/*
 * Reads every phone number row from the contacts provider on a worker thread and builds the
 * grouped data the contact list needs. doInBackground appends lettered contacts to the activity's
 * contacts list in cursor order, then all contacts without a leading letter as one last section,
 * and fills checkedStates, sectionIndexer and sectionLabels. onPostExecute hands those shared
 * fields to a new PhoneContactAdapter and the pinned list view.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.Contact;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * The async task for loading phone contacts. Phone contacts collection will be contained by the
 * {@link ContactListSmActivity}, multiple calculated values, like section indexer, need to be
 * calculated and stored together, so there are no return results.
 * 
 */
final class LoadPhoneContactsTask extends AsyncTask<Object, Void, Object> {

	final ContactListSmActivity activity;

	private LoadPhoneContactsTask(ContactListSmActivity activity) {
		this.activity = activity;
	}

	LoadPhoneContactsTask(ContactListSmActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// sections and amounts are parallel lists: entry i of sections is a section label and
		// entry i of amounts counts its contacts.
		List otherContacts = new ArrayList();
		List sections = new ArrayList();
		List amounts = new ArrayList();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From API 19 the section letter is read from the phonebook label column
			activity.contactProjection[2] = "phonebook_label";
		}
		// The grouping below only merges a contact into the last section, so rows must arrive
		// ordered by section letter; the sort_key order is what supplies that.
		Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				activity.contactProjection, null, null, "sort_key COLLATE LOCALIZED ASC");
		try {
			while (cursor.moveToNext()) {
				Contact contact = new Contact();
				String name = cursor.getString(cursor.getColumnIndex(activity.contactProjection[0]));
				if (name.equals("")) {
					name = activity.getString(R.string.sm_contact_list_phone_contact_empty_name);
				}
				contact.name = name;
				contact.pinyin = StringUtil.toPinyin(name);
				contact.phone = cursor.getString(cursor.getColumnIndex(activity.contactProjection[1]));
				String sectionLetter = cursor.getString(cursor.getColumnIndex(activity.contactProjection[2])).toUpperCase();
				if (Character.isLetter(sectionLetter.charAt(0))) {
					contact.sectionLetter = sectionLetter.substring(0, 1);
					activity.contacts.add(contact);
					// Whether it is duplicated section for this contact
					if (sections.size() > 0
							&& ((String) sections.get(sections.size() - 1)).equals(contact.sectionLetter)) {
						// Same letter as the previous contact, so that section's count grows.
						// Example: labels A, A, B give sections [A, B] and amounts [2, 1].
						amounts.set(sections.size() - 1, ((Integer) amounts.get(sections.size() - 1)).intValue() + 1);
					} else {
						sections.add(contact.sectionLetter);
						amounts.add(Integer.valueOf(1));
					}
				} else {
					// No letter
					contact.sectionLetter = activity.getString(R.string.sm_contact_list_phone_contact_sort_key_other);
					// Non-letter contacts are held back so they all land after the lettered
					// sections, whatever their place in the cursor.
					otherContacts.add(contact);
				}
			}
		} finally {
			cursor.close();
		}
		// Add other category if needed
		if (otherContacts.size() > 0) {
			// The other section gets one entry counting every held-back contact; for example,
			// three such contacts after [A, B] add the other label with amount 3.
			sections.add(activity.getString(R.string.sm_contact_list_phone_contact_sort_key_other));
			amounts.add(Integer.valueOf(otherContacts.size()));
			for (int i = 0; i < otherContacts.size(); i++) {
				activity.contacts.add(otherContacts.get(i));
			}
		}
		// Sync up the all contact check states with the contacts retrieved
		activity.checkedStates = new boolean[activity.contacts.size()];
		activity.sectionIndexer = new SectionIndexer(sections, amounts);
		activity.sectionLabels = (String[]) sections.toArray(new String[sections.size()]);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (!isCancelled()) {
			activity.sectionIndexerView.setSections(activity.sectionLabels);
			PhoneContactAdapter adapter = new PhoneContactAdapter(activity, activity.contacts, activity.sectionIndexer);
			activity.pinnedListView.setAdapter(adapter);
			// The adapter is also the scroll listener, so each scroll passes the first visible
			// position to updatePinnedHeader.
			activity.pinnedListView.setOnScrollListener(adapter);
			View pinnedHeader = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.activity_sm_contact_list_listview_item_phone_contact_group, activity.pinnedListView,
					false);
			activity.pinnedListView.setPinnedHeaderView(pinnedHeader);
		}
	}
}
