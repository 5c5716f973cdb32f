/*
 * Runs the staff main screen: a drawer with account details and a menu, a three-page order pager
 * with a tab indicator, and the services that poll for orders. initView sets the layout, binds
 * views, registers on the event bus and builds the indicator. initData wires the toolbar, drawer,
 * menu list and pager, then checks for an app update. Each onResume posts message 1 to handler,
 * which calls requestAccount. A successful response stores the account in data, Hawk and globals,
 * may start the order service, and fills the drawer through initAccount. Event-bus subscribers and
 * onCountChange keep the tab counts, badges and no-network bar current.
 */
package com.dorronor.shbstaff.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.IndicatorAdapter;
import com.dorronor.shbstaff.adapter.IndicatorEntry;
import com.dorronor.shbstaff.adapter.ManagerItemAdapter;
import com.dorronor.shbstaff.fragment.Assign;
import com.dorronor.shbstaff.fragment.OrderCompleteFragment;
import com.dorronor.shbstaff.fragment.Transfer;
import com.dorronor.shbstaff.fragment.WaitComplete;
import com.dorronor.shbstaff.fragment.WaitPendingFragment;
import com.dorronor.shbstaff.fragment.WaitProcess;
import com.dorronor.shbstaff.fragment.WaitReceive;
import com.dorronor.shbstaff.fragment.WaitReceivingFragment;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.KeepAliveService;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.JumpToUtils;
import com.dorronor.shbstaff.utils.PermissionsUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.BadgeTextView;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import ezy.assist.compat.SettingsCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 骑手端主页面
 */

