package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.StaffResponse;

/**
 * Result of HttpUtils.httpRequest: onSuccess for error "0", onFailure with a code otherwise.
 */
public interface HttpRequestCallback {
    void onSuccess(StaffResponse response);

    void onFailure(int code, String msg);
}
