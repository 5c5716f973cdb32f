/*
 * Shows a statistics screen with two tabs, order counts and income counts, that swap fragments
 * inside the content frame. initView binds the views, and initData sets the title and keeps the
 * FragmentManager. onClick, wired by the binder, adds or shows the chosen fragment, hides the
 * other one and restyles the two headers. Neither fragment is added in initData, so the frame
 * stays empty until a tab is tapped.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.fragment.IncomeCountFragment;
import com.dorronor.shbstaff.fragment.OrderCountFragment;

public class TongJiActivity extends BaseActivity {

    ImageView titleBack;
    TextView titleName;
    TextView orderCount;
    TextView incomeCount;
    FrameLayout content;
    FragmentManager manager;
    Fragment incomeFragment;
    Fragment orderFragment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_money_count);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.统计报表);
        manager = getSupportFragmentManager();


    }

    /**
     * Needs manager from initData. One transaction is begun per tap and committed at the end for
     * every branch, including the back button.
     */
    public void onClick(View view) {
        FragmentTransaction transaction = manager.beginTransaction();
        int id = view.getId();
        if (id == com.yttongcheng.waimaistaff.R.id.title_back) {
            finish();
        } else if (id == R.id.order_count) {

            // The first tap creates and adds the fragment, later taps show it; the other tab is
            // hidden either way, so each fragment is built once and keeps its state.
            if (orderFragment == null) {
                orderFragment = new OrderCountFragment();
                transaction.add(R.id.content, orderFragment);
            } else {
                transaction.show(orderFragment);
            }
            if (incomeFragment != null) {
                transaction.hide(incomeFragment);
            }



            // Marks the order tab as selected: its left half turns blue with white text, and the
            // income half turns white with black text.
            incomeCount.setBackgroundResource(R.drawable.count_right_white_bg);
            orderCount.setBackgroundResource(R.drawable.count_left_blue_bg);
            incomeCount.setTextColor(getResources().getColor(R.color.black));
            orderCount.setTextColor(getResources().getColor(R.color.white));
        } else if (id == R.id.income_count) {

            // Same lazy add-or-show pattern as the order branch, with the roles swapped.
            if (incomeFragment == null) {
                incomeFragment = new IncomeCountFragment();
                transaction.add(R.id.content, incomeFragment);
            } else {
                transaction.show(incomeFragment);
            }
            if (orderFragment != null) {
                transaction.hide(orderFragment);
            }

            incomeCount.setBackgroundResource(R.drawable.count_right_blue_bg);
            orderCount.setBackgroundResource(R.drawable.count_left_white_bg);
            orderCount.setTextColor(getResources().getColor(R.color.black));
            incomeCount.setTextColor(getResources().getColor(R.color.white));
        }
        transaction.commit();
    }
}
