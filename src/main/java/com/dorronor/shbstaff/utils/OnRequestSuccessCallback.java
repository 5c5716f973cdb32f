package com.dorronor.shbstaff.utils;

/**
 * Callback of HttpUtils2.postUrl / postUrlWithFile: the raw reply body, with the call name.
 */
public interface OnRequestSuccessCallback {
    void onBeforeAnimate();

    void onSuccess(String api, String body);

    void onErrorAnimate();
}
