/*
 * Wraps a Retrofit Call of StaffResponse and forwards execute, enqueue, cancel and the state
 * queries unchanged. A CallProxy can therefore be executed once, like the call it holds. clone is
 * the one method that adds anything.
 */
package com.dorronor.shbstaff.utils;

import com.dorronor.shbstaff.model.StaffResponse;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Call that hands every method to the wrapped Retrofit call.
 */
public class CallProxy implements Call<StaffResponse> {
    private final Call<StaffResponse> call;

    public CallProxy(Call<StaffResponse> call) {
        this.call = call;
    }

    @Override
    public Response<StaffResponse> execute() throws IOException {
        return call.execute();
    }

    @Override
    public void enqueue(Callback<StaffResponse> callback) {
        call.enqueue(callback);
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public Call<StaffResponse> clone() {
        // The fresh clone is wrapped again, so a retried call is still a CallProxy rather than the
        // bare Retrofit call.
        return new CallProxy(call.clone());
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }
}
