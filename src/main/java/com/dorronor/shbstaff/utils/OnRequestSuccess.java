package com.dorronor.shbstaff.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of HttpUtils2.postUrlWithBaseResponse. convert parses the reply into T, the type
 * argument of the (anonymous) subclass, and hands it to onSuccess. The other methods are hooks a
 * subclass may override.
 */
public class OnRequestSuccess<T> {

    public void onBeforeAnimate() {
    }

    public void convert(String body, String api) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T data = new Gson().fromJson(body, type);
        onSuccess(api, data);
    }

    public void onSuccess(String api, T data) {
    }

    public void onErrorAnimate() {
    }

    public void onFailure(Exception e) {
    }

    public void onAfter() {
    }
}
