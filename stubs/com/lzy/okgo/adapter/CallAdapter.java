// Stand-in for the OkGo library: turns a request into another form of call (e.g. an Rx stream).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
