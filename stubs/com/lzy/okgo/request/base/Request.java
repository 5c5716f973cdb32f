// Stand-in for the OkGo library: what GET and POST requests share (tag, params, converter, sending).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    /** Form or query fields in the order added; a null value is kept as "". */
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    /** Set on the OkHttp request, where OkHttp's own calls can find it. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value == null ? "" : value);
        return (R) this;
    }

    /** The converter used by adapt(); execute() converts with its callback. */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    protected abstract okhttp3.Request.Builder build();

    private okhttp3.Request request() {
        return build().tag(tag).build();
    }

    /** Sends on the calling thread and converts the body with converter(). A non-2xx status throws. */
    public T executeSync() throws Exception {
        okhttp3.Response response = OkGo.client.newCall(request()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return converter.convertResponse(response);
    }

    /**
     * onStart runs now; onSuccess or onError, then onFinish, run on the main thread. The body is
     * converted by the callback off the main thread; a non-2xx status or a conversion failure
     * goes to onError.
     */
    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        OkGo.client.newCall(request()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(Response.error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    finish(Response.error(new IOException("HTTP " + response.code() + " " + response.message())));
                    return;
                }
                try {
                    finish(Response.success(callback.convertResponse(response)));
                } catch (Exception e) {
                    finish(Response.error(e));
                }
            }

            private void finish(Response<T> result) {
                main.post(() -> {
                    if (result.getException() == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
