/*
 * Binds one system message to each item_message row, formatting its dateline through
 * Utils.convertDate with the pattern yyyy-MM-dd HH:mm.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.Utils;

/**
 * System messages: title, content, time, and a mark on unread ones (is_read "0").
 */
public class MessageItemAdapter extends BaseListAdapter<Items> {

    public MessageItemAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void bind(View view, int position, Items item) {
        ((TextView) view.findViewById(R.id.msg_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.msg_content)).setText(item.content);
        ((TextView) view.findViewById(R.id.msg_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        // Only is_read equal to "0" shows the mark, and any other value, null included, hides it.
        // Visibility is set on every bind so a reused row cannot keep a stale mark.
        view.findViewById(R.id.msg_unread).setVisibility("0".equals(item.is_read) ? View.VISIBLE : View.GONE);
    }
}
