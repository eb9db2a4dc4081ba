/*
 * Opens the notice list for a tapped type in the notice center. The tapped position is mapped into
 * the activity's shared notices list while that list is locked, and the type id goes along as an
 * extra.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardaria.zhangwo.model.NewsType;

final class NoticeCenterItemClickListener implements AdapterView.OnItemClickListener {


    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {

        // Taps are ignored while the list holds no types.
        if (activity.notices.size() > 0) {
            synchronized (activity.notices){
                // list positions are shifted by the header row
                NewsType newstype = (NewsType) activity.notices.get(i - 1);
                Intent intent = new Intent(activity, NoticeListSmActivity.class);
                intent.putExtra("extra_notice_type", newstype.typeId);
                // Rows with an empty time text start the list plainly; the others use request code
                // 1, so the center gets a result back when the list closes.
                if (newstype.timeText.equals(""))
                    activity.startActivity(intent);
                else
                    activity.startActivityForResult(intent, 1);
            }
        }

    }

    final NoticeCenterSmActivity activity;

    NoticeCenterItemClickListener(NoticeCenterSmActivity noticeCenterSmActivity) {

        activity = noticeCenterSmActivity;
    }
}
