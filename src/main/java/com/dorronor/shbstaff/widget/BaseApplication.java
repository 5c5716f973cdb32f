package com.dorronor.shbstaff.widget;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.WindowManager;

import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Global;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Application: shared context, storage, the cookie jar of every HTTP client, the push sound player
 * and the shared push dialog. Restores the saved session at start.
 */
public class BaseApplication extends Application {

    public static Context context;
    public static String useAgent;
    public static String cookieStore;
    private static CookieJar cookieJar;
    private static MediaPlayer mediaPlayer;
    private static CallDialog confirmDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Hawk.init(this).build();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The session saved at login outlives the process.
        Api.TOKEN = Hawk.get("token", "");
        Api.FROM = Hawk.get("from", "");
        Api.registrationID = Hawk.get("register_id", "");
        Global.speech = Hawk.get("speech", false);
        Global.vibrator = Hawk.get("vibrator", false);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * One jar for all clients, so the image-code request and later calls share the session
     * cookie. Cookies are kept per host in memory; a cookie replaces the one of the same name.
     */
    public static synchronized CookieJar getCookieJar() {
        if (cookieJar == null) {
            cookieJar = new CookieJar() {
                private final Map<String, List<Cookie>> store = new HashMap<>();

                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    List<Cookie> kept = store.get(url.host());
                    if (kept == null) {
                        kept = new ArrayList<>();
                        store.put(url.host(), kept);
                    }
                    for (Cookie cookie : cookies) {
                        for (int i = kept.size() - 1; i >= 0; i--) {
                            if (kept.get(i).name().equals(cookie.name())) {
                                kept.remove(i);
                            }
                        }
                        kept.add(cookie);
                    }
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> result = new ArrayList<>();
                    List<Cookie> kept = store.get(url.host());
                    if (kept != null) {
                        for (Cookie cookie : kept) {
                            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                                result.add(cookie);
                            }
                        }
                    }
                    return result;
                }
            };
        }
        return cookieJar;
    }

    /** The one player for push sounds; the receiver stops and resets it before each clip. */
    public static MediaPlayer InitMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    /**
     * The shared push dialog, built on the application context. A receiver has no activity
     * window, so it opens as an overlay window.
     */
    public static CallDialog InintConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CallDialog(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        return confirmDialog;
    }

    /** Drops the shared dialog; the next InintConfirmDialog builds a new one. */
    public static void IsNullInintConfirmDialog() {
        confirmDialog = null;
    }
}
