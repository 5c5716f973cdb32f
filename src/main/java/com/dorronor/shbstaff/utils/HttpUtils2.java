/*
 * Posts staff API calls through OkGo to api.php on Api.HOST. Each post sends the API name, the
 * fixed client fields, CLIENT_VER and the caller's data string as form parameters. Every post
 * method first writes Utils.getVersion() into the static Api.CLIENT_VER and then reads it back
 * into the request, so that shared field reflects the latest call. postUrl and postUrlWithFile
 * hand the raw body to OnRequestSuccessCallback, postUrlWithBaseResponse leaves parsing to
 * OnRequestSuccess.convert, and postWithObserver returns a Flowable. Where a Context is given it
 * tags the request, and with isShow a progress dialog is shown from onStart and closed when the
 * request ends.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.FlowableBody;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HttpUtils2 {


    /**
     * 将原始响应字符串交给回调处理
     */
    public static void postUrl(final Context context, final String api, String params, final boolean isShow, final OnRequestSuccessCallback onRequestSuccessCallback) {
        // Offline, no request is made: onErrorAnimate is called and a no-network toast shown, so
        // onBeforeAnimate never runs for this call.
        if (Utils.isHasNet(context)) {
            HttpHeaders headers = new HttpHeaders();
            Api.CLIENT_VER = Utils.getVersion();
            headers.put("User-Agent", BaseApplication.useAgent);
            // The raw body goes to onSuccess together with api, so one callback can tell
            // several requests apart. A null params is sent as an empty data field.
            OkGo.<String>post(Api.HOST + "api.php")
                    .tag(context)                        //请求的 tag, 主要用于取消对应的请求
                    .params("API", api)
                    .params("CLIENT_API", "STAFF")
                    .params("CLIENT_OS", "ANDROID")
                    .params("CLIENT_VER", Api.CLIENT_VER)
                    .params("CITY_ID", Api.CITY_ID)
                    .params("REGISTER_ID", Api.registrationID)
                    .params("TOKEN", Api.TOKEN)
                    .params("data", (params == null) ? "" : params)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The dialog is shown before the caller's onBeforeAnimate runs, so the
                            // caller's start animation sees it already open.
                            if (isShow) {
                                ProgressDialogUtil.showProgressDialog(context);
                            }
                            onRequestSuccessCallback.onBeforeAnimate();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // onSuccess does not call super. With isShow the dialog is closed here
                            // before the body reaches the callback, and onFinish closes it again
                            // afterwards.
                            if (isShow) {
                                ProgressDialogUtil.dismiss();
                            }
                            Logger.json(response.body());
                            onRequestSuccessCallback.onSuccess(api,response.body());
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isShow) {
                                ProgressDialogUtil.dismiss();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (!TextUtils.isEmpty(response.getException().getMessage())) {
                                Logger.d(response.getException().getMessage());
                            }
                            // On a transport error the user sees a network-error toast and the
                            // callback gets onErrorAnimate; its onSuccess is not called.
                            ToastUtil.show(context, context.getString(R.string.网络异常));
                            onRequestSuccessCallback.onErrorAnimate();
                            if (isShow) {
                                ProgressDialogUtil.dismiss();
                            }
                        }
                    });

        } else {
            onRequestSuccessCallback.onErrorAnimate();
            ToastUtil.show(context, context.getString(R.string.当前无网络));
        }
    }

    /**
     * 带文件上传的请求，发送图片消息时文件参数名为 photo
     */
    public static void postUrlWithFile(final Context context, final String api, String params, String path, final boolean isShow, final OnRequestSuccessCallback onRequestSuccessCallback) {
        // path must be non-null, because new File(path) throws on null; the single file is wrapped
        // in a one-element list for addFileParams.
        if (Utils.isHasNet(context)) {
            HttpHeaders headers = new HttpHeaders();
            List<File> files = new ArrayList<>();
            files.add(new File(path));
            Api.CLIENT_VER = Utils.getVersion();
            String addFileParameter = "file";
            // The part is named photo only for staff/waimai/msg/sendimgmsg and file for any other
            // api; both branches set the value, so the initial assignment never survives.
            if (api.equals("staff/waimai/msg/sendimgmsg")) {
                addFileParameter = "photo";
            } else {
                addFileParameter = "file";
            }
            headers.put("User-Agent", BaseApplication.useAgent);
            // Same parameters as postUrl plus the file part, and the callbacks below follow
            // postUrl step for step.
            OkGo.<String>post(Api.HOST + "api.php")
                    .tag(context)
                    .params("API", api)
                    .params("CLIENT_API", "STAFF")
                    .params("CLIENT_OS", "ANDROID")
                    .params("CLIENT_VER", Api.CLIENT_VER)
                    .params("CITY_ID", Api.CITY_ID)
                    .params("REGISTER_ID", Api.registrationID)
                    .params("TOKEN", Api.TOKEN)
                    .addFileParams(addFileParameter, files)
                    .params("data", (params == null) ? "" : params)
                    .execute(new StringCallback() {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (isShow) {
                                ProgressDialogUtil.showProgressDialog(context);
                            }
                            onRequestSuccessCallback.onBeforeAnimate();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (isShow) {
                                ProgressDialogUtil.dismiss();
                            }
                            Logger.json(response.body());
                            onRequestSuccessCallback.onSuccess(api, response.body());
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isShow) {
                                ProgressDialogUtil.dismiss();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (!TextUtils.isEmpty(response.getException().getMessage())) {
                                Logger.d(response.getException().getMessage());
                            }
                            ToastUtil.show(context, context.getString(R.string.网络异常));
                            onRequestSuccessCallback.onErrorAnimate();
                            if (isShow) {
                                ProgressDialogUtil.dismiss();
                            }
                        }
                    });

        } else {
            onRequestSuccessCallback.onErrorAnimate();
            ToastUtil.show(context, context.getString(R.string.当前无网络));
        }

    }


    /**
     * 响应字符串交给 onRequestSuccess.convert 解析
     */
    public static void postUrlWithBaseResponse(final Context context, final String api, String params, final boolean isShow, final OnRequestSuccess onRequestSuccess) {
        // Unlike postUrl and postUrlWithFile, this method posts without first checking for a
        // network connection.
        HttpHeaders headers = new HttpHeaders();
        Api.CLIENT_VER = Utils.getVersion();
        headers.put("User-Agent", BaseApplication.useAgent);

        OkGo.<String>post(Api.HOST + "api.php")
                .tag(context)                        //请求的 tag, 主要用于取消对应的请求
                .params("API", api)
                .params("CLIENT_API", "STAFF")
                .params("CLIENT_OS", "ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("TOKEN", Api.TOKEN)
                .params("REGISTER_ID", Api.registrationID)
                .params("data", (params == null) ? "" : params)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Exceptions from showing the dialog or from onBeforeAnimate are caught
                        // and printed, so the request still goes ahead.
                        try {
                            if (isShow) {
                                ProgressDialogUtil.showProgressDialog(context);
                            }
                            onRequestSuccess.onBeforeAnimate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onSuccess(Response<String> response) {
                        // An exception thrown by convert, such as a parse error, is logged and
                        // reported through onErrorAnimate and then onFailure(e) instead of
                        // escaping into OkGo.
                        try {
                            onRequestSuccess.convert(response.body(), api);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                Logger.e(e.getMessage());
                            }
                            onRequestSuccess.onErrorAnimate();
                            onRequestSuccess.onFailure(e);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!TextUtils.isEmpty(response.getException().getMessage())) {
                            Logger.e(response.getException().getMessage());
                        }
                        // Transport errors call only onErrorAnimate; onFailure is reserved for
                        // exceptions thrown by convert.
                        onRequestSuccess.onErrorAnimate();
                    }

                    @Override
                    public void onFinish() {
                        // onAfter is called from onFinish, after the dialog is closed when isShow
                        // is set.
                        super.onFinish();
                        if (isShow) {
                            ProgressDialogUtil.dismiss();
                        }
                        onRequestSuccess.onAfter();
                    }
                });
    }

    /**
     * Builds the same post as postUrlWithBaseResponse but with no tag and no callbacks.
     * StringConvert turns the body into a String and FlowableBody exposes it as a Flowable, so the
     * caller receives the body by subscribing.
     */
    public static Flowable<String> postWithObserver(String api, String data) {
        Log.e("tag", "url->" + api);
        HttpHeaders headers = new HttpHeaders();
        Api.CLIENT_VER = Utils.getVersion();
        headers.put("User-Agent", BaseApplication.useAgent);
        return OkGo.<String>post(Api.HOST + "api.php")
                .params("API", api)
                .params("CLIENT_API", "STAFF")
                .params("CLIENT_OS", "ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", Api.CITY_ID)
                .params("TOKEN", Api.TOKEN)
                .params("REGISTER_ID", Api.registrationID)
                .params("data", (data == null) ? "" : data)
                .converter(new StringConvert())
                .adapt(new FlowableBody<String>());
    }

    /**
     * Issues a GET for imageUrl through OkGo with a BitmapCallback, which decodes the response
     * body as a Bitmap.
     */
    public static void downloadBitmap(String imageUrl) {
        OkGo.<Bitmap>get(imageUrl)
                .execute(new BitmapCallback() {

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                    }
                });
    }
}
