package com.dorronor.shbstaff.net

import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.OrderListBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Order calls through RetrofitClient; CommonParamsInterceptor adds the client fields.
 */
interface ApiService {

    /**
     * The call name has no argument, so it rides in the query string.
     */
    @FormUrlEncoded
    @POST("api.php?API=" + Api.API_ORDER_LIST)
    suspend fun requestOrderList(@Field("data") data: String): ApiResult<OrderListBean>

    @FormUrlEncoded
    @POST("api.php")
    suspend fun requestOrderOperator(@Field("data") data: String, @Field("API") api: String): ApiResult<Any>
}

/**
 * Reply envelope with a numeric error: 0 is success.
 */
class ApiResult<T>(val error: Int, val message: String?, val data: T?)
