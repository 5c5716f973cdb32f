package com.dorronor.shbstaff.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Which order list a screen shows; `status` is the list status sent to staff/order/index.
 */
sealed class OrderListType(val status: Int) : Serializable {

    /**
     * A new OrderFragment showing this list.
     */
    fun obtainOrderFragment(): Fragment {
        return OrderFragment().apply {
            arguments = Bundle().apply { putSerializable("list_type", this@OrderListType) }
        }
    }
}

/** Orders open for grabbing. */
class WaitReceive : OrderListType(1)

/** Mine, to pick up and deliver. */
class WaitProcess : OrderListType(2)

/** Mine, to complete. */
class WaitComplete : OrderListType(3)

/** Dispatch offers to me. */
class Assign : OrderListType(4)

/** Transfer offers to me. */
class Transfer : OrderListType(5)

/** Mine, finished. */
class Completed : OrderListType(6)

/** Mine, abnormal (cancelled or refunded). */
class Unusual : OrderListType(7)
