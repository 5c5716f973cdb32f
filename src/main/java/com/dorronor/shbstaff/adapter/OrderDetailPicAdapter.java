/*
 * Loads each photo URL into an item_pic cell with Glide, tied to the adapter's context; a reused
 * cell gets the new URL each time it is bound.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;

/**
 * Photo grid: one cell per photo URL.
 */
public class OrderDetailPicAdapter extends BaseListAdapter<String> {

    public OrderDetailPicAdapter(Context context) {
        super(context, R.layout.item_pic);
    }

    @Override
    protected void bind(View view, int position, String url) {
        Glide.with(context).load(url).into((ImageView) view.findViewById(R.id.pic));
    }
}
