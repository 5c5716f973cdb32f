package com.dorronor.shbstaff.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.net.ApiService
import com.dorronor.shbstaff.net.RetrofitClient
import com.dorronor.shbstaff.utils.ApplyTransfer
import com.dorronor.shbstaff.utils.CancelTransfer
import com.dorronor.shbstaff.utils.HaveBought
import com.dorronor.shbstaff.utils.HaveTook
import com.dorronor.shbstaff.utils.InShop
import com.dorronor.shbstaff.utils.OrderOperator
import com.dorronor.shbstaff.utils.Receive
import com.dorronor.shbstaff.utils.RefuseOrder
import com.dorronor.shbstaff.utils.StartDelivery
import com.tencent.bugly.crashreport.CrashReport
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class OrderOperatorViewModel(application: Application) : AndroidViewModel(application) {
    private val apiService = RetrofitClient.instance.create(ApiService::class.java)

    val operatorResult = MutableLiveData<OperatorResult>()
    val showLoadingDialog = MutableLiveData<Boolean>()
    val showTipDialog = MutableLiveData<String>()


    /**
     * HaveBought, StartDelivery and HaveTook all post to the same endpoint and differ only in
     * their success tip. ApplyTransfer and any unlisted operator send nothing and leave the
     * loading flag untouched.
     */
    fun doOperator(operator: OrderOperator) {
        when {
            operator is Receive -> {
                doOperator("staff/order/qiang", operator)
            }
            operator is InShop -> {
                doOperator("staff/order/toshop", operator)
            }
            operator is HaveBought || operator is StartDelivery -> {
                doOperator("staff/order/pei", operator)
            }
            operator is HaveTook -> {
                doOperator("staff/order/pei", operator)
            }
            operator is RefuseOrder -> {
                doOperator("staff/order/cancel", operator)
            }
            operator is ApplyTransfer -> {
                // no request is sent for a transfer application
            }
            operator is CancelTransfer -> {
                doOperator("staff/order/cancel_transfer", operator)
            }
        }
    }

    private fun doOperator(api: String, operator: OrderOperator) {
        // Only the order id is sent, so the endpoint alone selects the operation.
        val param = JSONObject().put("order_id", operator.orderId).toString()
        // This is set before launching, from the calling thread, which must be the main thread for
        // LiveData.setValue.
        showLoadingDialog.value = true
        viewModelScope.launch {
            try {
                val response = apiService.requestOrderOperator(param, api)
                // The result is posted on success and failure alike, and before any tip. A thrown
                // exception posts no result.
                operatorResult.value = OperatorResult(response.error == 0, operator)
                if (response.error == 0) {
                    // A Receive that carries its own non-empty tip shows it in a dialog instead of
                    // the toast.
                    if (operator is Receive && !operator.successTip.isNullOrEmpty()) {
                        showTipDialog.value = operator.successTip
                    } else {
                        val resId = getSuccessTip(operator)
                        if (resId > 0)
                            Toast.makeText(getApplication(), resId, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (!response.message.isNullOrEmpty()) {
                        Toast.makeText(getApplication(), response.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            } catch (e: CancellationException) {
            } catch (e: SocketTimeoutException) {
                Toast.makeText(getApplication(), "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Toast.makeText(getApplication(), "网络请求出错", Toast.LENGTH_SHORT).show()
            }
            // This runs after every caught outcome, including cancellation, so each request closes
            // the loading dialog exactly once.
            showLoadingDialog.value = false
        }
    }

    /**
     * This returns a string resource id, or -1 for operators with no success message, such as
     * ApplyTransfer.
     */
    @StringRes
    private fun getSuccessTip(operator: OrderOperator): Int {
        return when {
            operator is Receive -> R.string.抢单成功
            operator is InShop -> R.string.已到店
            operator is StartDelivery || operator is HaveBought -> R.string.开始服务
            operator is HaveTook -> R.string.开始取货
            operator is RefuseOrder -> R.string.拒接成功
            operator is CancelTransfer -> R.string.取消成功
            else -> -1
        }
    }

    data class OperatorResult(
        val isSuccess: Boolean,
        val operator: OrderOperator
    )
}
