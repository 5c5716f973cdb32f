package com.dorronor.shbstaff.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorronor.shbstaff.model.Api;
import com.orhanobut.hawk.Hawk;

/**
 * Started after the push registration has set Api.registrationID: keeps that id under
 * "register_id" for the next start, then stops.
 */
public class RegisterService extends Service {

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Hawk.put("register_id", Api.registrationID);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
