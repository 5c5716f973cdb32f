package com.dorronor.shbstaff.utils

/**
 * 跑腿送单 确认送达
 */
class ConfirmCompleteSong(orderId: String): OrderOperator(orderId)
