/*
 * Opens ContactListSmActivity for a tapped contact group, passing the group's type, id and name.
 * For types "1" and "3" it also passes the activity's projectGroups or personGroups list. Taps are
 * ignored while activity.groups is empty. The lookup and intent building run while holding the
 * groups list's monitor, so other code that synchronizes on the same list cannot change it
 * mid-read.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardaria.zhangwo.model.GroupItem;

final class ContactGroupItemClickListener implements AdapterView.OnItemClickListener {
    final ContactGroupSmActivity activity;

    ContactGroupItemClickListener(ContactGroupSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent;
        GroupItem group;

        if (activity.groups.size() > 0) {
            synchronized (activity.groups) {
                // Position 0 is the list header.
                group = (GroupItem)activity.groups.get(position - 1);

                intent = new Intent(activity, ContactListSmActivity.class);

                // Type "1" passes projectGroups and type "3" passes personGroups. Other types send no list,
                // only type, id and name.
                if (group.type.equals("1")) {
                    intent.putParcelableArrayListExtra("extra_contact_group", activity.projectGroups);
                } else if (group.type.equals("3")) {
                    intent.putParcelableArrayListExtra("extra_contact_group", activity.personGroups);
                }

                intent.putExtra("extra_group_type", group.type);
                intent.putExtra("extra_group_id", group.groupId);
                intent.putExtra("extra_group_name", group.name);

                // Request code 1 identifies this launch when its result returns to the activity.
                activity.startActivityForResult(intent, 1);
            }
        }
    }
}
