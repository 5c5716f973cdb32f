package com.dorronor.shbstaff.utils

/**
 * 订单操作（列表按钮的 tag）
 */
sealed class OrderOperator(val orderId: String)

/** 抢单；successTip 非空时成功后以对话框显示 */
class Receive(orderId: String, val successTip: String?) : OrderOperator(orderId)

/** 我已到店 */
class InShop(orderId: String) : OrderOperator(orderId)

/** 已购买 */
class HaveBought(orderId: String) : OrderOperator(orderId)

/** 已取件 */
class HaveTook(orderId: String) : OrderOperator(orderId)

/** 开始配送 */
class StartDelivery(orderId: String) : OrderOperator(orderId)

/** 拒接 */
class RefuseOrder(orderId: String) : OrderOperator(orderId)

/** 申请转派 */
class ApplyTransfer(orderId: String) : OrderOperator(orderId)

/** 取消转派 */
class CancelTransfer(orderId: String) : OrderOperator(orderId)

/** 确认送达 */
class ConfirmComplete(orderId: String) : OrderOperator(orderId)

/** 转派中 */
class Transfering(orderId: String) : OrderOperator(orderId)
