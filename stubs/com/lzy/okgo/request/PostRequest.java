// Stand-in for the OkGo library: a POST, url-encoded or, with files, multipart.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Without files the body is a url-encoded form of params; with files, a multipart form: params,
 * then each file under its field, typed from its name or octet-stream.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    /** {field name, file} in the order added. */
    private final List<Object[]> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        for (File f : files) {
            this.files.add(new Object[]{key, f});
        }
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) {
                multi.addFormDataPart(p.getKey(), p.getValue());
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                multi.addFormDataPart((String) f[0], file.getName(), RequestBody.create(
                        MediaType.get(mime == null ? "application/octet-stream" : mime), file));
            }
            body = multi.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
