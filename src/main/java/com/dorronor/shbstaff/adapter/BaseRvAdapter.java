/*
 * Base for the RecyclerView adapters built on BaseHolder. It owns the backing list, inflates the
 * subclass's row layout in onCreateViewHolder, and stores a tap callback that subclasses invoke
 * from onBindViewHolder. addData and clearData change the list without notifying, so callers must
 * call notifyDataSetChanged afterwards, as the screens here do.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * RecyclerView adapter over a list of T; subclasses name the row layout and bind the rows.
 * The listener gets the tapped position and item.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    protected Context context;
    private final List<T> data = new ArrayList<>();
    private Function2<Integer, T, Unit> listener;

    public BaseRvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the adapter shows.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * A null list is ignored, so a missing items payload leaves the rows as they are.
     */
    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    public void clearData() {
        data.clear();
    }

    /**
     * Subclasses call this on tap, so it must be set before rows can be tapped.
     */
    public Function2<Integer, T, Unit> getListener() {
        return listener;
    }

    public void setListener(Function2<Integer, T, Unit> listener) {
        this.listener = listener;
    }

    public abstract int getItemLayout(int viewType);

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        return new BaseHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
