/*
 * Shows one takeout order to a delivery staff member and drives its actions. initData reads the
 * order id from the launching intent and requests the detail. Each reply then redraws the whole
 * screen, from the reminder strip and the addresses to the goods list and the two bottom buttons.
 * Those buttons call setChange, showDialog, completeDelivery or the transfer screens, and each
 * successful action reloads the detail so the buttons follow the new status. The latest reply is
 * kept in data for the click handlers. An EventBus subscription to complete_changed reloads the
 * screen when that tag is posted.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.GoodsItemAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Shop;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.DeliveryCompleteLogicUtils;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.JudgeWaimaiOrderStatus;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.ListViewForScrollView;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TakeOutFoodOrderDetailActivity extends BaseActivity {
    /**
     * View fields stay package-private so the binder can fill them in initView; they are null
     * before that, so initData has to run after initView.
     */
    TextView titleName;
    ImageView ivOrderType;

    TextView tvSendTime;
    /**
     * 配送费
     */
    TextView tvFright;
    /**
     * * 距离起点
     */
    TextView tvDistanceOne;
    ImageView ivOrderTake;
    /**
     * * 距离终点
     */
    TextView tvDistanceTwo;
    /**
     * 取餐人
     */
    TextView tvTakeName;
    TextView tvTakeAddress;
    ImageView ivTakeCall;
    /**
     * 收货人
     */
    TextView tvSendName;
    TextView tvSendAddress;
    ImageView ivSendCall;
    TextView tvOrderNum;
    TextView tvOrderTime;
    TextView tvNote;
    ListViewForScrollView goodsList;
    LinearLayout progressWheel;
    TextView tvOne;
    TextView tvTwo;
    LinearLayout llBottom;
    TextView hintText;
    /**
     * 单量
     */
    TextView tvDayNum;
    /**
     * 商家名称
     */
    TextView tvShopName;
    /**
     * 是否需要代收
     */
    ImageView ivDaiShou;
    /**
     * 催单或者超时
     */
    ConstraintLayout clReminders;
    /**
     * 超时
     */
    TextView tvReminderTime;
    /**
     * 催单
     */
    TextView tvReminderCui;

    /**
     * 骑手状态
     */
    TextView tvStaffStatus;
    RelativeLayout rlStaffStatus;
    /**
     * Run 单量
     */
    TextView tvDayNumRun;

    TextView tvCancle;
    /**
     * 派单说明
     */
    TextView tvDesc;

    /**
     * Status from the launching intent, -1 when absent; read only in initData to pick the initial
     * bottom-bar visibility.
     */
    private int mStatus;

    /**
     * Every reload after an action uses this field rather than the id that the action was sent
     * with.
     */
    private  String orderId;
    /**
     * Created in initData and used by each reply to format staff_amount, so a reply must not be
     * handled before initData has run.
     */
    private NumberFormat nf;
    /**
     * Replaced by a new adapter on every reply rather than refilled.
     */
    GoodsItemAdapter goodsAdapter;
    /**
     * Latest successful detail reply; it is null until the first one arrives, which onClick checks
     * before reading it.
     */
    private Data data;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because bind looks up every bound id in
        // the content view.
        setContentView(R.layout.activity_take_out_food_detail);
        ButterKnife.bind(this);
        // Registration is what lets orderChanged receive complete_changed posts; onDestroy
        // unregisters, so each register has a matching unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.订单详情);
       orderId =  getIntent().getStringExtra("order_id");
       mStatus = getIntent().getIntExtra("status",-1);
       // The hiding lasts only until the first reply, because onSuccess sets llBottom visible
       // again for every status except 108.
       if (mStatus == 4 || mStatus == 5){
           llBottom.setVisibility(View.GONE);
           clReminders.setVisibility(View.GONE);
       }else{
           llBottom.setVisibility(View.VISIBLE);
       }
       tvDayNumRun.setVisibility(View.GONE);
       // Currency format of the default locale, capped at two fraction digits, used only for the
       // staff amount shown in tvFright.
       nf = NumberFormat.getCurrencyInstance();
       nf.setMaximumFractionDigits(2);
       // The first load passes false, so no blocking dialog appears; progressWheel covers the
       // screen until onSuccess hides it.
       requestData("staff/waimai/order/detail",orderId,false);
    }

    /**
     * Posts {"order_id": id} to url and redraws the whole screen from the reply. loading shows the
     * blocking progress dialog; the first load passes false and relies on progressWheel instead. A
     * failure only dismisses the dialog and leaves the screen as it was.
     */
    public void requestData(String url, String id,boolean loading){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String jsonStr = obj.toString();
        if (loading){
            CustomeroadingIndicatorDialog.showProgressDialog(this);
        }

        HttpUtils.httpRequest(url, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse result) {
                // Both indicators are cleared. On the first load no dialog was shown, and on later
                // loads progressWheel is already gone.
                CustomeroadingIndicatorDialog.dismiss();
                progressWheel.setVisibility(View.GONE);
                data = result.data;

                Shop shop = data.shop;
                // A cui_time of "0" means no reminder; any other value shows tvReminderCui with
                // the reminder text.
                if ("0".equals(data.cui_time)) {
                    clReminders.setVisibility(View.GONE);//无催单或者超时显示
                } else {
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderCui.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.GONE);
                    tvReminderCui.setText(R.string.被催单);
                }
                // Whatever the branch above set, the strip is hidden here. Only the sign of
                // overtime below decides whether it shows, while tvReminderCui keeps the
                // visibility and text the branch gave it.
                clReminders.setVisibility(View.GONE);//无催单或者超时显示
                tvReminderTime.setText(data.overtime_label);
                // A positive overtime shows the label on the cuiColor background, and a negative
                // one on orange. Zero leaves the strip hidden, e.g. overtime 0 with cui_time "5"
                // still ends hidden.
                if (data.overtime > 0) {//超时
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.VISIBLE);
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                } else if (data.overtime < 0) {//预计
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.VISIBLE);
                    clReminders.setBackgroundColor(getResources().getColor(R.color.orange));
                }

                String paidan_intro = data.paidan_intro;
                // An empty dispatch note is replaced by a placeholder string before it is put into
                // the formatted description.
                if (TextUtils.isEmpty(paidan_intro)) paidan_intro = getString(R.string.无2);
                tvDesc.setText(String.format(getString(R.string.说明_F), paidan_intro));

                // An empty status label hides the whole row, which also removes the only click
                // target that opens log_link.
                if (TextUtils.isEmpty(data.order_status_label)) {
                    rlStaffStatus.setVisibility(View.GONE);//无骑手状态
                } else {
                    rlStaffStatus.setVisibility(View.VISIBLE);
                    tvStaffStatus.setText(data.order_status_label);
                }
                tvDayNum.setText("#" + data.day_num);
                tvShopName.setText(data.shop.title);//商家名称
                tvSendTime.setText(data.pei_time_label);//预期送达时间
                // staff_amount is parsed to a double and currency-formatted, e.g. "8" becomes 8.0
                // and is shown with the locale's currency symbol and at most two decimals.
                tvFright.setText(nf.format(Utils.parseDouble(data.staff_amount)));//预期收入
                tvDistanceOne.setText(data.juli_qidian);//距离起点
                tvDistanceTwo.setText(data.juli_zhongdian);//距离终点
                tvTakeAddress.setText(shop.addr);//商家地址
                // Address and house number are joined with no separator.
                tvSendAddress.setText(data.addr + data.house);//客户地址
                tvTakeName.setText(shop.title+"\t" + data.shop.phone);//取餐人
                tvSendName.setText(data.contact+"\t" + data.mobile);//收货人
                tvOrderNum.setText(data.order_id);
                tvOrderTime.setText(Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm"));//下单时间
                if(TextUtils.isEmpty(data.intro)){
                    tvNote.setText(R.string.无);
                }else{
                    tvNote.setText(data.intro);//备注
                }
                //商品信息
                goodsAdapter = new GoodsItemAdapter(TakeOutFoodOrderDetailActivity.this);
                goodsList.setAdapter(goodsAdapter);
                goodsList.setFocusable(false);
                goodsAdapter.setData(data.products);

                // The cash-collection hint and icon show only for pei_type "1" together with
                // online_pay "0"; for example, pei_type "1" with online_pay "1" hides both.
                if("1".equals(data.pei_type) && "0".equals(data.online_pay)){
                    hintText.setText(getString(R.string.需要配送员代收f,data.daishou_money));
                    hintText.setVisibility(View.VISIBLE);
                    ivDaiShou.setVisibility(View.VISIBLE);
                }else {
                    hintText.setVisibility(View.GONE);
                    ivDaiShou.setVisibility(View.GONE);
                }

                // 处理订单状态
                int orderStatus = JudgeWaimaiOrderStatus.result(data.staff_id, data.order_status, data.aide_order_status);
                // Selected by default for every code; only 108 resets it to false.
                tvTwo.setSelected(true);
                // Made visible on every reply, which undoes the hiding done in initData; only code
                // 108 hides it again.
                llBottom.setVisibility(View.VISIBLE);
                switch (orderStatus) {
                    case 105://待接单
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.抢单);
                        // setOnClickListener replaces the previous listener, so tvTwo carries only
                        // the action chosen by the latest reply.
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setChange("staff/waimai/order/qiang", data.order_id, "receive");
                            }
                        });
                        break;
                    case 106://待配送
                        tvCancle.setVisibility(View.VISIBLE);
                        tvTwo.setText(R.string.送餐);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(getString(R.string.确定要开始送餐吗), data.order_id, "send");
                            }
                        });
                        break;
                    case 107://配送中
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.已送达);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new DeliveryCompleteLogicUtils(TakeOutFoodOrderDetailActivity.this).doDeliveryComplete(data.order_id);
                            }
                        });
                        break;
                    case 109://到达商店
                        // Code 109 does not touch tvCancle, so the cancel view keeps the
                        // visibility it had before this reply.
                        tvTwo.setText(R.string.str_has_in_store);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setChange("staff/waimai/order/toshop", data.order_id, "hasInStore");
                            }
                        });
                        break;
                    case 108://送达
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setSelected(false);
                        llBottom.setVisibility(View.GONE);
                        tvTwo.setText(data.order_status_label);
                        break;
                    case 110:
                        {
                        // 转派中
                        tvCancle.setVisibility(View.VISIBLE);
                        // While aide_order_status is "2" the transfer is already pending, so the
                        // view is disabled and greyed with the in-transfer text; otherwise it
                        // offers a transfer request.
                        tvCancle.setEnabled("2".equals(data.aide_order_status) ? false : true);
                        tvCancle.setText("2".equals(data.aide_order_status) ? getString(R.string.str_in_transfer) : getString(R.string.str_request_transfer));
                        tvCancle.setTextColor(ContextCompat.getColor(TakeOutFoodOrderDetailActivity.this, "2".equals(data.aide_order_status) ? R.color.color_cccccc : R.color.color_666666));
                        tvTwo.setText(R.string.送餐);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(TakeOutFoodOrderDetailActivity.this)
                                        .setTitle(R.string.str_tips)
                                        .setMessage(R.string.str_current_in_transfer)
                                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        });
                        break;
                    }
                }

                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // The checks below run after the switch and can override what it set on tvCancle
                // and tvTwo.
                boolean isDaijieAndZhuanpai = isDaijieAndZhuanpai(data);
                // A staff_id parsing to more than zero counts as assigned, e.g. "12" gives false
                // here, while "0" gives true.
                boolean hasNoStaff = Utils.parseInt(data.staff_id) > 0 ? false : true;
                // The visibility chosen by the switch is saved so that the final else branch can
                // restore it after the forced VISIBLE below.
                int lastVisibility = tvCancle.getVisibility();
                tvCancle.setVisibility(View.VISIBLE);
                // An order passed on to someone else by a transfer turns the buttons into refuse
                // and grab, whatever code the switch saw.
                if (isDaijieAndZhuanpai) {
                    tvCancle.setText(R.string.拒接);
                    tvCancle.setTextColor(Color.parseColor("#0089E8"));
                    // Setting a listener here replaces the bound one that routes tvCancle to
                    // onClick. Once any of these three branches has run, showCancelOrder is no
                    // longer reached from this view, and later replies taking the else branch keep
                    // the lambda set last.
                    tvCancle.setOnClickListener(v  -> {
                        setChange("staff/waimai/order/cancel", data.order_id, "jujie");
                    });

                    tvTwo.setText(R.string.抢单);
                    tvTwo.setTextColor(Color.parseColor("#0089E8"));
                    tvTwo.setOnClickListener(v  -> {
                        setChange("staff/waimai/order/qiang", data.order_id, "receive");

                    });
                } else if(hasNoStaff == false && Utils.parseInt(data.order_status) <= 4 && !"2".equals(data.aide_order_status)) {
                    tvCancle.setText(R.string.str_request_transfer);
                    tvCancle.setTextColor(Color.parseColor("#0089E8"));
                    tvCancle.setOnClickListener(v  -> {
                        showZhuanpaiDialog(data);
                    });

                    if("2".equals(data.order_status)) {
                        tvCancle.setVisibility(View.VISIBLE);
                    }else {
                        tvCancle.setVisibility(View.GONE);
                    }
                } else if(hasNoStaff == false && Utils.parseInt(data.order_status) <= 4 && "2".equals(data.aide_order_status)) {
                    tvCancle.setText(R.string.取消转派);
                    tvCancle.setTextColor(Color.parseColor("#999999"));
                    tvCancle.setOnClickListener(v  -> {
                        setChange("staff/order/cancel_transfer", data.order_id, "quxiao_zhuanpai");
                    });
                } else {
                    // No override applies, so the visibility chosen by the switch is restored.
                    tvCancle.setVisibility(lastVisibility);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request leaves data and the whole screen unchanged.
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**显示转派弹框*/
    private void showZhuanpaiDialog(Data orderInfo) {
        ZhuanpaiTypeDialog dialog = new ZhuanpaiTypeDialog(this);
        dialog.setOnItemClickListener((type) -> {
            if (type == 18) {
               startActivity(SelectTargetActivity.buildIntent(this, orderInfo.order_id));
            } else {
                Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
                intent.putExtra("shippingId", orderInfo.order_id);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**是否是代接单状态且是指定的商家转派的 */
    private boolean isDaijieAndZhuanpai(Data data) {
        String bindStaffId = data.staff_id;
        String currentStaffId = Api.TOKEN.split("-")[0];
        boolean isMine = bindStaffId.equals(currentStaffId);

        return Utils.parseInt(data.order_status) <= 2 && "2".equals(data.aide_order_status) && !isMine;
    }

    /**
     * The action runs from the dialog's negative button. "send" starts delivery through setChange
     * and "send_complete" starts completeDelivery unforced; any other type does nothing.
     */
    public void showDialog(String info,String id,String type) {
        new RejectReceivingDialog(this)
                .setTitle(info)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("send".equals(type)){
                            setChange("staff/waimai/order/pei", id, "send");
                        }else if ("send_complete".equals(type)){
                            completeDelivery(id, "0");
                        }
                    }
                })
                .show();
    }

    /**
     * forced is sent as is_forced: "0" for a normal finish and "1" after the staff member confirms
     * the forced dialog.
     */
    private void completeDelivery(final String orderId, String forced){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",orderId);
            obj.put("is_forced",forced);
            //上报当前的经纬度
            obj.put("lat", Api.lat);
            obj.put("lng", Api.lng);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String jsonStr = obj.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest("staff/waimai/order/finshed", jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse result) {
                CustomeroadingIndicatorDialog.dismiss();
                // A reply with is_forced "1" finishes nothing yet; the order is reloaded only
                // after the confirmed retry with "1" succeeds without asking again.
                if ("1".equals(result.data.is_forced)){
                    showForceCompleteDialog(result.data.order_id);
                }else {
                    requestData("staff/waimai/order/detail", orderId, true);
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Confirming resends the completion with is_forced "1" for the order id returned by the
     * server.
     */
    private void showForceCompleteDialog(final String orderId){
        new RejectReceivingDialog(this)
                .setTitle(getString(R.string.当前距用户较远))
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeDelivery(orderId, "1");
                    }
                })
                .show();
    }


    /**
     * Posts {"order_id": id} to url behind the blocking dialog. On success it reloads the detail
     * and shows the toast matching type; an unknown type gives no toast, and a failure only
     * dismisses the dialog.
     */
    public void setChange(String url, String id,final String type){
            JSONObject obj = new JSONObject();
            try {
                obj.put("order_id",id);
            }catch (JSONException e){
                e.printStackTrace();
            }
            String jsonStr = obj.toString();
            CustomeroadingIndicatorDialog.showProgressDialog(this);
            HttpUtils.httpRequest(url, jsonStr, new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse result) {
                    CustomeroadingIndicatorDialog.dismiss();
                    // The reload uses the orderId field, not id, so the screen always shows the
                    // order this activity was opened for.
                    requestData("staff/waimai/order/detail", orderId, true);
                    if ("receive".equals(type)){
                        ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.接单成功);
                    }else if ("send".equals(type)){
                        ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.开始配送);
                    }else if ("send_complete".equals(type)){
                        ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
                    }else if ("hasInStore".equals(type)){
                        ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.已到店);
                    }else if ("jujie".equals(type)){
                        ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.拒接成功);
                    }else if ("quxiao_zhuanpai".equals(type)){
                        ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.取消成功);
                    }

                }

                @Override
                public void onFailure(int code, String msg) {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            });

    }

    /**
     * Target of the bound clicks. The call and status branches read data, so they do nothing until
     * the first reply arrives.
     */
    public void onClick(View v) {
        // The case ids come from more than one R class and must match the ids the binder used when
        // setting the listeners.
        switch (v.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.rl_staff_status:
                if (data == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", data.log_link);
                startActivity(intent);
                break;
            case R.id.iv_take_call:
                if (data == null) {
                    break;
                }
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.shop.phone);
                break;
            case R.id.iv_send_call:
                if (data == null) {
                    break;
                }
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.mobile);
                break;
            // Reached only while tvCancle still carries the bound listener, since the reply
            // handler may replace it with a lambda.
            case R.id.tv_cancle:
                showCancelOrder();
                break;
            default:
                break;
        }
    }

    private void showCancelOrder() {
        Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
        // The id is passed under shippingId, the same key showZhuanpaiDialog uses when it opens
        // this screen.
        intent.putExtra("shippingId", orderId);
        startActivity(intent);
    }
    /**
     * Sends the order id and reason through a Retrofit call. Results are shown with a Snackbar
     * anchored on titleName rather than with the shared progress dialog.
     */
    private void requestCancelOrder(final String url, final String id, final String reason){
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",id);
            obj.put("reason", reason);
        }catch (JSONException e){
            e.printStackTrace();
        }
        String jsonStr = obj.toString();

        HttpUtils.requestData(url, jsonStr).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse orderResponse = response.body();
                    // An error field of "0" means success. A null body or error field throws here,
                    // and the catch below turns that into a toast and a crash log.
                    if(orderResponse.error.equals("0")){
                        // This activity also subscribes to complete_changed, so this post triggers
                        // orderChanged's reload as well as the direct request two lines below.
                        EventBus.getDefault().post("","pending_changed");//取餐中列表数据刷新
                        EventBus.getDefault().post("","complete_changed");
                        SnackUtils.show(titleName, getString(R.string.取消成功), null);
                        requestData("staff/waimai/order/detail", orderId, true);
                    }else{
                        SnackUtils.show(titleName, orderResponse.message, null);
                    }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(titleName, getString(R.string.网络出了点小问题), null);

            }
        });
    }
    /**
     * Reloads the detail with the blocking dialog whenever complete_changed is posted; the message
     * content is ignored.
     */
    @Subscriber(tag = "complete_changed")
    private void orderChanged(String msg){
        requestData("staff/waimai/order/detail", orderId, true);
    }
}
