// Stand-in for the OkHttpFinal library: POSTs a RequestParams with OkHttp and parses the reply with Gson.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {

    /** onFailure codes when there is no HTTP status to report. */
    static final int ERROR_NETWORK = 1001;
    static final int ERROR_PARSE = 1002;

    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /** Url-encoded, or multipart when params hold a file. Call from the main thread. */
    public static <T> void post(String url, RequestParams params, BaseHttpRequestCallback<T> callback) {
        RequestBody body;
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] f : params.fields) {
                form.add(f[0], f[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] f : params.fields) {
                multi.addFormDataPart(f[0], f[1]);
            }
            for (Map.Entry<String, File> f : params.files.entrySet()) {
                String mime = URLConnection.guessContentTypeFromName(f.getValue().getName());
                multi.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(
                        MediaType.get(mime == null ? "application/octet-stream" : mime), f.getValue()));
            }
            body = multi.build();
        }
        Request.Builder request = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> h : params.headers.entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(ERROR_NETWORK, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    main.post(() -> deliver(response, text, callback));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static <T> void deliver(Response response, String text, BaseHttpRequestCallback<T> callback) {
        callback.onResponse(response, text, response.headers());
        if (!response.isSuccessful()) {
            callback.onFailure(response.code(), response.message());
            return;
        }
        T data;
        try {
            data = gson.fromJson(text, callback.type);
        } catch (RuntimeException e) {
            callback.onFailure(ERROR_PARSE, e.getMessage());
            return;
        }
        if (data == null) {
            callback.onFailure(ERROR_PARSE, "empty response");
        } else {
            callback.onSuccess(response.headers(), data);
        }
    }
}
