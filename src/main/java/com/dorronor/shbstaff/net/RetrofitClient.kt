/*
 * Holds one shared Retrofit instance, created when the object is first accessed. It parses
 * responses with lenient Gson, which accepts loosely formed JSON. Requests go through an OkHttp
 * client with a cookie jar, 20-second connect, read and write timeouts, and two interceptors.
 */
package com.dorronor.shbstaff.net

import android.util.Log

import com.google.gson.GsonBuilder
import com.dorronor.shbstaff.BuildConfig
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.widget.BaseApplication

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Api.HOST is read only once, here, so changing it later does not redirect this instance.
     */
    val instance: Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .baseUrl(Api.HOST)
            .client(buildOkHttpClient())
            .build()

    private fun buildOkHttpClient(): OkHttpClient {
        // Application interceptors run in the order added, so the logger sees each request before
        // CommonParamsInterceptor appends the common fields. Logged POST bodies therefore lack
        // them.
        return OkHttpClient.Builder()
                .cookieJar(BaseApplication.getCookieJar())
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                    Log.d("RetrofitClient", message)
                }).apply {
                    // Release builds log nothing, and debug builds log full headers and bodies.
                    level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                })
                .addInterceptor(CommonParamsInterceptor())
                .build()
    }
}
