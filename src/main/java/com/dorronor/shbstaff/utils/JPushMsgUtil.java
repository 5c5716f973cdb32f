/*
 * Shows a push message as a long-duration custom toast near the top of the screen. The toast is
 * built from the jpush_msg_itemview layout, with its root stretched to the full display width.
 */
package com.dorronor.shbstaff.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorronor.shbstaff.R;

public class JPushMsgUtil {
    static Toast temp;

    /**
     * Does nothing unless both title and message are non-empty.
     */
    public static void showMsg(Context context, String title, String message) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            Toast toast = new Toast(context.getApplicationContext());
            int width = context.getResources().getDisplayMetrics().widthPixels;
            View view = View.inflate(context.getApplicationContext(), R.layout.jpush_msg_itemview, null);
            LinearLayout linearLayout = view.findViewById(R.id.msg_root);
            // The cast requires msg_root's layout params to be ConstraintLayout params; any other
            // parent type throws ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.width = width;
            linearLayout.setLayoutParams(layoutParams);
            TextView titleView = view.findViewById(R.id.tv_title);
            TextView contentView = view.findViewById(R.id.tv_content);
            titleView.setText(title);
            contentView.setText(message);
            toast.setView(view);
            // 60 dp is converted to pixels for the offset from the top, for example 180 px at a
            // display density of 3.
            toast.setGravity(Gravity.TOP, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()));
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }

    }

}
