/*
 * Any tap routed to onViewClicked dismisses the dialog, then reports the chosen transfer type as a
 * number to the listener from setOnItemClickListener.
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
 * Transfer type: 18 = hand the order to a chosen rider, 1 = ask the dispatcher with a reason
 * (the type the reason screen sends).
 */
public class ZhuanpaiTypeDialog extends Dialog {

    LinearLayout llStaff;
    TextView tvDiaodu;
    TextView tvCancel;

    private OnItemClickListener listener;

    public ZhuanpaiTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zhuanpai_type);
        ButterKnife.bind(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must be set before a row is tapped; an id that matches neither row only closes
     * the dialog.
     */
    public void onViewClicked(View view) {
        // Dismissing before the callback lets the listener open the next screen or dialog without
        // this one still on top.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_staff:
                listener.onItemClick(18);
                break;
            case R.id.tv_diaodu:
                listener.onItemClick(1);
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
