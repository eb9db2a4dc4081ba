/*
 * Handles a swipe-menu delete: accept records the row's index and template id on the activity,
 * then starts a new SmsTemplateDeleteTask, cancelling any that is still running, and always
 * returns true.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.widget.PositionFilter;

/**
 * 短信模板侧滑菜单删除事件监听
 *
 */
final class SmsTemplateSwipeItemListener implements PositionFilter {

    final SmsTemplateSmActivity activity;

    SmsTemplateSwipeItemListener(SmsTemplateSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accept(int position) {
        activity.selectedIndex = position;
        // The id is stored as selectedTitle, and SmsTemplateDeleteTask sends it as templateId.
        activity.selectedTitle = ((SmsTemplate) activity.templates.get(position)).getId();
        if (activity.deleteTask != null && activity.deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.deleteTask.cancel(true);
        }
        activity.deleteTask = new SmsTemplateDeleteTask(activity);
        activity.deleteTask.execute();
        return true;
    }
}
