/*
 * Routes app launch after a fixed three-second splash. initData picks the next screen from the
 * stored token and a persisted first-launch flag, and schedules the switch on a Timer. It also
 * starts the logo animation and stores the WebView user agent, with an app marker added, in
 * BaseApplication.useAgent. initData relies on the layout from initView already being set, since
 * it looks up splash_img.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "jyw";
    private ImageView splashImg;
    private boolean isFirstEnter;

    @Override
    public void initData() {
        super.initData();
        Intent intent = new Intent();
        // An empty Api.TOKEN means no login. The first such launch goes to the protocol screen and
        // every later one goes to login, while any token skips straight to MainActivity.
        if (TextUtils.isEmpty(Api.TOKEN))//还没有登录
        {
            isFirstEnter = Hawk.get("is_first_enter", true);
            Log.d(TAG, "onCreate: " + isFirstEnter);
            if (isFirstEnter) {
                // The flag is cleared as soon as the protocol route is chosen, before the delay
                // runs, so the protocol screen is picked at most once per stored Hawk state.
                Hawk.put("is_first_enter", false); // 非第一次进入
                intent.setClass(this, ProtocolActivity.class); // 登录协议
            } else {
                intent.setClass(this, NewLoginActivity.class);
            }
        } else {
            intent.setClass(this, MainActivity.class);
        }

        final Intent finalIntent = intent;
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                startActivity(finalIntent);
                finish();
            }
        };
        // The task runs on the Timer's own thread after 3000 ms, then starts the already chosen
        // screen and finishes the splash.
        timer.schedule(timerTask, 3000);//延时3s

        splashImg = findViewById(R.id.splash_img);
        Animation splashAnim = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        splashImg.startAnimation(splashAnim);

        BaseApplication.useAgent = getUserAgent();

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
    }


    /**
     * 获取手机浏览器的userAgent
     */
    public String getUserAgent() {
        // A WebView is built only to read its default user agent. The marker is appended with no
        // separator, e.g. "UA" becomes "UAcom.dorronor.android".
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        userAgent = userAgent + "com.dorronor.android";
        webView.destroy();
        return userAgent;
    }
}
