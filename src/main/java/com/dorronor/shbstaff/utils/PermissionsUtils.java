package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionsUtils {

    /**
     * Whether the app may draw over other apps; before API 23 the manifest grant is enough.
     */
    public static boolean canUseOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
