/*
 * A dialog without a title bar whose title and message rows hide when given empty text, and whose
 * two buttons pass the tap to the listener given with that button's text. The setters return the
 * dialog, so they chain before show(). The dialog never dismisses itself, so closing it is up to
 * the listeners. BaseApplication keeps one shared instance of it for pushes.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

import butterknife.ButterKnife;

/**
 * Title, message and two buttons; each button runs the listener given with its text (the
 * listener dismisses when it wants to).
 */
public class CallDialog extends Dialog {

    TextView tipTitle;
    LinearLayout llTipTitle;
    TextView tipMessage;
    LinearLayout tipTipMessage;
    TextView tipNegative;
    TextView tipPositive;

    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    public CallDialog(Context context) {
        super(context);
        // This must come before setContentView, because the platform rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call);
        ButterKnife.bind(this);
    }

    public CallDialog setTipTitle(String title) {
        tipTitle.setText(title);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the whole
        // title row and not just its text.
        llTipTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CallDialog setMessage(String message) {
        tipMessage.setText(message);
        tipTipMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CallDialog setNegativeButton(String text, View.OnClickListener listener) {
        tipNegative.setText(text);
        negativeListener = listener;
        return this;
    }

    public CallDialog setPositiveButton(String text, View.OnClickListener listener) {
        tipPositive.setText(text);
        positiveListener = listener;
        return this;
    }

    /**
     * Dispatches on the view id, so a button works only after its setter has stored a listener;
     * call both setters before the dialog can be tapped.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_negative:
                negativeListener.onClick(view);
                break;
            case R.id.tip_positive:
                positiveListener.onClick(view);
                break;
        }
    }
}
