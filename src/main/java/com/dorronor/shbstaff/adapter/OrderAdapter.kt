/*
 * Binds a list of delivery orders into RecyclerView rows, and shows one placeholder row when the
 * list is empty. onBindViewHolder fills the plain text fields, then hands off to helpers for the
 * phone icons, errand products, distances, operation buttons and the tip strip. Because holders
 * are reused, these helpers reset the views they touch. The isOverTime flag is computed once per
 * bind and shared by the tip strip and the status label. Button clicks go to onOperatorListener
 * with the button's OrderOperator tag, and dispatch deadlines are cached per item so that
 * rebinding does not restart a countdown.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.Items
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.OrderOperatorHelper
import com.dorronor.shbstaff.utils.Utils
import com.dorronor.shbstaff.utils.appendSpan
import com.dorronor.shbstaff.utils.dialPhone
import com.dorronor.shbstaff.utils.dp2px
import com.dorronor.shbstaff.utils.priceFormat
import com.dorronor.shbstaff.utils.toDoubleValue
import com.dorronor.shbstaff.utils.toIntValue
import com.dorronor.shbstaff.utils.toLongValue
import com.dorronor.shbstaff.widget.CountdownButton
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import java.util.WeakHashMap

class OrderAdapter(context: Context) : BaseRvAdapter<Items>(context) {

    companion object {
        /**
         * View type for a real order row; getItemLayout maps it to the order layout.
         */
        private const val ITEM_TYPE = 18
        /**
         * View type for the placeholder row that getItemCount reports when the data list is empty.
         */
        private const val ITEM_TYPE_NO_DATA = 19
    }

    /**
     * Receives the OrderOperator stored as the tag of whichever operation button was clicked.
     */
    var onOperatorListener: ((OrderOperator) -> Unit)? = null
    /**
     * Passed to every CountdownButton created in setButtonInfo and invoked when its countdown
     * finishes.
     */
    var onCountdownFinishListener: (() -> Unit)? = null
    /** Each row's dispatch deadline, fixed when the row is first bound. */
    private val paidanEnds = WeakHashMap<Items, Long>()

    /**
     * Only position 0 with an empty backing list is the placeholder; getItemCount reports 1 in
     * that case, so position 0 exists.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && super.getItemCount() == 0) {
            ITEM_TYPE_NO_DATA
        } else ITEM_TYPE
    }

    /**
     * Any view type other than ITEM_TYPE falls back to the no-data layout.
     */
    override fun getItemLayout(viewType: Int): Int {
        return when (viewType) {
            ITEM_TYPE -> R.layout.list_item_order_layout
            else -> R.layout.custom_no_data
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val viewType = getItemViewType(position)
        // The placeholder row has no data to read, so it is only made visible.
        if (viewType == ITEM_TYPE_NO_DATA) {
            holder.itemView.visibility = View.VISIBLE
            return
        }
        val items = data[position]
        (holder.getView(R.id.tv_order_num) as TextView).text = "#" + items.day_num
        (holder.getView(R.id.tv_price) as TextView).text = items.staff_amount.priceFormat()
        // The run tag is hidden for "waimai" orders and shown for every other type.
        holder.getView<View>(R.id.iv_run_tag).visibility =
            if ("waimai" == items.type) View.GONE else View.VISIBLE
        val tvShopName = holder.getView(R.id.tv_shop_name) as TextView
        val tvTopAddress = holder.getView(R.id.tv_top_address) as TextView
        val tvBottomAddress = holder.getView(R.id.tv_bottom_address) as TextView
        tvShopName.text = items.shop_name
        tvTopAddress.text = items.o_addr
        tvBottomAddress.text = items.addr
        val tvChuCan = holder.getView(R.id.tv_chu_can) as TextView //出餐时间
        tvChuCan.text = items.chucan_time_label
        tvChuCan.visibility = if (items.chucan_time_label.isNullOrEmpty()) View.GONE else View.VISIBLE
        val ivCashOnDelivery = holder.getView<View>(R.id.iv_huodao)//货到付款标识
        // The cash-on-delivery mark shows unless online_pay is exactly "1", so an empty or null
        // value also shows it.
        ivCashOnDelivery.visibility = if ("1" == items.online_pay) View.GONE else View.VISIBLE
        //配送电话
        setPhoneInfo(holder, items)
        //帮我送信息
        setProductInfoForRun(holder, items)
        //距离门店用户
        setDistanceInfo(holder, items)
        //底部按钮信息
        setButtonInfo(holder, items)
        // isOverTime means the timing rules apply: the status is not -2, 4 or 8 and refund_status
        // is outside 1..3. For example, status 3 with refund 0 gives true, while status 4 or
        // refund 2 gives false.
        val list = arrayOf(-2, 4, 8)
        val isOverTime = !list.contains(items.order_status.toIntValue()) &&
                !(1..3).contains(items.refund_status.toIntValue())
        //超时超时提示信息
        setTipInfo(holder, items, isOverTime)
        //聊天和电话按钮,订单状态为（2,3）并且已经指派了之后显示
        var showChat = items.order_status.toIntValue() in 2..3 && items.staff_id != "0"
        val ivChat = holder.getView(R.id.iv_chat) as ImageView
        val ivCallTop = holder.getView<View>(R.id.iv_call_top)
        val ivCallBottom = holder.getView<View>(R.id.iv_call_bottom)
        // Chat shows for status 2 or 3 once staff_id is not "0". It then hides the top call icon,
        // overriding what setPhoneInfo set just before.
        if (showChat) {
            ivChat.visibility = View.VISIBLE
            ivCallTop.visibility = View.GONE
            ivChat.onClick {
                //聊天功能
                items.also {
                    Log.d("jyw", "点击了聊天")
                    Utils.goChatPage(context, it)
                }
            }
        } else {
            ivChat.visibility = View.GONE
        }
        //是否显示配送中的电话
        val deliverShow = arrayOf(-2, 4, 8).contains(items.order_status.toIntValue())
        // For statuses -2, 4 and 8 the bottom call icon is hidden even if setPhoneInfo showed it,
        // so this must run after setPhoneInfo.
        if (deliverShow) {
            ivCallBottom.visibility = View.GONE
        }
        (holder.getView(R.id.tv_order_status) as TextView).text = calculateTimeLabel(isOverTime, items)
        //item点击事件
        holder.itemView.setOnClickListener {
            // position is captured at bind time, so the listener gets the index from the last
            // bind.
            listener?.invoke(position, items)
        }
    }

    /**
     * Reports one row for an empty list so the placeholder can be bound.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) 1 else super.getItemCount()
    }

    /**
     * expect_time is in seconds, compared against the current time in seconds. For example, a
     * difference of 5400 gives 1 hour and 30 minutes after the "remainder" text, and -150 gives
     * the "timeout" text plus 2 minutes, with the hour omitted when it is zero. Leftover seconds
     * are dropped.
     */
    private fun calculateTimeLabel(isOverTime: Boolean, items: Items): String {
        if (isOverTime) {
            var timeDifference = items.expect_time.toLongValue() - System.currentTimeMillis() / 1000
            val sb = StringBuilder()
            if (timeDifference < 0) {
                sb.append(context.getString(R.string.timeout))
                timeDifference = -timeDifference
            } else {
                sb.append(context.getString(R.string.remainder))
            }
            val hours = timeDifference / 3600
            val minutes = timeDifference % 3600 / 60
            if (hours > 0) {
                sb.append(hours.toString()).append(context.getString(R.string.hour))
            }
            sb.append(minutes.toString()).append(context.getString(R.string.minute))
            return sb.toString()
        } else {
            //显示状态文字
            return items.order_status_label

        }
    }

    /**
     * Clears the container before adding new buttons, because a reused holder still holds the
     * previous order's buttons.
     */
    private fun setButtonInfo(holder: BaseHolder, item: Items) {
        val llBtnContainer = holder.getView(R.id.ll_btn_container) as LinearLayout
        llBtnContainer.removeAllViews()
        // paidan_difftime is an offset in seconds. It is turned into an absolute deadline in
        // milliseconds once per row, so binding the row again keeps counting down to it.
        val buttonList = OrderOperatorHelper.getButtonList(
            context,
            item.order_id,
            item.order_status.toIntValue(),
            item.staff_id,
            item.aide_order_status.toIntValue(),
            paidanEnds.getOrPut(item) { item.paidan_difftime.toLongValue() * 1000 + System.currentTimeMillis() },
            item.is_paidan,
            item.refund_status.toIntValue(),
            item.from,
            item.type,
            item.chucan_time
        )
        // With no operations for this order, the whole button bar collapses.
        if (buttonList.isEmpty()) {
            //隐藏操作按钮容器
            llBtnContainer.visibility = View.GONE
        } else {
            llBtnContainer.visibility = View.VISIBLE
            for (i in buttonList.indices) {
                // Only the first two buttons from the helper are shown; the rest are skipped.
                if (i > 1) break    //最多只显示2个按钮
                val button = buttonList[i]
                val params = button.layoutParams as LinearLayout.LayoutParams
                // The first button gets weight 1 and the second weight 2.
                params.weight = (i + 1).toFloat()
                if (i == 1) {
                    // Only the second button gets a 10dp start margin to separate it from the
                    // first.
                    params.marginStart = 10.dp2px(context)
                }
                button.layoutParams = params
                if (button is CountdownButton) {
                    button.setOnFinishListener(onCountdownFinishListener)
                }
                // The button's tag is cast to OrderOperator, so the helper must set it on each
                // button it returns.
                button.setOnClickListener { v: View ->
                    onOperatorListener?.invoke(v.tag as OrderOperator)
                }
                llBtnContainer.addView(button)
            }
        }
    }

    /**
     * 距离门店和用户
     */
    private fun setDistanceInfo(holder: BaseHolder, item: Items) {
        val tvTopDistance = holder.getView(R.id.tv_top_distance) as TextView
        val tvTopUnit = holder.getView(R.id.tv_top_unit) as TextView
        val tvBottomDistance = holder.getView(R.id.tv_bottom_distance) as TextView
        val tvBottomUnit = holder.getView(R.id.tv_bottom_unit) as TextView
        // "km" is checked before "m" because any "km" string also contains "m". For example,
        // "1.2km" shows "1.2" with unit "km", "350m" shows "350" with "m", and anything else shows
        // as-is with the unit cleared.
        val qidian = item.juli_qidian
        when {
            qidian.contains("km") -> {
                tvTopDistance.text = qidian.split("km")[0]
                tvTopUnit.text = "km"
            }
            qidian.contains("m") -> {
                tvTopDistance.text = qidian.split("m")[0]
                tvTopUnit.text = "m"
            }
            else -> {
                tvTopDistance.text = item.juli_qidian
                tvTopUnit.text = null
            }
        }
        // The destination distance is split into number and unit by the same rule as the start
        // distance.
        val zhongdian = item.juli_zhongdian
        when {
            zhongdian.contains("km") -> {
                tvBottomDistance.text = zhongdian.split("km")[0]
                tvBottomUnit.text = "km"
            }
            zhongdian.contains("m") -> {
                tvBottomDistance.text = zhongdian.split("m")[0]
                tvBottomUnit.text = "m"
            }
            else -> {
                tvBottomDistance.text = item.juli_zhongdian
                tvBottomUnit.text = null
            }
        }
    }

    /**
     * 帮我送信息
     */
    private fun setProductInfoForRun(holder: BaseHolder, items: Items) {
        val llBuyInfo = holder.getView<View>(R.id.ll_buy_info)
        val tvBuy = holder.getView(R.id.tv_buy) as TextView
        val tvEstimatePrice = holder.getView(R.id.tv_estimate_price) as TextView
        val list = items.product
        // The buy-info block is hidden when there are no products, so the estimated price is
        // hidden with it.
        if (list.isNullOrEmpty()) {
            llBuyInfo.visibility = View.GONE
        } else {
            llBuyInfo.visibility = View.VISIBLE
            val productText = list.joinToString(",")
            // Unknown types get an empty title, and the text is then just the comma-joined
            // products.
            val title = when (items.type) {
                "mai" -> context.getString(R.string.帮我买)
                "bang" -> context.getString(R.string.帮帮)
                "shop" -> context.getString(R.string.代购)
                "song" -> context.getString(R.string.帮我送)
                else -> ""
            }
            tvBuy.text = if (title.isEmpty()) {
                productText
            } else {
                "$title:$productText"
            }
            // The estimated price shows only when it parses above zero; the amount is appended as
            // a red span after the label.
            if (items.yuji_price.toDoubleValue() > 0) {
                tvEstimatePrice.visibility = View.VISIBLE
                val prefix = context.getString(R.string.estimate_price)
                val sufixStr = items.yuji_price.priceFormat()
                tvEstimatePrice.text = prefix.appendSpan(
                    sufixStr,
                    ForegroundColorSpan(Color.parseColor("#FF3B30"))
                )
            } else {
                tvEstimatePrice.visibility = View.GONE
            }
        }
    }

    private fun setPhoneInfo(holder: BaseHolder, item: Items) {
        val ivCallTop = holder.getView<View>(R.id.iv_call_top)
        val ivCallBottom = holder.getView<View>(R.id.iv_call_bottom)
        // A show_phone of "0" hides both call icons. Otherwise each icon is shown from its own
        // numbers and rebound on every bind.
        if ("0" == item.show_phone) {
            ivCallTop.visibility = View.GONE
            ivCallBottom.visibility = View.GONE
        } else {
            // The top icon is visible when either o_mobile or shop_spare_phone is non-empty.
            ivCallTop.visibility =
                if (item.o_mobile.isNullOrEmpty()) if (item.shop_spare_phone.isNullOrEmpty()) View.GONE else View.VISIBLE else View.VISIBLE
            ivCallTop.setOnClickListener { showPhoneDialog(item) }
            ivCallBottom.visibility = if (item.mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
            ivCallBottom.setOnClickListener {
                item.mobile.dialPhone(context)
            }
        }
    }

    private fun showPhoneDialog(item: Items) {
        // When either shop number is missing, dialPhone is called on both numbers directly instead
        // of offering a choice.
        if (item.o_mobile.isNullOrEmpty() || item.shop_spare_phone.isNullOrEmpty()) {
            item.o_mobile.dialPhone(context)
            item.shop_spare_phone.dialPhone(context)
        } else {
            // With both numbers present, a bottom sheet lists them, and each number is the item's
            // tag.
            val builder = QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem(context.getString(R.string.contact_shop1), item.o_mobile)
                .addItem(
                    context.getString(R.string.contact_shop2), item.shop_spare_phone
                )
                .setGravityCenter(true)
                .setCancelText(context.getString(R.string.取消))
                .setAddCancelBtn(true)
                .setAllowDrag(true)
                .setRadius(0)
                .setOnSheetItemClickListener { dialog, itemView: View?, position: Int, tag: String ->
                    dialog.dismiss()
                    // The tag of the chosen sheet item is the phone number dialed.
                    tag.dialPhone(context)
                }
            builder.build().show()
        }
    }

    /**
     * Picks one message for the tip strip in this priority: transfer notice, then back-office
     * remark, then overdue or near-due warning, else hidden.
     */
    private fun setTipInfo(
        holder: BaseHolder,
        item: Items,
        isOverTime: Boolean,
    ) {
        val vBg = holder.getView<View>(R.id.v_bg) //背景
        val tvTip = holder.getView(R.id.tv_tip) as TextView // 转单、备注或超时提示文字
        val ivTipCall = holder.getView<View>(R.id.iv_tip_call) //电话
        val tvUrge = holder.getView<View>(R.id.tv_urge_tag) //催单标签
        // Restores defaults first, so state from a reused holder (urge tag, click listener, call
        // icon) does not leak into this row.
        vBg.visibility = View.VISIBLE
        tvTip.visibility = View.VISIBLE
        ivTipCall.visibility = View.GONE
        tvUrge.visibility = View.GONE
        tvTip.setOnClickListener(null)
        // A positive value means seconds left until expect_time; a negative value means seconds
        // overdue.
        val timeDifference = item.expect_time.toLongValue() - System.currentTimeMillis() / 1000
        // A transfer is shown when the previous staff's id parses above zero; the safe call treats
        // a missing old_staff like no transfer.
        if (item.old_staff?.staff_id.toIntValue() > 0) {
            //转单
            tvTip.text = context.getString(R.string.transfer_tip_format, item.old_staff.name, item.old_staff.mobile)
            tvTip.setOnClickListener { item.old_staff.mobile.dialPhone(context) }
            vBg.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tvTip.setTextColor(Color.parseColor("#FF3B30"))

            //计算加急
            if (item.cui_time.toIntValue() > 0) {
                tvUrge.visibility = View.VISIBLE
            }
        } else if (!item.paidan_intro.isNullOrEmpty()) {
            //后台备注
            tvTip.text = context.getString(R.string.remark_format, item.paidan_intro)
            vBg.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tvTip.setTextColor(Color.parseColor("#FF3B30"))
        } else {
            // An overdue order in a timed state gets red text on a tinted red background, plus the
            // urge tag when cui_time is positive.
            if (timeDifference < 0 && isOverTime) {
                tvTip.setText(R.string.overtime_tip2)
                if (item.cui_time.toIntValue() > 0) {
                    tvUrge.visibility = View.VISIBLE
                }
                tvTip.setTextColor(Color.parseColor("#FF3B30"))
                vBg.setBackgroundColor(Color.parseColor("#20FF3B30"))
            } else if (timeDifference > 0 && timeDifference <= item.timeout_time.toLongValue() && isOverTime) {
                tvTip.setText(R.string.overtime_tip)
                tvTip.setTextColor(Color.parseColor("#F27703"))
                vBg.setBackgroundColor(Color.parseColor("#20F1A000"))
            } else {
                // No transfer, remark or time warning applies, so the strip is hidden.
                vBg.visibility = View.GONE
                tvTip.visibility = View.GONE
            }
        }
    }

}
