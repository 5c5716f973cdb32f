package com.dorronor.shbstaff.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorronor.shbstaff.model.OrderListBean
import com.dorronor.shbstaff.net.ApiService
import com.dorronor.shbstaff.net.RetrofitClient
import com.tencent.bugly.crashreport.CrashReport
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class OrderListViewModel(application: Application) : AndroidViewModel(application) {
    val orderList = MutableLiveData<Result>()

    private val apiService = RetrofitClient.instance.create(ApiService::class.java)
    private val filterParams = HashMap<String, String>()

    /**
     * Entries merge into the existing filters, and a repeated key overwrites its earlier value. A
     * null map adds nothing.
     */
    fun addFilterParams(params: Map<String, String>?) {
        params?.apply {
            this.forEach { (key, value) ->
                filterParams[key] = value
            }
        }
    }

    fun requestOrderList(page: Int, status: Int) {
        val jsonObj = JSONObject().put("page", page).put("status", status)
        // Filters are written after page and status, so a filter keyed "page" or "status" replaces
        // them. Filters also persist across calls, because nothing here clears them.
        filterParams.forEach { (key, value) ->
            jsonObj.put(key, value)
        }
        val json = jsonObj.toString()
        viewModelScope.launch {
            try {
                val response = apiService.requestOrderList(json)
                if (response.error == 0) {
                    orderList.value = PageData(page, response.data)
                } else {
                    // A non-zero error code still delivers a page for this page number, with an
                    // empty OrderListBean.
                    orderList.value = PageData(page, OrderListBean())
                }
            } catch (e: CancellationException) {
                // Cancellation is posted as a result but is not reported to Bugly.
                orderList.value = Result(e)
            } catch (e: SocketTimeoutException) {
                orderList.value = Result(e)
                Toast.makeText(getApplication(), "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
                orderList.value = Result(e)
            }
        }
    }
}
