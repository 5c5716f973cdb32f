/*
 * Keeps the app alive while the device is locked: from Android O the service runs in the
 * foreground, and once started it listens for screen broadcasts. Screen-off opens
 * LockScreenActivity, screen-on posts the "finish_one_pixel" EventBus event, and unlock is only
 * logged. The system calls onCreate before onStartCommand, so on O and later the foreground
 * notification is up before the receiver is registered. onDestroy releases that receiver.
 * getNotification and createChannel build the notification on the "takeaway" channel.
 */
package com.dorronor.shbstaff.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.LockScreenActivity;

import org.simple.eventbus.EventBus;

public class KeepAliveService extends Service {
    private LockScreenReceiver mLockScreenReceiver;

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only ever started.
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // Foreground is entered only from Android O, where background services are otherwise
        // stopped by the system; on older versions no notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, getNotification());
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand", "服务创建成功");
        // A later start keeps the one receiver, which onDestroy unregisters.
        if (this.mLockScreenReceiver != null) {
            return START_STICKY;
        }
        this.mLockScreenReceiver = new LockScreenReceiver();
        // SCREEN_ON and SCREEN_OFF are delivered only to receivers registered at runtime, not to
        // manifest receivers, so the filter has to be built here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        registerReceiver(this.mLockScreenReceiver, intentFilter);
        // START_STICKY: if the system kills the service it recreates it, possibly with a null
        // intent. The intent is never read here.
        return START_STICKY;
    }

    public Notification getNotification() {
        String channelId = "";
        // Channels exist only from Android O, so only there is one created; NotificationCompat
        // ignores the channel id on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createChannel();
        }
        return new NotificationCompat.Builder(this, channelId).setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle(getString(R.string.app_name)).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).build();
    }

    /**
     * Registers the high-importance "takeaway" channel with blue lights. If NotificationManager is
     * unavailable the service stops itself; the channel id is returned in both cases.
     */
    private synchronized String createChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("takeaway", "takeaway", NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        } else {
            stopSelf();
        }
        return "takeaway";
    }

    class LockScreenReceiver extends BroadcastReceiver {
        private static final String TAG = "LockScreenReceiver";

        LockScreenReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // The null check also keeps the hashCode call below from running on a missing action.
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            int event = -1;
            int hashCode = action.hashCode();
            // The hash comparison only narrows the action; equals decides. An unrelated action
            // leaves event at -1 and is ignored.
            if (hashCode != -2128145023) {
                if (hashCode != -1454123155) {
                    if (hashCode == 823795052 && action.equals("android.intent.action.USER_PRESENT")) {
                        event = 2;
                    }
                } else if (action.equals("android.intent.action.SCREEN_ON")) {
                    event = 1;
                }
            } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                event = 0;
            }
            if (event == 0) {
                Log.e(TAG, "熄灭屏幕");
                Log.e("JPushInterface", JPushInterface.getRegistrationID(context) + "");
                // FLAG_ACTIVITY_NEW_TASK is needed because a service context has no task of its
                // own to start an activity in.
                Intent lockActivityIntent = new Intent(context, LockScreenActivity.class);
                lockActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KeepAliveService.this.startActivity(lockActivityIntent);
            } else if (event == 1) {
                Log.e(TAG, "点亮屏幕");
                // Subscribers tagged "finish_one_pixel" get an empty string; the tag alone carries
                // the meaning.
                EventBus.getDefault().post("", "finish_one_pixel");
            } else if (event == 2) {
                Log.e(TAG, "解锁手机");
            }
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "服务已经销毁");
        // Releases the receiver registered in onStartCommand so it does not outlive the service.
        unregisterReceiver(this.mLockScreenReceiver);
    }
}
