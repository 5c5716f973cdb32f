package com.dorronor.maplib.model

/**
 * One order's line from pickup (o_lat, o_lng) to drop (lat, lng); 0.0 means no position.
 */
data class LineInfoBean(
    var order_id: String? = null,
    var o_lat: Double = 0.0,
    var o_lng: Double = 0.0,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var day_num_label: String? = null
)
