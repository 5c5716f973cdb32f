/*
 * Shows order statistics from staff/tongji/order, requested once each time the view is created.
 * onCreateView finds six TextViews and then calls initData, which shows a progress dialog, writes
 * the four totals as sent and formats the week and month breakdowns with perDay. The dialog is
 * dismissed on success and on failure alike. perDay is static and package-visible, so
 * IncomeCountFragment reuses it with a currency prefix.
 */
package com.dorronor.shbstaff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;

import java.util.List;

/**
 * Order statistics: totals for all time, today, this week and this month, and the orders per day
 * of the week and of the month.
 */
public class OrderCountFragment extends Fragment {

    TextView totalOrders;
    TextView todayOrders;
    TextView weekOrders;
    TextView monthOrders;
    TextView weekArr;
    TextView monthArr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_count, container, false);
        totalOrders = view.findViewById(R.id.total_orders);
        todayOrders = view.findViewById(R.id.today_orders);
        weekOrders = view.findViewById(R.id.week_orders);
        monthOrders = view.findViewById(R.id.month_orders);
        weekArr = view.findViewById(R.id.week_arr);
        monthArr = view.findViewById(R.id.month_arr);
        initData();
        return view;
    }

    private void initData() {
        CustomeroadingIndicatorDialog.showProgressDialog(getContext());
        HttpUtils.httpRequest("staff/tongji/order", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                Data data = response.data;
                totalOrders.setText(data.total_orders);
                todayOrders.setText(data.today_orders);
                weekOrders.setText(data.week_orders);
                monthOrders.setText(data.month_orders);
                // Counts take an empty prefix, so each line is only the day label and its value.
                weekArr.setText(perDay(data.week_arr.days, data.week_arr.values, ""));
                monthArr.setText(perDay(data.month_arr.days, data.month_arr.values, ""));
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the dialog closes, and the texts keep their layout defaults.
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * One line per day: the day label, then prefix + its value.
     */
    static String perDay(List<String> days, List<String> values, String prefix) {
        // Walks the days by index and reads the value at the same index, so values needs at least
        // as many entries as days. Lines are joined with newlines and none is trailing, so an
        // empty days list gives an empty string. For example, days [Mon, Tue], values [3, 5] and
        // prefix "" give "Mon    3" and "Tue    5" on two lines.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < days.size(); i++) {
            if (i > 0) {
                builder.append('\n');
            }
            builder.append(days.get(i)).append("    ").append(prefix).append(values.get(i));
        }
        return builder.toString();
    }
}
