/*
 * Fills three text views from a Data.StaffLevel when it is built and closes on its one button, so
 * showing another level needs a new dialog.
 */
package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Data;

/**
 * The rider's level: its title and what it gives for take-out and errand orders.
 */
public class StaffDeliverInfoDialog extends Dialog {

    public StaffDeliverInfoDialog(Context context, Data.StaffLevel level) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be in place before the findViewById calls below. The two format strings
        // take the take-out and errand values as their arguments.
        setContentView(R.layout.dialog_staff_deliver_info);
        ((TextView) findViewById(R.id.tv_level_title)).setText(level.title);
        ((TextView) findViewById(R.id.tv_level_waimai)).setText(context.getString(R.string.等级外卖_f, level.waimai));
        ((TextView) findViewById(R.id.tv_level_paotui)).setText(context.getString(R.string.等级跑腿_f, level.paotui));
        findViewById(R.id.tv_level_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
