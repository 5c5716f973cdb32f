/*
 * Runs as a foreground service that tracks the device position, reports it to the server and
 * watches the reply for new orders. onCreate posts the notification, onStartCommand starts
 * location updates with this service as listener, and each successful fix after the first goes to
 * requestUpdateAddress. Each request carries the dateline from the last new-order reply, held in
 * time. A reply reporting a new order triggers the "android.ijh.NEW_ORDER" broadcast and the
 * "new_order" EventBus event. onDestroy removes the notification and stops locating.
 */
package com.dorronor.shbstaff.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorronor.map_proxy.MapUtil;
import com.dorronor.maplib.location.WWLocationChangeListener;
import com.dorronor.maplib.location.WWLocationClient;
import com.dorronor.maplib.model.WWLocationInfo;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestOrderService extends Service implements WWLocationChangeListener {
    /**
     * Last successful fix, written in onLocationChange before each report.
     */
    double lat;
    double lng;
    private WWLocationClient locationClient;
    public static final String TAG = RequestOrderService.class.getSimpleName();
    /**
     * Static, so it lasts across service restarts within one process: only the first fix after the
     * class loads is skipped, not the first fix of each start.
     */
    public static boolean isFirst = true;
    /**
     * Dateline of the latest reply that reported a new order; 0 means none yet, and then the
     * request omits dateline.
     */
    long time = 0;

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If MapUtil returns no client, the service stays in the foreground but never reports a
        // position. A later start keeps the client made first, so one fix gives one report.
        if (this.locationClient == null) {
            this.locationClient = MapUtil.getLocationClient(getBaseContext());
        }
        if (this.locationClient != null) {
            this.locationClient.setOnLocationChangeListener(this);
            this.locationClient.startLocation();
        }
        // The framework default here is START_STICKY for current targets, so a service killed by
        // the system is restarted.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // Called on every Android version, so the notification needs a channel from O on;
        // onDestroy removes it through stopForeground(true).
        startForeground(291, getNotification());
    }

    public Notification getNotification() {
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId).setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle(getString(R.string.app_name));
        // FLAG_CANCEL_CURRENT: rebuilding the notification cancels
        // the previous PendingIntent for request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        return builder.setPriority(NotificationCompat.PRIORITY_HIGH).setContentText(getString(R.string.工作中)).setContentTitle(getString(R.string.app_name)).setCategory(NotificationCompat.CATEGORY_SERVICE).setSmallIcon(R.mipmap.notification_small_icon).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).build();
    }

    private synchronized String createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists keeps the
        // user's settings for it.
        NotificationChannel channel = new NotificationChannel("orderservice", "orderservice", NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        } else {
            stopSelf();
        }
        return "orderservice";
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        if (this.locationClient != null) {
            this.locationClient.stopLocation();
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void requestUpdateAddress(final double lat, final double lng) {
        JSONObject object = new JSONObject();
        // Api.lat and Api.lng are updated before the request goes out, so they hold the latest fix
        // even when the request fails.
        Api.lat = lat;
        Api.lng = lng;
        try {
            object.put("lng", lng);
            object.put("lat", lat);
            // Example: after a reply with dateline "42", time is 42 and every later body carries
            // dateline 42 next to lat and lng.
            if (this.time != 0) {
                object.put("dateline", this.time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/entry/position", object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override // retrofit2.Callback
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse body = response.body();
                    // A null body or field throws before anything is sent. A dateline that is not
                    // a number throws after the broadcast, leaving time unchanged and skipping the
                    // EventBus post. Either way the catch shows a toast and saves the exception to
                    // a file.
                    if (body.error.equals("0") && !body.data.new_order.equals("0")) {
                        Intent intent = new Intent("android.ijh.NEW_ORDER");
                        RequestOrderService.this.sendBroadcast(intent);
                        RequestOrderService.this.time = Long.parseLong(body.data.dateline);
                        EventBus.getDefault().post(body.data.dateline, "new_order");
                    }
                } catch (Exception e) {
                    ToastUtil.show(RequestOrderService.this.getApplicationContext(), RequestOrderService.this.getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<StaffResponse> call, Throwable throwable) {
            }
        });
    }

    @Override // com.dorronor.maplib.location.WWLocationChangeListener
    public void onLocationChange(WWLocationInfo locationInfo) {
        // A failed fix leaves lat and lng at their previous values and sends nothing.
        if (locationInfo.isLocationSuccess()) {
            this.lat = locationInfo.getLatitude();
            this.lng = locationInfo.getLongitude();
            // The first fix is skipped; later fixes are reported
            if (isFirst) {
                isFirst = false;
            } else {
                requestUpdateAddress(this.lat, this.lng);
            }
            return;
        }
        WWLocationInfo.LocationError info = locationInfo.getErrorInfo();
        if (info == null) {
            return;
        }
        // Errors are only logged, and only when the client supplies error details.
        Log.e("AmapError", "location Error, ErrCode:" + info.getErrorCode() + ", errInfo:" + info.getDescription());
    }
}
