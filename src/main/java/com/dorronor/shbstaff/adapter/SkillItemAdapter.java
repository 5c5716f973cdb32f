package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;

import java.util.HashSet;
import java.util.Set;

/**
 * Skill grid of the application form. A tapped cell toggles its selected state. No caller fills
 * the skills yet, so the grid stays empty.
 */
public class SkillItemAdapter extends BaseListAdapter<Items> {

    private Set<Integer> selected = new HashSet<>();

    public SkillItemAdapter(Context context) {
        super(context, R.layout.item_skill);
    }

    public void setPosition(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View view, int position, Items item) {
        TextView title = view.findViewById(R.id.skill_title);
        title.setText(item.title);
        title.setTextColor(Color.parseColor(selected.contains(position) ? "#249AEC" : "#333333"));
    }
}
