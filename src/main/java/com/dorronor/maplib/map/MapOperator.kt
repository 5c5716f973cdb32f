package com.dorronor.maplib.map

import com.dorronor.maplib.model.LineInfoBean

/**
 * What a screen asks of its map: show the order lines, the one of orderId with its route.
 */
interface MapOperator {
    fun setLines(lines: List<LineInfoBean>, orderId: String)
}
