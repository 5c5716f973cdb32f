/*
 * Shows income statistics, fetched once each time the view is created. onCreateView finds six
 * TextViews and then calls initData, which shows a progress dialog and requests
 * staff/tongji/money. On success the four totals are shown after the currency prefix, and the week
 * and month breakdowns are formatted by OrderCountFragment.perDay with that same prefix. The
 * dialog is dismissed on success and on failure alike.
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

/**
 * Income statistics: income for all time, today, this week and this month, and the income per
 * day of the week and of the month.
 */
public class IncomeCountFragment extends Fragment {

    TextView totalSave;
    TextView todaySave;
    TextView weekSave;
    TextView monthSave;
    TextView weekDetail;
    TextView monthDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_count, container, false);
        totalSave = view.findViewById(R.id.total_save);
        todaySave = view.findViewById(R.id.today_save);
        weekSave = view.findViewById(R.id.week_save);
        monthSave = view.findViewById(R.id.month_save);
        weekDetail = view.findViewById(R.id.week_detail);
        monthDetail = view.findViewById(R.id.month_detail);
        // The request starts only after all six views are found, because the success callback
        // writes to them.
        initData();
        return view;
    }

    private void initData() {
        // The currency prefix is read once before the request and reused for every total and every
        // breakdown line.
        final String rmb = getString(R.string.rmb);
        CustomeroadingIndicatorDialog.showProgressDialog(getContext());
        HttpUtils.httpRequest("staff/tongji/money", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                Data data = response.data;
                totalSave.setText(rmb + data.total_save);
                todaySave.setText(rmb + data.today_save);
                weekSave.setText(rmb + data.week_save);
                monthSave.setText(rmb + data.month_save);
                // week_detail and month_detail must carry parallel days and values lists, one
                // value per day label.
                weekDetail.setText(OrderCountFragment.perDay(data.week_detail.days, data.week_detail.values, rmb));
                monthDetail.setText(OrderCountFragment.perDay(data.month_detail.days, data.month_detail.values, rmb));
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the dialog closes, the texts keep their layout defaults and no
                // message is shown.
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }
}
