/*
 * Shows past orders in two tabs, history and abnormal. A ViewPager is driven by a MagicIndicator
 * tab bar, and a date row and a filter icon send filter parameters into the tab fragments.
 * initView inflates the layout, binds the views and wires the indicator. initData relies on those
 * bound views to show today's date and build the fragment list and adapter. Filter results come
 * back through onActivityResult and go only to the visible tab, while a picked date goes to every
 * tab and reloads each one.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.IndicatorAdapter;
import com.dorronor.shbstaff.adapter.IndicatorEntry;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import com.dorronor.shbstaff.fragment.AbnormalFragment;
import com.dorronor.shbstaff.fragment.Completed;
import com.dorronor.shbstaff.fragment.CompletedFragment;
import com.dorronor.shbstaff.fragment.OrderFragment;
import com.dorronor.shbstaff.fragment.Unusual;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HistoryOrderActivity extends BaseActivity {

    /**
     * Request code passed when opening the filter screen from the select icon.
     */
    public static final int REQUEST_CODE_FILTER_CONDITION = 0x123;

    /**
     * The view binder fills these view fields and nulls them again on unbind.
     */
    TextView titleName;
    TextView tvDate;
    ViewPager tabViewpager;
    ImageView ivSelect;
    MagicIndicator miIndicator;
    private int pageNum = 1;
    private AbnormalFragment abnormalFragment;
    private CompletedFragment completedFragment;
    private ViewPagerAdapter adapter;
    View view;

    @Override
    public void initView() {
        setContentView(R.layout.activity_history_order);
        // Binding must follow setContentView, because the binder searches the inflated layout.
        // initNavigator then needs the bound indicator and pager.
        ButterKnife.bind(this);
        //设置标题栏Tab标签
        initNavigator();

    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter();
        ArrayList<IndicatorEntry> indicatorEntries = new ArrayList<>();
        // Tab order must match the fragments list built in initData: history at index 0, abnormal
        // at 1. Both counts start as "0".
        indicatorEntries.add(new IndicatorEntry("历史订单", "0"));
        indicatorEntries.add(new IndicatorEntry("异常订单", "0"));
        indicatorAdapter.setData(indicatorEntries);
        // Tapping a tab moves the pager. The callback returns Unit because the adapter takes a
        // Kotlin function.
        indicatorAdapter.setOnTabSelectListener(index -> {
            tabViewpager.setCurrentItem(index);
            return Unit.INSTANCE;
        });
        commonNavigator.setAdapter(indicatorAdapter);
        // Adjust mode spreads the two tabs across the whole bar width.
        commonNavigator.setAdjustMode(true);
        miIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so swiping pages also moves the selected tab.
        ViewPagerHelper.bind(miIndicator, tabViewpager);
    }

    /**
     * Entry i is the fragment shown for tab i. onActivityResult reads it by the pager's current
     * position.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Today's date, with month zero-based as Calendar returns it. The date picker opens on this
     * year and month.
     */
    int day, month, year;

    @Override
    public void initData() {
        titleName.setText(R.string.更多订单);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months run 0 to 11, so one is added for display: month 2, day 5 shows as "3-5".
        tvDate.setText((month + 1) + "-" + day);
        completedFragment = new CompletedFragment();
        abnormalFragment = new AbnormalFragment();
        fragments.add(new Completed().obtainOrderFragment());
        fragments.add(new Unusual().obtainOrderFragment());
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, this);
        tabViewpager.setAdapter(adapter);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment to filter is the one whose tab is showing when the result arrives.
        int tabPosition = tabViewpager.getCurrentItem();
        Fragment fragment = fragments.get(tabPosition);
        // A result with no Intent leaves the current filters unchanged.
        if (data == null) return;
        String orderNum = data.getStringExtra("orderNum");
        String dealTime = data.getStringExtra("dealTime");
        String start_EndTime = data.getStringExtra("start_EndTime");
        // Extras missing from the Intent are stored as null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("so", orderNum);
        params.put("pay_time", dealTime);
        // The range arrives as start and end joined by "_": "a_b" gives bg_time "a" and end_time
        // "b".
        if (!TextUtils.isEmpty(start_EndTime)) {
            String[] split = start_EndTime.split("_");
            params.put("bg_time", split[0]);
            params.put("end_time", split[1]);
        } else {
            // An empty range still sends both keys, each with a null value.
            params.put("bg_time", null);
            params.put("end_time", null);
        }

        // Only OrderFragment instances take filter parameters; any other fragment is skipped.
        if (fragment instanceof OrderFragment) {
            ((OrderFragment) fragment).addFilterParams(params);
        }
    }

    /**
     * Single click handler for the back title, the filter icon and the date row, all wired up by
     * the view binder.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.iv_select:
                // The filter screen's result comes back through onActivityResult.
                startActivityForResult(new Intent(this, HistoryOrderFileterActivity.class), REQUEST_CODE_FILTER_CONDITION);
                break;
            case R.id.ll_select_date:
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                // The dialog is shown first because AlertDialog installs its own content when
                // shown, which would replace the picker set on its window below.
                dialog.show();
                DatePicker datePicker = new DatePicker(this);
                // The picker takes a one-based month, so Calendar's zero-based month gets one
                // added.
                datePicker.setDate(year, month + 1);
                datePicker.setMode(DPMode.SINGLE);
                datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        dialog.dismiss();
                        // Keeps only the text after the first "-", so a year-month-day value shows
                        // as month-day, the same format initData uses.
                        tvDate.setText(date.substring(date.indexOf("-") + 1));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("time", date);
                        // Unlike a filter result, a picked date goes to every tab, not only the
                        // visible one.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof OrderFragment) {
                                ((OrderFragment) fragment).addFilterParams(params);
                                // Nothing else reloads the lists here: reload from page 1.
                                ((OrderFragment) fragment).onOrderChange(date);
                            }
                        }

                    }
                });
                // The picker fills the dialog's width, and its height wraps its content.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(datePicker, layoutParams);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
        }

    }

}
