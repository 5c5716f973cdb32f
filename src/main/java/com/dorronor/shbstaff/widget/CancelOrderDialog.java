/*
 * Inflates dialog_cancel_order, which has a note field, a title and two buttons. onClick does not
 * check which view was tapped and only dismisses, so nothing in this class reads the note.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

import butterknife.ButterKnife;

/**
 * Cancel-order form with a note. Nothing opens it yet; both buttons close it.
 */
public class CancelOrderDialog extends Dialog {

    EditText etNote;
    TextView title;
    TextView tvOk;
    TextView tvCancel;

    public CancelOrderDialog(Context context) {
        super(context);
        // Must run before setContentView, since window features can only be requested before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_order);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        dismiss();
    }
}
