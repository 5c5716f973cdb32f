/*
 * Binds MessageBean items to rows that show the shop name, the message text, the time and a
 * rounded shop logo. A row tap reports its position and bean through the base adapter's listener.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.map_proxy.R
import com.dorronor.shbstaff.model.MessageBean
import com.dorronor.shbstaff.utils.Utils

class WechatMsgAdapter(context: Context) : BaseRvAdapter<MessageBean>(context) {

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val bean = getData()[position]
        holder.getView<TextView>(R.id.tv_shop_name).text = bean.shop_title
        holder.getView<TextView>(com.dorronor.shbstaff.R.id.tvMsg).text = bean.content_format
        holder.getView<TextView>(com.dorronor.shbstaff.R.id.tvMsgTime).text = bean.dateline_label

        Utils.LoadRoundPicture(context, bean.shop_logo, holder.getView<ImageView>(com.dorronor.shbstaff.R.id.iv_shopPhoto))

        // The click lambda keeps the position from bind time, so it reports that index until the
        // row is bound again.
        holder.itemView.setOnClickListener {
            getListener()?.invoke(position, bean)
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return com.dorronor.shbstaff.R.layout.wechat_msg_item_view
    }


}
