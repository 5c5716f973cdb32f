package com.dorronor.shbstaff.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronor.shbstaff.model.ActivityCollector;

/**
 * Base of the app's screens: onCreate runs initView (content and bindings) then initData, and the
 * screen is kept in ActivityCollector while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        initView();
        initData();
    }

    public abstract void initView();

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
