/*
 * A Runnable that reschedules itself drives the button. Each run renders textFormat(now) and,
 * while now is before mEndTime, posts itself again one second later. Attaching to a window starts
 * it and detaching removes any pending tick, so the loop runs only while the view is shown.
 * setTextFormat and setMEndTime have to be called before attach, because the first tick runs at
 * once.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Button whose text is textFormat(now), redrawn every second while attached until mEndTime; when
 * the countdown runs out it calls the finish listener once.
 */
public class CountdownButton extends Button {

    private long mEndTime;
    private Function1<Long, String> textFormat;
    private Function0<Unit> onFinishListener;
    /**
     * Records that a tick found time left, so the finish listener fires once after a live
     * countdown and not when the button is attached after mEndTime has already passed.
     */
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            setText(textFormat.invoke(now));
            if (now < mEndTime) {
                counting = true;
                postDelayed(this, 1000);
            } else if (counting) {
                counting = false;
                if (onFinishListener != null) {
                    onFinishListener.invoke();
                }
            }
        }
    };

    public CountdownButton(Context context) {
        super(context);
    }

    public void setMEndTime(long endTime) {
        mEndTime = endTime;
    }

    public Function1<Long, String> getTextFormat() {
        return textFormat;
    }

    public void setTextFormat(Function1<Long, String> textFormat) {
        this.textFormat = textFormat;
    }

    public void setOnFinishListener(Function0<Unit> listener) {
        onFinishListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
