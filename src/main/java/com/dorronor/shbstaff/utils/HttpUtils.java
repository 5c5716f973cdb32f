/*
 * Sends requests to the staff API in two ways: through a Retrofit client, and through okhttpfinal
 * multipart posts to api.php on Api.HOST. Every request carries the same client fields (CLIENT_API
 * STAFF, CLIENT_OS ANDROID, city id, token and registration id), read from the static fields of
 * Api at call time, so those must be set before a call. The Retrofit methods return a Call for the
 * caller to run. httpRequest and httpCityRequest run the post themselves and turn the server's
 * error field into success, a jump to the login screen, or a failure on the caller's listener.
 * Those two also copy any Set-Cookie header into BaseApplication.cookieStore.
 */
package com.dorronor.shbstaff.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.dorronor.shbstaff.BuildConfig;
import com.dorronor.shbstaff.interfaces.ApiRequestInterface;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.listener.HttpRequestCityCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.CityResponse;
import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    /**
     * Built lazily by getRetrofitClient and reused after that; getRetrofit2 never touches it.
     */
    private static Retrofit retrofitClient;

    /**
     * Builds the shared Retrofit instance on first use. Its client logs full request and response
     * bodies in debug builds only, retries on connection failure, gives up connecting after 15 seconds and uses the
     * application cookie jar.
     */
    private static Retrofit getRetrofitClient() {

        // The early return means the client, its interceptor and the converter are built only once
        // per process.
        if (retrofitClient != null) {

            return retrofitClient;
        }
        //日志拦截器，用来打印log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .cookieJar(BaseApplication.getCookieJar())
                .build();
        // Api.HOST is read only here, so a later change to Api.HOST does not reach the cached
        // instance.
        retrofitClient = new Retrofit.Builder()
                .baseUrl(Api.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofitClient;
    }

    /**
     * 返回的是一个动态代理类
     */
    public static ApiRequestInterface getRetrofit() {
        // Each call asks the cached Retrofit for a new interface implementation, and all of them
        // share the one cached OkHttp client.
        return getRetrofitClient().create(ApiRequestInterface.class);
    }


    /**
     * Wraps api and datajson in the fixed client fields and passes an empty registration id as
     * null rather than as an empty string. The Call is not started here; the caller gets it
     * wrapped in CallProxy and runs it.
     */
    public static Call<StaffResponse> requestData(String api, String datajson) {
        Call<StaffResponse> call = getRetrofit().requestData(api,
                "STAFF",
                "ANDROID",
                Api.CITY_ID,
                Api.TOKEN,
                TextUtils.isEmpty(Api.registrationID) ? null : Api.registrationID,
                datajson);
        //通过代理对象来处理方法的调用
        return new CallProxy(call);
    }

    /**
     * Builds a fresh OkHttp client and Retrofit on every call and caches nothing. It uses the same
     * logging, retry, timeout and cookie settings as getRetrofitClient, but a fixed base URL in
     * place of Api.HOST.
     */
    public static ApiRequestInterface getRetrofit2() {
        //日志拦截器，用来打印log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .cookieJar(BaseApplication.getCookieJar())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://test.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(ApiRequestInterface.class);
    }

    /**
     * Sends the same fixed fields as requestData to the staff/order/rider endpoint, with job as
     * the last argument. Unlike requestData, the Call is returned without the CallProxy wrapper.
     */
    public static Call<StaffListResponse> requestStaffList(String job) {
        return getRetrofit().requestStaffList("staff/order/rider",
                "STAFF",
                "ANDROID",
                Api.CITY_ID,
                Api.TOKEN,
                TextUtils.isEmpty(Api.registrationID) ? null : Api.registrationID,
                job);

    }


    /**
     * Runs a multipart post through okhttpfinal and hands every result straight to the caller's
     * callback, so server error codes are not interpreted here.
     */
    public static void requestFileData(String api, String datajson, File file, BaseHttpRequestCallback<StaffResponse> callback) {
        final RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", "STAFF");
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        params.addFormDataPart("CITY_ID", Api.CITY_ID);
        // Unlike the Retrofit methods, the registration id is sent as it is, even when empty.
        params.addFormDataPart("REGISTER_ID", Api.registrationID);
        params.addFormDataPart("TOKEN", Api.TOKEN);
        params.addHeader("User-Agent", BaseApplication.useAgent);
        if (file != null) {
            // The file part's name depends on the endpoint: photo for staff/account/verify and
            // face for any other api. api must be non-null because equals is called on it, and a
            // null file adds no file part.
            if (api.equals("staff/account/verify")) {
                params.addFormDataPart("photo", file);
            } else {
                params.addFormDataPart("face", file);
            }
        }
        // The data part is skipped for a null or empty datajson, whereas httpRequest always adds
        // it.
        if (!TextUtils.isEmpty(datajson)) {
            params.addFormDataPart("data", datajson);
        }
        params.addFormDataPart("API", api);
        HttpRequest.post(Api.HOST + "api.php", params, callback);
    }


    /**
     * Parses the body as StaffResponse and reports to listeners: onSuccess for error "0",
     * onFailure(-220, message) for any other code except "101", and the library's code and message
     * on transport failure. For "101" the listener gets no callback at all; the top activity is
     * sent to login instead.
     */
    public static void httpRequest(final String api, String datajson, final HttpRequestCallback listeners) {
        if (Utils.isHasNet(BaseApplication.context)) {
            final RequestParams params = new RequestParams();
            params.addFormDataPart("CLIENT_API", "STAFF");
            params.addFormDataPart("CLIENT_OS", "ANDROID");
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", datajson);
            params.addHeader("User-Agent", BaseApplication.useAgent);

            HttpRequest.post(Api.HOST + "api.php", params, new BaseHttpRequestCallback<StaffResponse>() {

                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onResponse(Response response, final String result, Headers headers) {
                    super.onResponse(response, result, headers);
                    Log.e("HttpUtils", "url: " + Api.HOST + "api.php,api:" + api + ",response:" + result);
                    // Overwrites the stored cookie string with this response's Set-Cookie value;
                    // earlier values are not merged. The old value is logged just before the
                    // assignment replaces it.
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        Logger.e("onResponse: " + headers.get("Set-Cookie"));
                        Logger.e("MyApplication.cookieStore: " + BaseApplication.cookieStore);
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                    }
                    Logger.d(Api.HOST + "?api.php" + params.toString());
                    if (!TextUtils.isEmpty(result)) {
                        Logger.json(result);
                    }
                }

                @Override
                protected void onSuccess(final StaffResponse data) {
                    super.onSuccess(data);
                    // Putting the constant first keeps a null error from throwing. For example,
                    // error == null fails both equals checks and ends in onFailure(-220, message).
                    if ("0".equals(data.error)) {
                        listeners.onSuccess(data);
                    } else if ("101".equals(data.error)) {
                        Utils.goLogin(ActivityCollector.getTopActivity());
                        Toast.makeText(BaseApplication.context, data.message, Toast.LENGTH_SHORT).show();
                    } else {
                        listeners.onFailure(-220, data.message);
                        Toast.makeText(BaseApplication.context, data.message, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // Every transport failure reaches the listener, whether or not msg is empty;
                    // only the logging depends on msg.
                    listeners.onFailure(errorCode, msg);
                    if (!TextUtils.isEmpty(msg)) {
                        Logger.e(msg);
                    }
                }
            });
        } else {
            // With no connection nothing is posted: the user sees a toast and the listener gets
            // code -1.
            Toast.makeText(BaseApplication.context, "当前无网络", Toast.LENGTH_SHORT).show();
            listeners.onFailure(-1, "无网络");
        }
    }

    /**
     * Follows the same flow and error-code handling as httpRequest, but parses the body as
     * CityResponse for a HttpRequestCityCallback and does not write the raw response to the Log
     * tag.
     */
    public static void httpCityRequest(final String api, String datajson, final HttpRequestCityCallback listeners) {
        if (Utils.isHasNet(BaseApplication.context)) {
            final RequestParams params = new RequestParams();
            params.addFormDataPart("CLIENT_API", "STAFF");
            params.addFormDataPart("CLIENT_OS", "ANDROID");
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", datajson);
            params.addHeader("User-Agent", BaseApplication.useAgent);

            HttpRequest.post(Api.HOST + "api.php", params, new BaseHttpRequestCallback<CityResponse>() {

                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onResponse(Response response, final String result, Headers headers) {
                    super.onResponse(response, result, headers);
                    // Shares BaseApplication.cookieStore with httpRequest, so whichever response
                    // arrives last decides the stored value.
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        Logger.e("onResponse: " + headers.get("Set-Cookie"));
                        Logger.e("MyApplication.cookieStore: " + BaseApplication.cookieStore);
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                    }
                    Logger.d(Api.HOST + "?api.php" + params.toString());
                    if (!TextUtils.isEmpty(result)) {
                        Logger.json(result);
                    }
                }

                @Override
                protected void onSuccess(final CityResponse data) {
                    super.onSuccess(data);
                    // Same mapping as httpRequest: "0" succeeds, "101" goes to login without a
                    // listener callback, and any other code, including null, becomes
                    // onFailure(-220, message).
                    if ("0".equals(data.error)) {
                        listeners.onSuccess(data);
                    } else if ("101".equals(data.error)) {
                        Utils.goLogin(ActivityCollector.getTopActivity());
                        Toast.makeText(BaseApplication.context, data.message, Toast.LENGTH_SHORT).show();
                    } else {
                        listeners.onFailure(-220, data.message);
                        Toast.makeText(BaseApplication.context, data.message, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    listeners.onFailure(errorCode, msg);
                    if (!TextUtils.isEmpty(msg)) {
                        Logger.e(msg);
                    }
                }
            });
        } else {
            Toast.makeText(BaseApplication.context, "当前无网络", Toast.LENGTH_SHORT).show();
            listeners.onFailure(-1, "无网络");
        }
    }
}
