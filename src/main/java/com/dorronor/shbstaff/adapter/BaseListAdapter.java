/*
 * Shared base for the ListView and GridView adapters. Subclasses pass their row layout to the
 * constructor and implement bind. getView reuses a recycled row when one is offered, inflates a
 * new row otherwise, and then hands the row to bind.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView / GridView adapters: holds the rows and inflates the row layout, which
 * bind fills.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data = new ArrayList<>();
    private final int layout;

    BaseListAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * The list is kept by reference, not copied, and must not be null, because getCount calls size
     * on it.
     */
    public void setData(List<T> data) {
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
        // The position doubles as the id, so ids do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a reused row of the same layout, so bind must set every view state it
        // relies on, or values from an earlier row remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bind(convertView, position, data.get(position));
        return convertView;
    }

    protected abstract void bind(View view, int position, T item);
}
