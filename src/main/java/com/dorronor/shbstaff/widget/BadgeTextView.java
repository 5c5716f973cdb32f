/*
 * Shows a count as white, centred text on a red GradientDrawable, and the caller passes the number
 * already formatted as text to setBadgeNumber.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Count badge: white number on a red rounded background.
 */
public class BadgeTextView extends TextView {

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius larger than half the badge's height rounds its ends fully, so a one-digit badge
        // with equal width and height looks round.
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setBadgeNumber(String number) {
        setText(number);
    }
}
