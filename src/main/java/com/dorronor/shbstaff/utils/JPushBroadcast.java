/*
 * Handles push broadcasts whose action and extra keys come from the JPush SDK. A registration
 * broadcast stores the registration ID in the static Api.registrationID and then starts
 * RegisterService. Any other broadcast is treated as a message. onReceive rebuilds the shared
 * static TextToSpeech, saves the context and a media player in fields, and passes the extras to
 * receivingNotification. That method shows a top banner through JPushMsgUtil, posts a "new_order"
 * event and parses type, order_id and from from the JSON extra. It then plays the asset sound for
 * that type and may open a dialog whose buttons send the grab or cancel HTTP requests or open
 * MainActivity.
 */
package com.dorronor.shbstaff.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.RegisterService;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Implements OnInitListener so that the TextToSpeech built in onReceive reports back to onInit,
 * which sets the Chinese locale.
 */
public class JPushBroadcast extends BroadcastReceiver implements TextToSpeech.OnInitListener {

    private static final String TAG = "MyReceiver";
    /**
     * Alert text of the latest message. The banner dialogs and the delayed speech task read this
     * field, not the local copy in receivingNotification.
     */
    private String message;
    private NotificationManager nm;
    private CallDialog dialog;
    /**
     * Saved in onReceive before receivingNotification runs. Button handlers and HTTP callbacks use
     * it to start MainActivity after onReceive has returned.
     */
    private Context context;
    String order_id;
    String from;
    /**
     * Static so that the instance built for one broadcast can be shut down by the next one.
     */
    private static TextToSpeech textToSpeech;
    private MediaPlayer mp;
    AssetFileDescriptor fileDescriptor = null;
    /**
     * Message type parsed from the JSON extra. It stays empty when the extra is missing or has no
     * "type" key, and then no sound, dialog-specific handling or type-based branch runs.
     */
    String type = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Registration broadcasts carry only the device registration ID, which is put in the
        // static Api.registrationID before RegisterService is started.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Api.registrationID = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
            Intent serviceIntent = new Intent(context, RegisterService.class);
            context.startService(serviceIntent);
        } else {
            // A new TextToSpeech is built for every message broadcast, after the previous one is
            // shut down. Its onInit arrives asynchronously, which is why speaking below is delayed.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            textToSpeech = new TextToSpeech(BaseApplication.context.getApplicationContext(), this);

            // The NotificationManager is looked up once per receiver instance and kept in nm.
            if (null == nm) {
                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            this.context = context;
            Bundle extras = intent.getExtras();
            // A player is taken from BaseApplication for each message. receivingNotification stops
            // and resets it before loading a new sound.
            mp = BaseApplication.InitMediaPlayer();
            receivingNotification(context, extras);
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        // The alert is also stored in the field because the dialogs and the delayed speech task
        // read the field.
        message = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String message = Objects.requireNonNull(bundle).getString("cn.jpush.android.ALERT");
        String title = Objects.requireNonNull(bundle).getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");

        //添加推送消息横幅弹窗提示
        try {
            // The banner appears only when both the alert and the title are non-empty. Any
            // exception while building it is printed and does not stop the sound, dialogs or
            // speech that follow.
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
                JPushMsgUtil.showMsg(context, title, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every message posts "0" under the "new_order" tag, whatever its type, before the extras
        // are parsed.
        EventBus.getDefault().post("0", "new_order");
        if (!TextUtils.isEmpty(extras)) {
            Log.e(TAG, "extras: " + extras);
            Log.e(TAG, "message: " + this.message);
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // Missing keys fall back to empty strings. For example, {"type":"cuiOrder"} gives
                // type "cuiOrder" with empty order_id and from, so showCuidanDialog shows nothing.
                // A JSONException is printed and leaves the three fields as they were.
                type = jsonObject.has("type") ? jsonObject.getString("type") : "";
                order_id = jsonObject.has("order_id") ? jsonObject.getString("order_id") : "";
                from = jsonObject.has("from") ? jsonObject.getString("from") : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(type)) {
                // The player is stopped if it is still playing and then reset, so that
                // setDataSource can be called on it again.
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.reset();
                Log.e(TAG, "type: " + type);
                if ("newOrder".equals(type)) {//新订单
                    fileDescriptor = context.getAssets().openFd("neworder.mp3");
                } else if ("newMsg".equals(type)) {//新信息
                    fileDescriptor = context.getAssets().openFd("newmsg.mp3");
                } else if ("cancelOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("cancelorder.mp3");
                } else if ("cuiOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("cuiorder.mp3");
                } else if ("paiOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("paiorder.mp3");
                } else if ("platagree".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("platagree.mp3");
                } else if ("shopagree".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("shopagree.mp3");
                } else if ("timeoutOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("timeoutOrder.mp3");
                } else if ("transferOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("transferOrder.mp3");
                } else if ("tuiOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("tuiOrder.mp3");
                } else if ("ycOrder".equals(type)) {
                    fileDescriptor = context.getAssets().openFd("ycOrder.mp3");
                }
                // An asset descriptor covers a region inside the packaged assets, so its start
                // offset and length are passed along with the raw descriptor. prepare blocks until
                // the sound is ready, and start then plays it. A missing asset makes openFd throw
                // an IOException, which is printed.
                if (null != fileDescriptor) {
                    mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                            fileDescriptor.getLength());
                    fileDescriptor.close();
                    mp.prepare();
                    mp.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // cuiOrder opens the reminder dialog. paiOrder and newOrder open the shared confirm
        // dialog, whose positive label is R.string.抢单 for paiOrder and R.string.查看 for newOrder.
        if ("cuiOrder".equals(type)) {
            showCuidanDialog(order_id, from, context);
        } else if ("paiOrder".equals(type) || "newOrder".equals(type)) {
            dealwithDialog(type, order_id, isAppInForeground(context), title, context.getString(R.string.取消),
                    context.getString("paiOrder".equals(type) ? R.string.抢单 : R.string.查看));
        }

        // When Global.speech is on, the alert is spoken on a Timer thread one second later.
        // QUEUE_FLUSH drops any speech still queued on the engine.
        if (Global.speech){
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (null != textToSpeech) {
                        textToSpeech.setPitch(1.0f);
                        textToSpeech.speak(JPushBroadcast.this.message, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }, 1000);
        }
    }

    /**
     * 催单提醒弹窗
     *
     * @param order_id
     * @param from
     * @param context
     */
    private void showCuidanDialog(String order_id, String from, Context context) {
        // Nothing is shown unless both order_id and from are non-empty. The dialog is given a
        // system-level window type (TYPE_APPLICATION_OVERLAY from Android O on, TYPE_SYSTEM_ALERT
        // before), so it can appear over other apps. Both window types need the overlay
        // permission.
        if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(from)) {
            CallDialog callDialog = new CallDialog(context);
            callDialog.setTipTitle(context.getString(R.string.用户正在催单));
            callDialog.setMessage(message);
            callDialog.setNegativeButton(context.getString(R.string.取消), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
            callDialog.setPositiveButton(context.getString(R.string.查看), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                    // Activity.
                    Intent intent = MainActivity.getToOrderDetailIntent(context, order_id, from);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    callDialog.dismiss();
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                callDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                callDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            callDialog.show();
        }

    }

    /**
     * 根据环境 初始化弹窗
     *
     * @param type
     * @param order_id
     * @param isForeground
     * @param title
     * @param negativeTitle
     * @param positiveTitle
     */
    private void dealwithDialog(String type, String order_id, boolean isForeground, String title, String negativeTitle, String positiveTitle) {
        // The confirm dialog is a single instance held by BaseApplication. In the foreground, a
        // dialog already showing is dismissed, the shared instance is cleared and a fresh one is
        // fetched, so the newest order replaces the old one. In the background, an open dialog is
        // kept and the new message adds no dialog.
        dialog = BaseApplication.InintConfirmDialog();
        if (isForeground) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                BaseApplication.IsNullInintConfirmDialog();
                dialog = BaseApplication.InintConfirmDialog();
            }
            initDialog(type, order_id, title, negativeTitle, positiveTitle);
        } else {
            if (!dialog.isShowing()) {
                initDialog(type, order_id, title, negativeTitle, positiveTitle);
            }
        }
    }

    /**
     * Fills the shared dialog with the alert text and the given title. Each button handler
     * dismisses the dialog and clears the shared instance before acting.
     */
    private void initDialog(String type, String order_id, String title, String negativeTitle, String positiveTitle) {
        if (dialog != null) {
            dialog
                    .setMessage(message)
                    .setTipTitle(title)
                    .setNegativeButton(negativeTitle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                BaseApplication.IsNullInintConfirmDialog();
                            }

                            // The cancel request is sent only for paiOrder. For newOrder this
                            // button just closes the dialog.
                            if (type.equals("paiOrder")) {
                                requestCancelOrder("staff/waimai/order/cancel", order_id);
                            }
                        }
                    })
                    .setPositiveButton(positiveTitle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                BaseApplication.IsNullInintConfirmDialog();
                            }
                            // For paiOrder the positive button sends the grab request. For
                            // newOrder it opens MainActivity with type "newOrder".
                            if (type.equals("paiOrder")) {
                                requestqiangOrder("staff/waimai/order/qiang", order_id);
                            } else if (type.equals("newOrder")) {
                                Intent intent = new Intent();
                                intent.setClass(context, MainActivity.class);
                                intent.putExtra("type", "newOrder");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });


            // For paiOrder, setNegativeButton is called again with the R.string.查看 label. Its
            // handler opens MainActivity with type "newOrder", but only while the dialog is still
            // showing.
            if ("paiOrder".equals(type)) {
                dialog.setNegativeButton(context.getString(R.string.查看), v -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        BaseApplication.IsNullInintConfirmDialog();
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("type", "newOrder");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }


                });
            }

            // 外部点击取消
            dialog.setCanceledOnTouchOutside(true);
            // A back press or an outside tap closes the dialog without running either button
            // handler.
            dialog.setCancelable(true);

            if (null != dialog) {
                dialog.show();
            }
        }
    }

    /**
     * 抢单
     *
     * @param url
     * @param order_id
     */
    private void requestqiangOrder(String url, String order_id) {
        // Posts {"order_id": order_id} to the given path through HttpUtils. An error value of "0"
        // counts as success: MainActivity is opened with type "paiOrder" and a success toast is
        // shown. Any other value shows the server message as a toast. onFailure does nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", order_id);
            HttpUtils.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "paiOrder");
                        context.startActivity(intent);
                        ToastUtil.show(BaseApplication.getContext(), R.string.抢单成功2);
                    } else {
                        ToastUtil.show(BaseApplication.getContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弃单
     *
     * @param url
     * @param order_id
     */
    private void requestCancelOrder(String url, String order_id) {
        // Same request shape as the grab request. An error value of "0" shows the cancel-success
        // toast, and any other value shows the server message. Failures are ignored.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", order_id);
            HttpUtils.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    if (response.error.equals("0")) {
                        ToastUtil.show(BaseApplication.getContext(), R.string.弃单成功2);
                    } else {
                        ToastUtil.show(BaseApplication.getContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onInit(int status) {
        // The Chinese locale is set only when the engine reports SUCCESS.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
        }
    }

    /**
     * 该应用是否处于活动状态
     *
     * @param context
     * @return
     */
    public boolean isAppInForeground(Context context) {
        // Returns true only when the top activity of the first running task belongs to this
        // package. A null context, an empty task list or a null top activity gives false. From
        // Android 5.0, getRunningTasks lists only the caller's own tasks.
        if (context != null) {
            // 获取activity管理对象
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 获取正在运行的任务列表
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
            if (runningTasks.size() > 0) {
                // 获取程序栈最顶层的activity
                ComponentName componentName = runningTasks.get(0).topActivity;
                if (componentName != null) {
                    // 判断最顶层的activity是否是当前运行的程序
                    if (componentName.getPackageName().equals(context.getPackageName())) {
                        return true;
                    }

                }
            }

        }
        return false;
    }


}
