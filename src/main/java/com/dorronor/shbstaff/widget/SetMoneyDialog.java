/*
 * Wires confirm and cancel in the constructor and exposes inputMoney for the caller's listener to
 * read. Confirm calls the listener before dismissing, so the field still holds the typed text
 * while the listener runs; cancel only dismisses.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dorronor.shbstaff.R;

/**
 * Asks for an errand's total; the confirm button runs the caller's listener, which reads
 * inputMoney, then closes the dialog.
 */
public class SetMoneyDialog extends Dialog {

    /**
     * Public so that the confirm listener can read it directly, because the dialog itself neither
     * checks nor parses the amount.
     */
    public EditText inputMoney;
    private View.OnClickListener negativeListener;

    public SetMoneyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_money);
        inputMoney = findViewById(R.id.et_input_money);
        findViewById(R.id.tv_money_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negativeListener.onClick(v);
                dismiss();
            }
        });
        findViewById(R.id.tv_money_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public SetMoneyDialog setNegativeButton(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }
}
