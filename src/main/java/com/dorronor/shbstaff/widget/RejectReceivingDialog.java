/*
 * Inflates dialog_reject_receiving and wires its two buttons in the constructor: confirm dismisses
 * and then calls the listener from setNegativeButton, while cancel only dismisses. setTitle puts
 * the question into the title view, and both setters return the dialog so they can be chained.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

/**
 * Confirmation with a question: the confirm button ("negative" in the callers' words) closes the
 * dialog and runs the caller's action; cancel only closes it.
 */
public class RejectReceivingDialog extends Dialog {

    private final TextView tvTitle;
    private View.OnClickListener negativeListener;

    public RejectReceivingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reject_receiving);
        // Looked up once and kept, so setTitle works at any time after construction.
        tvTitle = findViewById(R.id.tv_reject_title);
        findViewById(R.id.tv_reject_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read when the tap happens, so it can be set before or after
                // show(), but it must be set before confirm is tapped.
                negativeListener.onClick(v);
            }
        });
        findViewById(R.id.tv_reject_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public RejectReceivingDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public RejectReceivingDialog setNegativeButton(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }
}
