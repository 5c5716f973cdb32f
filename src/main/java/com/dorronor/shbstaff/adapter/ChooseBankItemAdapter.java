/*
 * Puts each Items entry's title into an item_bank row; no other field is shown, and reuse and
 * counting come from BaseListAdapter.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;

/**
 * Bank dropdown: one row per bank title.
 */
public class ChooseBankItemAdapter extends BaseListAdapter<Items> {

    public ChooseBankItemAdapter(Context context) {
        super(context, R.layout.item_bank);
    }

    @Override
    protected void bind(View view, int position, Items item) {
        ((TextView) view.findViewById(R.id.bank_title)).setText(item.title);
    }
}
