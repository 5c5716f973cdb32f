/*
 * Shows short toasts from any thread. Callers on the main thread show the toast at once, and
 * others post it through a main-looper handler. The resource overload resolves the string and
 * takes the same path.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. From another thread the toast is posted to the main thread.
 */
public class ToastUtil {
    /**
     * The handler is bound to the main looper when the class loads, so posting works even if the
     * class is first used off the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
