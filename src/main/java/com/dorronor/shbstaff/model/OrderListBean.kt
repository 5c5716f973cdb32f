package com.dorronor.shbstaff.model

/**
 * One page of an order list, with the per-list counts (wait_qiang, wait_pei, wait_complete,
 * assign, transfer).
 */
class OrderListBean {
    val items: List<Items> = ArrayList()
    val count_obj: HashMap<String, String>? = null
}
