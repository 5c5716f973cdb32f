/*
 * Shows timeline steps and sizes each item's width so that at most four fit across the
 * RecyclerView. The constructor registers a one-shot layout listener that records the list's
 * measured width and calls onWidthChange. That method splits the width into itemWidth and rebinds
 * every item. onBindViewHolder then applies that width and adds outer margins to the first and
 * last items.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.utils.dp2px

class OrderTimeLineAdapter<T : OrderTimeLineAdapter.TimelineEntry>(context: Context, recyclerView: RecyclerView) :
    BaseRvAdapter<T>(context) {

    /**
     * The width given to each item; it stays 0 until the parent width is known.
     */
    private var itemWidth: Int = 0
    //父容器宽度
    private var parentWidth: Int = 0

    fun getItemData(position: Int): T {
        return getData()[position]
    }

    init {
        // The listener removes itself after its first callback, so parentWidth is captured once
        // and later size changes do not update it.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                parentWidth = recyclerView.measuredWidth
                Log.e("TAG", "width:$parentWidth")
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onWidthChange()
            }
        })
    }

    /**
     * The split uses itemCount at the time of the call, so after a data change the old width stays
     * until this runs again.
     */
    fun onWidthChange(){
        if (parentWidth==0){
            return
        }
        val itemCount = itemCount
        // Example: a 376px parent at density 2 loses 32px, leaving 344. Six items get 86px each,
        // and two items get 172px each.
        val width = parentWidth - 16.dp2px(context)
        itemWidth = when {
            itemCount >= 4 -> //不够四个搞自适应
                width / 4
            itemCount!=0 -> {
                width / itemCount
            }
            else -> 0
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val itemEntry = getData()[position]
        val itemCount = itemCount
        val title = holder.getView<TextView>(R.id.tv_timeline_title)
        title.text = itemEntry.title()
        val time = holder.getView<TextView>(R.id.tv_timeline_time)
        // A null time falls back to the R.string.未完成 text.
        time.text = itemEntry.time() ?: context.getString(R.string.未完成)
        val llp = holder.getView<FrameLayout>(R.id.fl_content).layoutParams as FrameLayout.LayoutParams

        val rvLayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The first item gets an 8dp start margin and the last item an 8dp end margin, which uses
        // up the 16dp taken from the width. A single item gets only the start margin, because
        // position 0 matches first.
        if (position == 0) {
            rvLayoutParams.setMarginStart(8.dp2px(context))
            rvLayoutParams.marginEnd = 0
        } else if (position == itemCount - 1) {
            rvLayoutParams.setMarginStart( 0)
            rvLayoutParams.marginEnd = 8.dp2px(context)
        } else {
            rvLayoutParams.setMarginStart(0)
            rvLayoutParams.marginEnd = 0
        }
        // Before measurement itemWidth is 0, so the width from the item layout is kept.
        if (itemWidth != 0) {
            rvLayoutParams.width = itemWidth
        }
        // The params are assigned back so that the margin and width changes take effect.
        holder.itemView.layoutParams = rvLayoutParams
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.list_item_time_line_layout
    }

    /**
     * Each item supplies a title and a time that may be null.
     */
    interface TimelineEntry {
        fun isLightColor(): Boolean

        fun time(): String?

        fun title(): String
    }

}
