// Stand-in for the ezy "assist" compat library: the overlay-permission check on the platform's own.
package ezy.assist.compat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SettingsCompat {

    /** Before API 23 the overlay permission is granted at install, with nothing to ask for. */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
