/*
 * Rewrites each outgoing POST so its body is one form-encoded string: the request's own form
 * fields first, then client, city, token and optional registration fields. intercept sends POSTs
 * to newRequest, and all other methods pass through unchanged. newRequest copies any FormBody
 * bytes into a buffer, appends the pairs from getCommonParams and swaps in the new body.
 */
package com.dorronor.shbstaff.net

import android.util.Log

import com.dorronor.shbstaff.BuildConfig
import com.dorronor.shbstaff.model.Api

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

class CommonParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originRequest = chain.request()
        if ("POST" == originRequest.method()) {
            originRequest = newRequest(originRequest)
        }
        return chain.proceed(originRequest)
    }

    private fun newRequest(originRequest: Request): Request {
        val buffer = Buffer()
        // Only a FormBody is written into the buffer. Any other body type adds nothing, so the new
        // body then holds the common pairs alone.
        originRequest.body().let {
            if (it is FormBody) {
                it.writeTo(buffer)
            }
        }
        // The separator is added only when form data exists, e.g. "a=1" becomes "a=1&" before the
        // common pairs.
        if (buffer.size() > 0) {
            buffer.writeByte('&'.toInt())
        }
        // Each pair ends with '&', so the string always ends with a trailing '&'. HashMap
        // iteration gives no fixed order for the pairs.
        getCommonParams().forEach {
            buffer.writeUtf8("${it.key}=${it.value}&")
        }
        val param = buffer.readUtf8()

        // 参数中含有 TOKEN，只在调试包中输出
        if (BuildConfig.DEBUG) {
            Log.e("TAG", param)
        }
        return originRequest.newBuilder()
                .post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), param))
                .build()
    }

    /**
     * The map is built fresh for each request, so changes to Api.CITY_ID, TOKEN or registrationID
     * apply from the next call.
     */
    private fun getCommonParams() = HashMap<String, String>().apply {
        this["CLIENT_API"] = "STAFF"
        this["CLIENT_OS"] = "ANDROID"
        this["CITY_ID"] = Api.CITY_ID
        this["TOKEN"] = Api.TOKEN

        // REGISTER_ID is sent only when a non-empty registration ID is set.
        Api.registrationID.let {
            if (!it.isNullOrEmpty()) {
                put("REGISTER_ID", Api.registrationID)
            }
        }
    }

}
