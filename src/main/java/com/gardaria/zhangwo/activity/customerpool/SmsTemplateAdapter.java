/*
 * Feeds the SMS template list to a list view, one row per template showing its title. Rows are
 * inflated through the activity's inflater and recycled: a holder keeping the title TextView is
 * stored as the row's tag, so a reused row skips the view lookup.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SmsTemplate;

import java.util.List;

/**
 * 短信模板适配器
 *
 */
final class SmsTemplateAdapter extends BaseAdapter {
    private List templates;
    private int layoutRes;
    final SmsTemplateSmActivity activity;

    public SmsTemplateAdapter(SmsTemplateSmActivity activity, List templates) {
        super();
        this.activity = activity;
        this.templates = templates;
        layoutRes = R.layout.activity_sm_sms_template_listview_item_template;
    }

    @Override
    public final int getCount() {
        return templates.size();
    }

    @Override
    public final Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier item is removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final SmsTemplateViewHolder holder;

        if (convertView == null) {
            // attachToRoot is false because the list view attaches the row itself.
            convertView = activity.inflater.inflate(layoutRes, parent, false);
            holder = new SmsTemplateViewHolder(activity);
            holder.textView = (TextView) convertView.findViewById(R.id.txt_template_title);
            convertView.setTag(holder);
        } else {
            holder = (SmsTemplateViewHolder) convertView.getTag();
        }

        // Every element must be an SmsTemplate, or this cast throws.
        final SmsTemplate template = (SmsTemplate) templates.get(position);
        holder.textView.setText(template.getTitle());


        return convertView;
    }

}