public class MainActivity extends CheckPermissionsActivity implements View.OnClickListener {
    /**
     * These are the intent extra keys written by getToOrderDetailIntent and read by
     * checkAndToOrderDetail. INTENT_PARAM_IS_TO_DETIAL must be true before the other two are read.
     */
    public static final String INTENT_PARAM_ORDER_ID = "orderID";
    public static final String INTENT_PARAM_ORDER_FROM = "orderFrom";
    public static final String INTENT_PARAM_IS_TO_DETIAL = "isToDetail";
    /**
     * Assigned to the current activity in initView.
     */
    public static MainActivity instance;
    LinearLayoutManager layoutManager;
    /**
     * Holds the account from the last successful requestAccount response and stays null until
     * then. initAccount checks for null before filling the drawer.
     */
    Data data;
    //  主页面布局
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    @BindView(R.id.main_drawerlayout)
    DrawerLayout mainDrawerlayout;
    @BindView(R.id.manager_list)
    RecyclerView managerList;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.is_verify)
    TextView goVerify;
    @BindView(R.id.tv_type)
    TextView tv_type;
    FragmentManager fragmentManager;
    @BindView(R.id.mi_indicator)
    MagicIndicator miIndicator;
    @BindView(R.id.tv_assigned)
    TextView tvAssigned;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    /**
     * These badges are shown or hidden by the tag_grab, tag_give and tag_complete subscribers.
     */
    BadgeTextView mCompleteBadge;
    BadgeTextView mPendingBadge;
    BadgeTextView mReceivingBadge;
    /**
     * Holds the pager pages in tab order. It is filled in initData and read by pagerAdapter, so
     * position i here matches indicator entry i.
     */
    List<Fragment> fragments = new ArrayList<>();
    FragmentPagerAdapter pagerAdapter;
    //-----抽屉布局内容-----
    ActionBarDrawerToggle mToggle;
    /**
     * The two lists run in parallel: title i and icon i describe drawer menu item i. The click
     * handler picks the action by that same index.
     */
    List<String> managerTitle = new ArrayList<>();
    List<Integer> managerIcon = new ArrayList<>();
    ManagerItemAdapter managerAdapter;
    Fragment waitReceivingFragment;
    Fragment waitPendingFragment;
    Fragment orderCompleteFragment;


    /**
     * A message with what equal to 1 triggers an account refresh, and any other what value is
     * ignored. onResume sends this message, so the account is fetched each time the screen comes
     * back to the front.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requestAccount();
            }
        }
    };
    /**
     * Points at RequestOrderService. It is built in initData and reused, so start and stop calls
     * always target the same service.
     */
    Intent requestOrderServiceIntent;
    private CallDialog dialog;

    /**
     * 判断某个App是否已经安装
     *
     * @param context 上下文对象
     * @param appName 应用包名
     * @return true:存在 false:不存在
     */
    public static boolean isAvilible(Context context, String appName) {
        // Lists all installed packages without flags, collects their names, and checks whether
        // appName is among them; a null list gives false. Example: with a.b and c.d installed,
        // appName c.d returns true and e.f returns false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                packageNames.add(name);
            }
        }
        return packageNames.contains(appName);
    }

    /**
     * 获取跳转到订单详情页面的intent
     *
     * @param context   上下文
     * @param orderId   订单id
     * @param orderFrom 订单来源
     * @return intent
     */
    public static Intent getToOrderDetailIntent(Context context, String orderId, String orderFrom) {
        // The intent targets this activity itself. Its extras are read by checkAndToOrderDetail,
        // which initView calls on a fresh start and onNewIntent calls when no type extra is
        // present.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_PARAM_IS_TO_DETIAL, true);
        intent.putExtra(INTENT_PARAM_ORDER_ID, orderId);
        intent.putExtra(INTENT_PARAM_ORDER_FROM, orderFrom);
        return intent;
    }

    private void checkAndToOrderDetail(Intent intent) {
        boolean toDetail = intent.getBooleanExtra(INTENT_PARAM_IS_TO_DETIAL, false);
        if (!toDetail) { // 如果没有进行跳转指令,直接返回
            return;
        }

        String orderFrom = intent.getStringExtra(INTENT_PARAM_ORDER_FROM);
        String orderID = intent.getStringExtra(INTENT_PARAM_ORDER_ID);
        Intent detailIntent = null;
        // An order source of "0" or "waimai" opens TakeOutFoodOrderDetailActivity. Any other
        // value, including a null source, opens RunOrderDetailActivity; for example, orderFrom "1"
        // goes to RunOrderDetailActivity.
        if ("0".equals(orderFrom) || "waimai".equals(orderFrom)) { //外卖订单
            detailIntent = new Intent(this, TakeOutFoodOrderDetailActivity.class);
        } else { // 跑腿订单
            detailIntent = new Intent(this, RunOrderDetailActivity.class);
        }
        // The detail screen receives the id under the key order_id, not under the orderID key used
        // on the incoming intent.
        detailIntent.putExtra("order_id", orderID);
        startActivity(detailIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account request goes through the handler rather than being called directly here.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        // Binding must come before every use of the annotated fields below, including the click
        // listeners and initNavigator.
        ButterKnife.bind(this);
        instance = this;
        // Registering is what lets the @Subscriber methods receive posts; onDestroy unregisters
        // again.
        EventBus.getDefault().register(this);
        checkAndToOrderDetail(getIntent());
        // Each button opens the order list, built with a fresh Assign or Transfer instance.
        tvAssigned.setOnClickListener(view -> startActivity(OrderListActivity.Companion.buildIntent(this, new Assign())));
        tvTransfer.setOnClickListener(view -> startActivity(OrderListActivity.Companion.buildIntent(this, new Transfer())));
        initNavigator();
        // The permission prompts run every time initView runs.
        mustGivePermission();
    }

    private IndicatorAdapter indicatorAdapter;

    private ArrayList<IndicatorEntry> mIndicatorEntryList = new ArrayList<>();


    /**
     * Builds three tabs that all start with the count "0", in the same order as the pager pages.
     * Selecting a tab moves the pager, and ViewPagerHelper makes the indicator follow swipes.
     */
    private void initNavigator() {
        CommonNavigator navigator = new CommonNavigator(this);
        indicatorAdapter = new IndicatorAdapter();
        mIndicatorEntryList.add(new IndicatorEntry("待抢单", "0"));
        mIndicatorEntryList.add(new IndicatorEntry("待取送", "0"));
        mIndicatorEntryList.add(new IndicatorEntry("待完成", "0"));
        indicatorAdapter.setData(mIndicatorEntryList);
        indicatorAdapter.setOnTabSelectListener(integer -> {
            mainViewpager.setCurrentItem(integer);
            // The tab listener is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
        navigator.setAdapter(indicatorAdapter);
        navigator.setAdjustMode(true);
        miIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(miIndicator, mainViewpager);
    }

    /**
     * Reads wait_qiang, wait_pei and wait_complete for tabs 0 to 2, and assign and transfer for
     * the two buttons. A missing key passes null to setCount. Example: assign "3" with transfer
     * "0" shows the assigned button with 3 formatted in and hides the transfer button.
     */
    public void onCountChange(HashMap<String, String> count) {
        mIndicatorEntryList.get(0).setCount(count.get("wait_qiang"));
        mIndicatorEntryList.get(1).setCount(count.get("wait_pei"));
        mIndicatorEntryList.get(2).setCount(count.get("wait_complete"));
        // The entry objects were changed in place, so the adapter has to be told to redraw.
        indicatorAdapter.notifyDataSetChanged();
        int assigned = Utils.parseInt(count.get("assign"));
        int transferred = Utils.parseInt(count.get("transfer"));
        // Only a positive count shows the button. Zero or a negative count hides it with GONE, so
        // it takes no space.
        if (assigned > 0) {
            tvAssigned.setVisibility(View.VISIBLE);
            tvAssigned.setText(getString(R.string.assigned_order_format, assigned));
        } else {
            tvAssigned.setVisibility(View.GONE);
        }
        if (transferred > 0) {
            tvTransfer.setVisibility(View.VISIBLE);
            tvTransfer.setText(getString(R.string.transfer_order_format, transferred));
        } else {
            tvTransfer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // This only builds the intent. The order service itself starts in requestAccount or on a
        // request_new_order event.
        requestOrderServiceIntent = new Intent(this, RequestOrderService.class);
        // The keep-alive service is started every time initData runs.
        startService(new Intent(this, KeepAliveService.class));
        mainToolbar.setTitle("");
        tvHistoryOrder.setOnClickListener(this);
        goVerify.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        // The toolbar must become the action bar before getSupportActionBar is used in the next
        // lines.
        setSupportActionBar(mainToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both overrides only call super, so the toggle behaves like the default one.
        mToggle = new ActionBarDrawerToggle(this, mainDrawerlayout, mainToolbar, R.string.打开, R.string.关闭) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }


            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState sets the toggle icon to the drawer's current state. Adding the toggle as a
        // listener then keeps the icon in step as the drawer moves.
        mToggle.syncState();
        mainDrawerlayout.addDrawerListener(mToggle);
        fragmentManager = getSupportFragmentManager();
        // With three pages and a limit of 3, every page stays created while the user switches
        // tabs.
        mainViewpager.setOffscreenPageLimit(3);
        managerTitle.add(getString(R.string.资金管理));
        managerTitle.add(getString(R.string.消息管理));
        managerTitle.add(getString(R.string.统计报表));
        managerTitle.add(getString(R.string.应用设置));
        managerTitle.add(getString(R.string.骑手排行));
        waitReceivingFragment = new WaitReceivingFragment();
        waitPendingFragment = new WaitPendingFragment();
        orderCompleteFragment = new OrderCompleteFragment();

        // Page order here must match the indicator entries added in initNavigator, or tab clicks
        // will land on the wrong page.
        fragments.add(new WaitReceive().obtainOrderFragment());//待抢单
        fragments.add(new WaitProcess().obtainOrderFragment());//待取送
        fragments.add(new WaitComplete().obtainOrderFragment());//待完成

        managerIcon.add(R.mipmap.icon_money);
        managerIcon.add(R.mipmap.icon_message);
        managerIcon.add(R.mipmap.icon_tongji);
        managerIcon.add(R.mipmap.setting);
        managerIcon.add(R.mipmap.icon_qixing);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerAdapter = new ManagerItemAdapter(this);
        managerAdapter.setData(managerTitle, managerIcon);
        managerList.setLayoutManager(layoutManager);
        managerList.setAdapter(managerAdapter);
        managerAdapter.notifyDataSetChanged();
        // 侧滑菜单点击事件
        managerAdapter.setOnItemClickListener(new ManagerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                Intent intent = new Intent();
                // Positions are shifted by one, so the case numbers count from 1. Item 4 builds
                // its own intent. An unknown position starts nothing, but the drawer still closes.
                switch (pos + 1) {
                    case 1:  // 资金管理
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        intent.putExtra("url", "https://shop.example/staff");
                        startActivity(intent);
                        break;
                    case 2: // 消息管理
                        intent.setClass(MainActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 3: // 统计报表
                        intent.setClass(MainActivity.this, TongJiActivity.class);
                        startActivity(intent);
                        break;
                    case 4: // 应用设置
                        Intent settingIntent = new Intent(MainActivity.this,
                                SettingActivity.class);
                        startActivity(settingIntent);

                        break;

                    case 5: // 骑手排行
                        intent.setClass(MainActivity.this, WhatSpeechActivity.class);
                        // Api.rank_url is assigned from each successful account response in
                        // requestAccount.
                        intent.putExtra("url", Api.rank_url);
                        startActivity(intent);
                        break;

                }
                mainDrawerlayout.closeDrawers();
            }
        });
        // 创建适配器
        pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mainViewpager.setAdapter(pagerAdapter);
        // Passing false means the version check runs only while isFirstUpdata is still true.
        upData(MainActivity.this, false);
    }

    /**
     * A verify status of "0" or "2" shows the button with a message, and "3" shows it with its
     * existing text. Any other value leaves the button as it was. Expects data.verify and its
     * verify field to be non-null.
     */
    private void initAccount() {
        if (data != null) {
            if (data.verify.verify.equals("0")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请耐心等待哦);
            } else if (data.verify.verify.equals("2")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请重新申请哦);
            } else if (data.verify.verify.equals("3")) {
                goVerify.setVisibility(View.VISIBLE);
            }

            // A blank or single-space face falls back to the bundled default picture, made round.
            // Otherwise Glide loads the face URL with a circle transform.
            if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            } else {
                Glide.with(this).load(data.face + "").transform(new GlideCircleTransform(this)).into(head);
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            tv_type.setText(data.staff_level.title);
            // Global.from is refreshed on each successful account load.
            Global.from = data.from;
        }

    }

    //   解绑定
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history_order:
                startActivity(new Intent(MainActivity.this, HistoryOrderActivity.class));
                break;
            // goVerify is made visible only by initAccount, after data is set. The identity screen
            // gets the current verify data and returns under request code 1.
            case R.id.is_verify:
                Intent intent = new Intent(this, SetIdentityActivity.class);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_layout:
                startActivity(new Intent(MainActivity.this, UserManagerActivity.class));
                mainDrawerlayout.closeDrawers();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 shows the upload message and reloads the account.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ToastUtil.show(this, getString(R.string.上传成功));
            requestAccount();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A type of newOrder selects page 0 and paiOrder selects page 1; any other non-empty type
        // does nothing. Without a type, the intent is checked for an order detail jump instead.
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type) && mainViewpager != null) {
            if (type.equals("newOrder")) {
                mainViewpager.setCurrentItem(0);
            } else if (type.equals("paiOrder")) {
                mainViewpager.setCurrentItem(1);
            }
        } else {
            checkAndToOrderDetail(intent);
        }

    }

    @Subscriber(tag = "account_changed")
    private void accountUpdate(boolean update) {
        // A false value is ignored, and true reloads the account.
        if (update) {
            requestAccount();
        }
    }

    //网络恢复时刷新
    @Subscriber
    private void resetDrawableLayout(boolean connected) {
        // This is an untagged boolean subscriber. It hides the no-network bar only when connected
        // is true and the bar is currently showing.
        if (connected && this.noNet.getVisibility() == View.VISIBLE) {
            this.noNet.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "no_net")
    private void noNet(boolean noNet) {
        // Shows the bar for true and hides it for false.
        this.noNet.setVisibility(noNet ? View.VISIBLE : View.GONE);
    }

    private void requestAccount() {
        // The request is enqueued asynchronously. On Android, Retrofit delivers the callback on
        // the main thread, so the response handler can touch views directly.
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // An error of "0" means success. "101" sends the user to login and shows the
                    // server message, and any other code is ignored. A null body or field throws;
                    // the catch below shows a toast and saves the crash info.
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        Api.rank_url = data.rank_url;
                        // The order service starts only when status is "1". On Android O and later
                        // a service start from here goes through startForegroundService.
                        if (data.status.equals("1")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(requestOrderServiceIntent);
                            } else {
                                startService(requestOrderServiceIntent);
                            }
                        }
                        //保存骑手介绍
                        Global.intro = data.intro;
                        // The account is saved under the key user before initAccount draws it.
                        Hawk.put("user", data);
                        initAccount();
                    } else if ("101".equals(staffResponse.error)) {
                        Utils.goLogin(MainActivity.this);
                        Toast.makeText(BaseApplication.context, staffResponse.message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
            }
        });
    }

    @Subscriber(tag = "request_new_order")
    private void startAndStopRequestOrder(boolean start) {

        // True starts the order service the same way requestAccount does, and false stops that
        // same service.
        if (start) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(requestOrderServiceIntent);
            } else {
                startService(requestOrderServiceIntent);
            }
        } else {
            stopService(requestOrderServiceIntent);
        }
    }

    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean connected) {
        // On reconnect, the bar is hidden and the account reloaded; false does nothing.
        if (connected) {
            this.noNet.setVisibility(View.GONE);
            requestAccount();
        }

    }

    @Subscriber(tag = "tag_grab")
    private void setWaitReceivingCount(String count) {

        // A count of "0" hides the badge. Any other string, including null, makes the badge
        // visible with that value.
        if ("0".equals(count)) {
            mReceivingBadge.setVisibility(View.GONE);
        } else {
            mReceivingBadge.setVisibility(View.VISIBLE);
            mReceivingBadge.setBadgeNumber(count);

        }
    }

    @Subscriber(tag = "tag_give")
    private void setWaitPendingCount(String count) {

        // Follows the same rule as setWaitReceivingCount, applied to the pending badge.
        if ("0".equals(count)) {
            mPendingBadge.setVisibility(View.GONE);
        } else {
            mPendingBadge.setVisibility(View.VISIBLE);
            mPendingBadge.setBadgeNumber(count);

        }

    }

    @Subscriber(tag = "tag_complete")
    private void setWaitCompleteCount(String count) {

        // Follows the same rule as setWaitReceivingCount, applied to the complete badge.
        if ("0".equals(count)) {
            mCompleteBadge.setVisibility(View.GONE);
        } else {
            mCompleteBadge.setVisibility(View.VISIBLE);
            mCompleteBadge.setBadgeNumber(count);

        }

    }

    /**
     * Stays true until the first version response arrives, so automatic checks keep running until
     * one gets through.
     */
    private boolean isFirstUpdata = true;

    /**
     * isPress true forces a check and reports an up-to-date version with a toast. False checks
     * only while isFirstUpdata holds.
     */
    public void upData(final Context context, final boolean isPress) {
        //启动本地版本与服务器端版本对比
        if (isPress || isFirstUpdata) {
            HttpUtils.httpRequest("magic/appver", null, new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    String apk_staff_version = response.data.apk_staff_version;
                    String apk_staff_force_update = response.data.apk_staff_force_update;
                    String apk_staff_download = response.data.apk_staff_download;
                    String apk_staff_intro = response.data.apk_staff_intro;

                    // 检测
                    // 获取当前服务器的版本
                    if (!TextUtils.isEmpty(apk_staff_version) && compareVersion(apk_staff_version, Utils.getVersion()) > 0) {
                        Utils.showUpdateDialog(context, apk_staff_intro, apk_staff_download, apk_staff_force_update);
                    } else {
                        if (isPress) {
                            // 已是最新版本
                            ToastUtil.show(context, R.string.当前已是最新版本);
                        }
                    }
                    isFirstUpdata = false;
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failure is only logged. isFirstUpdata stays true, so the next automatic
                    // call tries again.
                    Log.e(MainActivity.class.getCanonicalName(), "onFailure: " + msg);
                }
            });


        }

    }

    /** Compares dotted versions part by part as numbers, so 6.10 is newer than 6.9. */
    private static int compareVersion(String a, String b) {
        // Parts are split on literal dots, and each part goes through Utils.parseInt. The shorter
        // version is padded with zeros, so 1.2 compares equal to 1.2.0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Utils.parseInt(x[i]) : 0, i < y.length ? Utils.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        // Returns 0 only when every part matched.
        return 0;
    }

    public void mustGivePermission() {
        if (!SettingsCompat.canDrawOverlays(this)) {
            // The overlay and notification dialogs are independent, so both can appear stacked.
            // Neither is cancelable, so only their buttons close them.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启悬浮窗权限)
                    .setMessage(R.string.悬浮窗提示)
                    .setPositiveButton(getString(R.string.好的), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);
                        }

                    })
                    .setNegativeButton(getString(R.string.不行), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }

                    })
                    .setCancelable(false).show();
        }
        if (!isNotificationEnabled(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.请开启通知权限)
                    .setMessage(R.string.通知提示)
                    .setPositiveButton(R.string.好的, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumpToUtils.jumpToAppSettingsDetails(MainActivity.this);
                        }

                    })
                    .setNegativeButton(R.string.不行, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }

                    })
                    .setCancelable(false).show();
        }
        // isIgnoringBatteryOptimizations exists only from API 23, which is why the version check
        // is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ignoreBatteryOptimize()) {
                JumpToUtils.ignoreBatteryOptimize(this);
            }
        }
    }

    public void setOverlaysSettings() {
        // Opens the overlay settings only when PermissionsUtils reports that the permission is
        // missing.
        if (!PermissionsUtils.canUseOverlays(this)) {
            JumpToUtils.jumpToOverlaysSettings(this);
        }
    }

    /**
     * Needs API 23 or later; the caller in mustGivePermission guards with a version check.
     */
    public boolean ignoreBatteryOptimize() {
        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
    }

    /**
     * Reads the OP_POST_NOTIFICATION constant and the checkOpNoThrow method by reflection. It then
     * checks this app's uid and package and compares the mode with MODE_ALLOWED. Any reflection
     * failure is printed and returns false, which makes the notification dialog show.
     */
    private boolean isNotificationEnabled(Context context) {

        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the app to the home screen instead of finishing this activity. Returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToUtils.jumpToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
