/*
 * Drives the drawer menu's RecyclerView. setData supplies parallel title and icon lists, and
 * onBindViewHolder pairs them by position. Taps are forwarded to an optional OnItemClickListener
 * with the row view and its current adapter position. The title list alone sets the item count, so
 * the icon list needs at least as many entries.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer menu: one row per entry, icon and title taken from two parallel lists.
 */
public class ManagerItemAdapter extends RecyclerView.Adapter<ManagerItemAdapter.ViewHolder> {

    private Context context;
    private List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ManagerItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both lists are kept by reference and no notify is sent, so set them before attaching the
     * adapter or call notifyDataSetChanged afterwards.
     */
    public void setData(List<String> titles, List<Integer> icons) {
        this.titles = titles;
        this.icons = icons;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.icon.setImageResource(icons.get(position));
        // A fresh click listener is set on every bind. The position is read at click time through
        // getAdapterPosition, so it reflects the row's current place, and with no listener set a
        // tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.manager_icon);
            title = itemView.findViewById(R.id.manager_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }
}
