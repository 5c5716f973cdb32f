package com.dorronor.shbstaff.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One-pixel screen that KeepAliveService opens when the screen turns off, so the process keeps a
 * foreground activity; it closes on the service's "finish_one_pixel" event when the screen turns on.
 */
public class LockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "finish_one_pixel")
    private void finishOnePixel(String empty) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
