/*
 * Decides which action buttons an order shows and builds them. getButtonList reads the logged-in
 * staff from Hawk and drops closed or refunding orders. It then picks operators from status,
 * assignment, transfer state, dispatch flag, source and type. getButton maps each OrderOperator to
 * a background and label, and toButton makes a Button tagged with that operator. Dispatched orders
 * and other staff's transfers instead get a countdown grab button from timeButton.
 */
package com.dorronor.shbstaff.utils

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.widget.CountdownButton
import com.orhanobut.hawk.Hawk

object OrderOperatorHelper {

    const val ORDERS = 18
    const val REFUSE_ORDER = 19
    const val APPLY_TANSFER = 20
    const val CANCEL_TANSFER = 21
    const val TRANSFERING = 22
    const val IN_SHOP = 23
    const val START_DELIVERY = 24
    const val CONFIRM_COMPELTE_DELIVERY = 25

    /**
     * The when is used as a value and has no else, so every OrderOperator subtype must be matched
     * here. ConfirmComplete and ConfirmCompleteSong look identical and differ only in the tag's
     * type.
     */
    private fun getButton(operator: OrderOperator, context: Context): Button {
        val buttonInfo: ButtonInfo = when (operator) {
            is Receive -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.抢单, operator)
            }
            is InShop -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.我已到店, operator)
            }
            is HaveBought -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.已购买, operator)
            }
            is HaveTook -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.已取件, operator)
            }
            is StartDelivery -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.开始配送, operator)
            }
            is RefuseOrder -> {
                ButtonInfo(R.drawable.bg_btn_negative_shape, R.string.拒接, operator)
            }
            is ApplyTransfer -> {
                ButtonInfo(R.drawable.bg_btn_negative_shape, R.string.申请转派, operator)
            }
            is CancelTransfer -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.转派取消, operator)
            }
            is ConfirmComplete -> {
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.确认送达, operator)
            }
            is Transfering -> {
                ButtonInfo(R.drawable.bg_btn_disable_shape, R.string.transfering, operator)
            }
            is ConfirmCompleteSong -> {  //送单
                ButtonInfo(R.drawable.bg_btn_positive_shape, R.string.确认送达, operator)
            }
        }
        return buttonInfo.toButton(context)
    }


    /**
     * Storing the operator in tag lets a click handler recover the order and its action from the
     * button. A width of 0 leaves sizing to a layout weight, which is not set here.
     */
    private fun ButtonInfo.toButton(context: Context) = Button(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        setTextColor(Color.WHITE)
        setBackgroundResource(backgroundRes)
        setText(textRes)
        tag = operator
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)

    }

    /**
     * Counts down to endTimestamp in milliseconds, e.g. 10,500 ms left shows the grab label with
     * "(10s)". Below one second, integer division gives 0 and the count is dropped.
     */
    private fun timeButton(
            context: Context,
            orderId: String,
            endTimestamp: Long,
            chuCanTimestamp: String?
    ) = CountdownButton(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.bg_btn_positive_shape)
        setMEndTime(endTimestamp)
        textFormat = { currentTime: Long ->
            val seconds = (endTimestamp - currentTime) / 1000
            if (seconds > 0) {
                "${context.getString(R.string.抢单)}(${seconds}s)"
            } else {
                context.getString(R.string.抢单)
            }
        }

        // chuCanTimestamp is read as milliseconds, not seconds; "0" means no time, as below.
        val hintText = chuCanTimestamp
                ?.takeIf { it.isNotEmpty() && it != "0" }
                ?.timeFormat("HH:mm", false)
                ?.let { context.getString(R.string.chu_can_time_format, it) }

        // Carries the same Receive operator as the plain grab button, with the pickup-time hint or
        // null.
        tag = Receive(orderId, hintText)
        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
    }

   fun getButtonList(context: Context, orderId: String, orderStatus: Int, staffId: String, aideStatus: Int, paiDanTime: Long, isPaiDan: String, refundStatus: Int, from: String, type: String, chuCanTimestamp: String? = null): List<Button> {
        val buttonList = mutableListOf<Button>()
        var isOthersTransfer = false

        // Throws IllegalStateException when no user or staff ID is stored, so a logged-in user is
        // a precondition.
        val user = Hawk.get<Data>("user")
        check(user != null) { "程序出错" }

        val currentStaffId = user.staff_id
        check(currentStaffId != null) { "程序出错" }

        // 他人转派中的订单
        if (1 <= orderStatus && 3 >= orderStatus && staffId != currentStaffId && aideStatus == 2) {
            isOthersTransfer = true
        }

       val statusArray = arrayOf(-2, 4, 8)

       // Statuses -2, 4 and 8, and refund status 1 to 3, show no buttons. These checks run before
       // every other rule, including the transfer flag set above.
       if (orderStatus in statusArray) {
            return buttonList
        }
        if (1 <= refundStatus && 3 >= refundStatus) {
            return buttonList
        }

        if (isOthersTransfer || "1" == isPaiDan) {        //转派或派单：拒接 + 倒计时抢单
            buttonList.add(getButton(RefuseOrder(orderId), context))
            buttonList.add(timeButton(context, orderId, paiDanTime, chuCanTimestamp))
        } else {
            // This is checked before the 1 to 2 branch, so an unassigned status-2 order gets the
            // grab button. An empty or non-numeric staffId also counts as unassigned through
            // toIntValue.
            if ((orderStatus == 0 || orderStatus == 2) && staffId.toIntValue() == 0) {
                val hintText = when {
                    // Here an absent or "0" time gives an empty hint, whereas timeButton gives
                    // null.
                    chuCanTimestamp.isNullOrEmpty() || chuCanTimestamp == "0" -> ""
                    chuCanTimestamp != null -> chuCanTimestamp.takeIf { it.isNotEmpty() }
                            ?.timeFormat("HH:mm", false)
                            ?.let { context.getString(R.string.chu_can_time_format, it) }
                    else -> null
                }
                buttonList.add(getButton(Receive(orderId, hintText), context))
            } else if (1 <= orderStatus && 3 >= orderStatus && staffId == currentStaffId && aideStatus == 2) {
                buttonList.add(getButton(CancelTransfer(orderId), context))
                buttonList.add(getButton(Transfering(orderId), context))
            } else if (orderStatus in 1..2) {

                // Status 1 or 2 always offers transfer plus one progress step, and this branch
                // does not compare staffId. Example: status 2, aideStatus 0 and from "waimai"
                // gives ApplyTransfer then InShop.
                buttonList.add(getButton(ApplyTransfer(orderId), context))


                if ( 2 == orderStatus && aideStatus ==0&& "waimai" == from) {
                        buttonList.add(getButton(InShop(orderId), context))
                } else if ("mai" == type || "bang" == type || "shop" == type) {
                    buttonList.add(getButton(HaveBought(orderId), context))
                } else if ("song" == type) {
                    buttonList.add(getButton(HaveTook(orderId), context))
                }
                else{
                    buttonList.add(getButton(StartDelivery(orderId), context))
                }
            } else if (3 == orderStatus && staffId == currentStaffId) {
                buttonList.add(getButton(ApplyTransfer(orderId), context))
                if ("song" == type || "own" == type) {
                    if ("paotui" == from) {
                        buttonList.add(getButton(ConfirmCompleteSong(orderId), context))
                    } else {
                        buttonList.add(getButton(ConfirmComplete(orderId), context))
                    }
                } else {
                    buttonList.add(getButton(ConfirmComplete(orderId), context))
                }


            }
        }
        // Cases matched by no branch yield an empty list, e.g. status 3 on another staff's order
        // with aideStatus 0.
        return buttonList
    }

}
