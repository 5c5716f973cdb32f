/*
 * Shows a full-screen popup with an image verification code and an input field, and passes the
 * typed code to a listener when the user confirms. The image comes from posting API=magic/verify
 * to api.php through OkHttp with the application cookie jar. It is decoded to a Bitmap on the
 * OkHttp callback thread and handed through a Handler to the ImageView. A fetch starts when the
 * object is built and again each time the image is tapped, so the image can be loading before
 * ShowImageCodePoouWindow displays the popup.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageCodeUtils {

    /**
     * Receives the typed code; it is called only from the confirm button, after the popup has been
     * dismissed.
     */
    public interface SandSmsCodeListener {
        void SendSmsCode(String Imagecode);
    }

    private PopupWindow ImagePupwindow;
    private Context context;
    private final ImageView ImageCode;
    /**
     * Message codes for mhandler: ERROR when building or enqueueing the request throws, and
     * SUCCESS when a response body has been decoded.
     */
    private static final int ERROR = 1;
    private static final int SUCCESS = 2;


    /**
     * Must run on a thread with a Looper, because mhandler is created with the no-argument Handler
     * constructor while this object is built.
     */
    public ImageCodeUtils(final Context context, final SandSmsCodeListener mSandSmsCodeListener) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popuwindow_imagecode, null);
        final EditText ImagecodeEd = view.findViewById(R.id.ImagecodeEd);
        ImageCode = view.findViewById(R.id.imagecode);
        TextView cancelButton = view.findViewById(R.id.cancel);
        TextView trueButton = view.findViewById(R.id.trueButton);
        // mhandler is already set here because field initializers run before the constructor body,
        // so the first fetch can report back.
        RequestImageCode();
        // The true focusable flag lets the popup take touches and lets the EditText receive typed
        // input.
        ImagePupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 点击图片重新获取验证码
        ImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestImageCode();
            }
        });
        ScrollView layout = view.findViewById(R.id.layout);
        Drawable background = layout.getBackground();
        // Alpha 127 out of 255 makes the scroll view's background about half transparent.
        background.setAlpha(127);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImagePupwindow != null && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                }

            }
        });
        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast and leaves the popup open.
                if (TextUtils.isEmpty(ImagecodeEd.getText())) {
                    ToastUtil.show(context, R.string.图片验证码不能为空);
                    return;
                }
                // The popup is dismissed before the listener runs, and the listener is called only
                // while the popup is showing.
                if (ImagePupwindow != null && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                    mSandSmsCodeListener.SendSmsCode(ImagecodeEd.getText().toString());
                }
            }
        });
        ImagePupwindow.setContentView(view);
    }


    private void RequestImageCode() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Shares the application cookie jar, so any cookie the server sets with the
                    // image is stored alongside the other requests' cookies.
                    OkHttpClient client = new OkHttpClient.Builder().cookieJar(BaseApplication.getCookieJar()).build();
                    FormBody body = new FormBody.Builder().add("API", "magic/" + "verify").build();
                    Request request = new Request.Builder().url(Api.HOST + "api.php").post(body).build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure shows a toast from this callback thread and never
                            // reaches mhandler.
                            ToastUtil.show(context, R.string.网络异常);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // This runs on OkHttp's callback thread, so the bitmap is posted to
                            // mhandler rather than set on the view here. decodeStream returns null
                            // for a body it cannot decode, and that null is passed on unchanged.
                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            response.close();
                            Message mes = Message.obtain();
                            mes.what = SUCCESS;
                            mes.obj = bitmap;
                            mhandler.sendMessage(mes);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message mes = Message.obtain();
                    mes.what = ERROR;
                    mhandler.sendMessage(mes);
                }
            }
        }.start();
    }

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR:
                    ToastUtil.show(context, R.string.请求超时);
                    break;
                case SUCCESS:
                    ImageCode.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }
    };


    /**
     * Centres the popup over the window that holds view, and does nothing if it is already
     * showing.
     */
    public void ShowImageCodePoouWindow(final View view) {
        if (ImagePupwindow != null && !ImagePupwindow.isShowing()) {
            ImagePupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

    }
}
