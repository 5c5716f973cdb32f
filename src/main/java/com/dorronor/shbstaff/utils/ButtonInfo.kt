package com.dorronor.shbstaff.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 订单操作按钮：背景、文字和点击时执行的操作
 */
class ButtonInfo(@DrawableRes val backgroundRes: Int, @StringRes val textRes: Int, val operator: OrderOperator)
