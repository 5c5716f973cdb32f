// Stand-in for the Android-PickerView library (bigkoo): a two-column option picker in a dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends Dialog {

    public interface OnOptionsSelectListener {
        /** The chosen index in each column; options3 is always 0, there being no third column. */
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private ArrayList<ArrayList<String>> options2Items;
    private boolean linkage;
    private boolean cyclic = true;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setGravity(Gravity.END);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        // Only a confirm button is built; the library's picker also has a cancel button and a
        // title bar, neither of which exists here.
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0);
            dismiss();
        });
        root.addView(confirm);
        LinearLayout columns = new LinearLayout(context);
        // NumberPicker columns stand in for the library's own wheel views, so scrolling and
        // styling calls of the library have no counterpart here.
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linkage) {
                fill(picker2, options2Items.get(newVal));
                picker2.setValue(0);
            }
        });
        columns.addView(picker1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        columns.addView(picker2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(columns);
        setContentView(root);
    }

    /** linkage: the second column shows the list of the first column's current item. */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(picker1, options1Items);
        fill(picker2, options2Items.get(linkage ? picker1.getValue() : 0));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        picker1.setWrapSelectorWheel(cyclic);
        picker2.setWrapSelectorWheel(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    private void fill(NumberPicker picker, List<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setWrapSelectorWheel(cyclic);
    }
}
