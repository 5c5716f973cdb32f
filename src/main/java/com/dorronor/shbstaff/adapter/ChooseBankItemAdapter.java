package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank dropdown: one row per bank title.
 */
public class ChooseBankItemAdapter extends BaseAdapter {

    private Context context;
    private List<Items> data = new ArrayList<>();

    public ChooseBankItemAdapter(Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.bank_title)).setText(data.get(position).title);
        return convertView;
    }
}
