package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Skill grid of the application form. A tapped cell toggles its selected state. No caller fills
 * the skills yet, so the grid stays empty.
 */
public class SkillItemAdapter extends BaseAdapter {

    private Context context;
    private List<Items> data = new ArrayList<>();
    private Set<Integer> selected = new HashSet<>();

    public SkillItemAdapter(Context context) {
        this.context = context;
    }

    public void setPosition(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_skill, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.skill_title);
        title.setText(data.get(position).title);
        title.setTextColor(Color.parseColor(selected.contains(position) ? "#249AEC" : "#333333"));
        return convertView;
    }
}
