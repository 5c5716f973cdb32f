// Stand-in for the OkHttpFinal library: the callback of HttpRequest, with the body parsed into T.
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Every method runs on the main thread: onStart, then onResponse with the raw body, then either
 * onSuccess(Headers, T) (which calls onSuccess(T)) or onFailure(code, message).
 */
public class BaseHttpRequestCallback<T> {

    /** T as written in the anonymous subclass, e.g. new BaseHttpRequestCallback<StaffResponse>() {}. */
    final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public void onStart() {
    }

    public void onResponse(Response response, String result, Headers headers) {
    }

    protected void onSuccess(Headers headers, T t) {
        onSuccess(t);
    }

    protected void onSuccess(T t) {
    }

    /** errorCode: the HTTP status, HttpRequest.ERROR_NETWORK or HttpRequest.ERROR_PARSE. */
    public void onFailure(int errorCode, String msg) {
    }
}
