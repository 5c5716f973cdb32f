package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.CityResponse;

/**
 * Result of HttpUtils.httpCityRequest: onSuccess for error "0", onFailure with a code otherwise.
 */
public interface HttpRequestCityCallback {
    void onSuccess(CityResponse response);

    void onFailure(int code, String msg);
}
