package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages: title, content, time, and a mark on unread ones (is_read "0").
 */
public class MessageItemAdapter extends BaseAdapter {

    private Context context;
    private List<Items> data = new ArrayList<>();

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        }
        Items item = data.get(position);
        ((TextView) convertView.findViewById(R.id.msg_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.msg_content)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.msg_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        convertView.findViewById(R.id.msg_unread).setVisibility("0".equals(item.is_read) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
