/*
 * Mixed helpers for the screens: ending the session, number and date parsing handed to
 * CommonUtilsKt, confirm dialogs for calls and updates, bitmap rounding, opening the order chat
 * and Glide image loading. The class keeps no state of its own. goLogin changes the process-wide
 * Api.TOKEN and the Hawk store. Both chat overloads funnel into openChat, so the order_id extra is
 * set in one place.
 */
package com.dorronor.shbstaff.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.ChatActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.MessageBean;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Writes the stack trace to crash-<millis>.log in the app's files dir.
     */
    public static void saveCrashInfo2File(Exception e) {
        // The millisecond timestamp gives each crash its own file.
        File file = new File(BaseApplication.getContext().getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
        // Try-with-resources closes the writer even if printing fails, and an IOException from
        // opening the file is only logged.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            e.printStackTrace(writer);
        } catch (IOException ioe) {
            Log.e(TAG, "saveCrashInfo2File: ", ioe);
        }
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        return info != null && info.isConnected();
    }

    /**
     * The app's versionName.
     */
    public static String getVersion() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws, callers get an empty string rather than null.
            return "";
        }
    }

    /**
     * Ends the session (token and stored user cleared), closes every screen and opens the login.
     */
    public static void goLogin(Activity activity) {
        // The in-memory token is cleared and the user, token and from keys are removed, so the
        // Hawk store no longer holds the session.
        Api.TOKEN = "";
        Hawk.delete("user");
        Hawk.delete("token");
        Hawk.delete("from");
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // finishAll works on a snapshot of the live screens taken before the login is started, so
        // the new login screen is not among those finished. The calling activity is finished too
        // but can still start the intent.
        ActivityCollector.finishAll();
        activity.startActivity(intent);
    }

    /** null or unparseable text gives 0. */
    public static int parseInt(String s) {
        // JudgeWaimaiOrderStatus relies on the 0 fallback: a null staff id parses to 0, so with
        // status 0 or 2 it yields 105.
        return CommonUtilsKt.toIntValue(s);
    }

    /** null or unparseable text gives 0. */
    public static double parseDouble(String s) {
        return CommonUtilsKt.toDoubleValue(s);
    }

    /**
     * dateline in seconds, formatted with pattern.
     */
    public static String convertDate(String dateline, String pattern) {
        return CommonUtilsKt.timeFormat(dateline, pattern, true);
    }

    /**
     * Asks before dialling phone; the positive button opens the dialer.
     */
    public static void showCallPhoneDialog(final Activity activity, String title, final String phone) {
        final CallDialog dialog = new CallDialog(activity);
        dialog.setTipTitle(title)
                .setMessage(phone)
                .setNegativeButton(activity.getString(R.string.取消), v -> dialog.dismiss())
                .setPositiveButton(activity.getString(R.string.确定), v -> {
                    dialog.dismiss();
                    CommonUtilsKt.dialPhone(phone, activity);
                });
        dialog.show();
    }

    /**
     * Offers the new version; the positive button opens url. A forced update ("1") cannot be
     * dismissed any other way.
     */
    public static void showUpdateDialog(final Context context, String intro, final String url, String force) {
        // Only the exact string "1" forces the update; null or any other value leaves the dialog
        // cancelable with a Cancel button.
        boolean isForce = "1".equals(force);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.utils_update_title)
                .setMessage(intro)
                .setCancelable(!isForce)
                .setPositiveButton(R.string.utils_update_now, (d, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!isForce) {
            builder.setNegativeButton(R.string.取消, null);
        }
        builder.show();
    }

    /**
     * The centre square of bitmap cut to a circle.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The side is the shorter edge; for a 200x100 bitmap size is 100.
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle drawn first marks the only area the bitmap may fill.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the source pixels only where the circle was drawn, so everything outside it
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offsets centre the bitmap. For 200x100 it is drawn at (-50, 0), so the middle 100
        // columns fall inside the square.
        canvas.drawBitmap(bitmap, (size - width) / 2f, (size - height) / 2f, paint);
        return output;
    }

    public static int dipToPx(Context context, int dip) {
        return CommonUtilsKt.dp2px(dip, context);
    }

    /**
     * Chat with the customer of the row's order.
     */
    public static void goChatPage(Context context, Items items) {
        openChat(context, items.order_id);
    }

    /**
     * Chat of the tapped chat-list entry.
     */
    public static void goChatPage(Context context, MessageBean bean) {
        openChat(context, bean.getOrder_id());
    }

    /**
     * The order id travels as the order_id extra of the ChatActivity intent.
     */
    private static void openChat(Context context, String orderId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    public static void LoadRoundPicture(Context context, String url, ImageView imageView) {
        // The loaded image passes through GlideCircleTransform before it is set on imageView.
        Glide.with(context).load(url).transform(new GlideCircleTransform(context)).into(imageView);
    }

    public static void LoadUrlImage(Context context, String url, ImageView imageView) {
        // The image is loaded as is, with no transform, unlike LoadRoundPicture.
        Glide.with(context).load(url).into(imageView);
    }
}
