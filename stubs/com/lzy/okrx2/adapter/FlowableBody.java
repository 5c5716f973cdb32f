// Stand-in for the OkRx2 library: a request as a Flowable emitting the converted body.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Flowable;

/** Cold: each subscription sends the request on the subscribing thread (choose it with subscribeOn). */
public class FlowableBody<T> implements CallAdapter<T, Flowable<T>> {
    @Override
    public Flowable<T> adapt(Request<T, ?> request) {
        return Flowable.fromCallable(request::executeSync);
    }
}
