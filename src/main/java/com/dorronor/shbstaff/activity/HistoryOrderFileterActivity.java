/*
 * Filter form for the history lists. It keeps three filters in fields: dealTime, toggled by the
 * week and month tabs; start and end dates from date pickers; and the typed order number.
 * onViewClicked sends every clickable view to its action, reset clears all the filters, and
 * confirm builds the result intent. confirm refuses a date range where only one end is set.
 */
package com.dorronor.shbstaff.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Filter form of the history lists. Returns String extras "orderNum", "dealTime" ("week" or
 * "month") and "start_EndTime" ("yyyy-MM-dd_yyyy-MM-dd"); an unset filter is left out.
 */
public class HistoryOrderFileterActivity extends BaseActivity {

    ImageView imageView;
    ImageView ivBack;
    ImageView ivSearch;
    TextView tvTitle;
    TextView tvWeek;
    TextView tvMonth;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvReset;
    TextView tvConfirm;
    EditText etSearchOrderNum;

    /**
     * Null means no period is chosen. selectDealTime keeps this in step with the selected state of
     * the week and month tabs.
     */
    private String dealTime;
    private String startTime;
    private String endTime;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order_filter);
        // Runs after setContentView because binding needs the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText(R.string.订单筛选);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_week:
                // Tapping the selected period again clears it, and tapping the other one switches.
                // For example, week then month leaves "month".
                selectDealTime("week".equals(dealTime) ? null : "week");
                break;
            case R.id.tv_month:
                selectDealTime("month".equals(dealTime) ? null : "month");
                break;
            case R.id.tv_start_time:
                pickDate(true);
                break;
            case R.id.tv_end_time:
                pickDate(false);
                break;
            case R.id.tv_reset:
                etSearchOrderNum.setText("");
                // Reset only clears the form; the screen stays open until the user confirms or
                // goes back.
                selectDealTime(null);
                startTime = null;
                endTime = null;
                tvStartTime.setText("");
                tvEndTime.setText("");
                break;
            case R.id.iv_search:
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void selectDealTime(String value) {
        dealTime = value;
        tvWeek.setSelected("week".equals(value));
        tvMonth.setSelected("month".equals(value));
    }

    private void pickDate(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date.
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The picker's month is zero-based, so a month index of 0 is written as "01". The
            // padding keeps the text at a fixed width.
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            if (start) {
                startTime = date;
                tvStartTime.setText(date);
            } else {
                endTime = date;
                tvEndTime.setText(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void confirm() {
        // The list splits "start_end" and reads both halves, so a range needs both dates.
        if (TextUtils.isEmpty(startTime) != TextUtils.isEmpty(endTime)) {
            ToastUtil.show(this, R.string.请选择开始和结束时间);
            return;
        }
        String orderNum = etSearchOrderNum.getText().toString().trim();
        Intent intent = new Intent();
        // An empty order number becomes a null extra, so the caller treats it as no filter.
        intent.putExtra("orderNum", TextUtils.isEmpty(orderNum) ? null : orderNum);
        intent.putExtra("dealTime", dealTime);
        // Both dates are known to be set at this point, so start X and end Y are joined as "X_Y"
        // in the order they were picked.
        intent.putExtra("start_EndTime", TextUtils.isEmpty(startTime) ? null : startTime + "_" + endTime);
        // Returns RESULT_OK even when nothing is set, and all three extras are then null.
        setResult(RESULT_OK, intent);
        finish();
    }
}
