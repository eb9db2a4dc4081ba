/*
 * Long-press handler for the contact group list: records the pressed group's groupId in
 * activity.selectedGroupId, shows menuDialog with its delete-confirm message, and returns true for
 * every position.
 */
package com.gardaria.zhangwo.activity.customerpool;

import com.gardaria.zhangwo.model.GroupItem;
import com.gardaria.zhangwo.widget.PositionFilter;

final class ContactGroupItemLongClickListener implements PositionFilter {
    final ContactGroupSmActivity activity;

    ContactGroupItemLongClickListener(ContactGroupSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accept(int position) {
        activity.selectedGroupId = ((GroupItem)activity.groups.get(position)).groupId;

        activity.menuDialog.setDeleteConfirmMessage();
        activity.menuDialog.show();

        return true;
    }
}
