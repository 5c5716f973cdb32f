/*
 * A dialog without a title bar that dismisses first and then calls the listener method matching
 * the tapped button, so the caller's code runs with the dialog already closed. The listener is
 * fixed at construction for the dialog's whole life.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

import butterknife.ButterKnife;

/**
 * Log-out confirmation: closes on either button, then tells the caller which one was pressed.
 */
public class ExitTipDialog extends Dialog {

    TextView tipMessage;
    LinearLayout tipTipMessage;
    TextView tipNegative;
    TextView tipPositive;

    private final setTipDialogCilck listener;

    public ExitTipDialog(Context context, setTipDialogCilck listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_tip);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        // Dismissing before the switch means any view routed here closes the dialog, even one
        // whose id matches neither case.
        dismiss();
        switch (view.getId()) {
            case R.id.tip_negative:
                listener.setNegativeListener();
                break;
            case R.id.tip_positive:
                listener.setPositiveListener();
                break;
        }
    }

    public interface setTipDialogCilck {
        void setPositiveListener();

        void setNegativeListener();
    }
}
