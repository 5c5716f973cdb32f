/*
 * Shows one delivery or errand order to a staff member and lets them move it through its stages.
 * initData reads the order id and a status flag from the launching Intent, and onResume fetches
 * the detail each time the screen comes back, so the id has to be read before the first resume.
 * requestData's success handler fills every section from the returned Data, then picks the labels
 * and actions of the tvTwo and tvCancle buttons from the mapped order status, the status flag and
 * the transfer state. Those actions post through showDialog or setChange, and each success calls
 * requestData again, so the screen is redrawn from fresh data.
 */
package com.dorronor.shbstaff.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.OrderDetailPicAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.GlideSimpleLoader;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.JudgeRunOrderStatus;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GridViewForScrollView;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;
import com.dorronor.shbstaff.widget.SetMoneyDialog;
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are filled by ButterKnife from the annotations below. data stays null until the first
 * successful detail load, so every handler that reads it assumes a load has finished.
 */
public class RunOrderDetailActivity extends BaseActivity {

    @BindView(com.yttongcheng.waimaistaff.R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_order_type)
    ImageView ivOrderType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_fright)
    TextView tvFright;
    @BindView(R.id.tv_distance_one)
    TextView tvDistanceOne;
    @BindView(R.id.iv_order_take)
    ImageView ivOrderTake;
    @BindView(R.id.tv_distance_two)
    TextView tvDistanceTwo;
    @BindView(R.id.tv_take_name)
    TextView tvTakeName;
    @BindView(R.id.tv_take_address)
    TextView tvTakeAddress;
    @BindView(R.id.iv_take_call)
    ImageView ivTakeCall;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.iv_send_call)
    ImageView ivSendCall;
    @BindView(com.yttongcheng.waimaistaff.R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.pics)
    GridViewForScrollView pics;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.LayGoodsEstimated)
    LinearLayout LayGoodsEstimated;
    @BindView(R.id.TvGoodsEstimatedMoney)
    TextView mTvGoodsEstimatedMoney;
    @BindView(R.id.tv_qu)
    TextView tvQu;
    @BindView(R.id.tv_song)
    TextView tvSong;
    /**
     * Bound to ll_order_status; requestData hides it for orders whose from is not paotui and for
     * finished paotui orders.
     */
    @BindView(R.id.ll_order_status)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_wo_qu)
    LinearLayout llWoQu;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    /**
     * Takes several roles decided per load in requestData: in-transfer marker, transfer request,
     * reject, or cancel-transfer, with its text and visibility rewritten each time.
     */
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_staff_status)
    TextView tvStaffStatus;
    @BindView(R.id.rl_staff_status)
    RelativeLayout rlStaffStatus;
    @BindView(R.id.rlshoporder)
    RelativeLayout rlShopOrder;
    @BindView(R.id.tv_day_num_run)
    TextView tvDayNumRun;
    @BindView(R.id.tv_vsContent)
    TextView hintText;
    @BindView(com.yttongcheng.waimaistaff.R.id.iv_daishou)
    ImageView ivDaiShou;
    @BindView(R.id.cl_reminders)
    ConstraintLayout clReminders;
    @BindView(R.id.tv_reminder_time)
    TextView tvReminderTime;
    @BindView(R.id.tv_reminder_cui)
    TextView tvReminderCui;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.iv_wo)
    ImageView ivWo;

    /**
     * Taken from the order_id extra; the initial load, every reload after an action and the cancel
     * screen all use it.
     */
    private String orderId;
    /**
     * Latest successful detail, replaced wholesale on each success and read by click handlers long
     * after the load that set it.
     */
    Data data;
    OrderDetailPicAdapter picAdapter;
    /**
     * Taken from the status extra, -1 when absent; only the value 2 changes behavior, in the
     * tvCancle logic of requestData.
     */
    private int mStatus;
    private NumberFormat nf;

    /**
     * URIs of the visible thumbnails in display order, rebuilt on every load and handed to the
     * photo viewer.
     */
    private List<Uri> photoUris;

    @Override
    public void initView() {
        // ButterKnife binding has to follow setContentView, because it looks the views up in the
        // inflated layout.
        setContentView(R.layout.activity_run_order_detail);
        ButterKnife.bind(this);
        // Symbol and grouping follow the default locale and output is capped at two decimals; a
        // staff_amount of "3.5" prints as 3.50 in a locale whose currency uses two decimals.
        nf = NumberFormat.getCurrencyInstance();
        nf.setMaximumFractionDigits(2);

        // The helper draws the full-screen photo viewer over this activity and loads its images
        // through GlideSimpleLoader.
        watcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader());

        // Keys 0 to 2 must match positions in photoUris, which requestData fills in the same
        // thumbnail order, so the viewer can pair each image with its thumbnail.
        mapping.append(0, ivPhoto1);
        mapping.append(1, ivPhoto2);
        mapping.append(2, ivPhoto3);
    }

    @Override
    public void initData() {
        // rlShopOrder is hidden here and never shown again by this class.
        titleName.setText(R.string.订单详情);
        rlShopOrder.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("order_id");
        // A missing extra yields -1, which behaves like any status other than 2.
        mStatus = getIntent().getIntExtra("status", -1);
    }

    @OnClick({com.yttongcheng.waimaistaff.R.id.title_back, R.id.tv_cancle, R.id.iv_send_call, R.id.iv_take_call,
            R.id.rl_staff_status})
    public void onClick(View view) {
        // Every id listed in @OnClick arrives here through the binder's debounced listeners,
        // unless requestData has replaced that view's listener.
        switch (view.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.iv_send_call:
                // The call cases and the rl_staff_status case read data, which is null until the
                // first detail load succeeds.
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.mobile);
                break;
            case R.id.iv_take_call:
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.o_mobile);
                break;
            case R.id.tv_cancle:
                showCancelOrder();
                break;
            case R.id.rl_staff_status:
                Intent intent = new Intent();
                intent.setClass(this, WhatSpeechActivity.class);
                // Passes the order's log_link under the url extra, unchanged.
                intent.putExtra("url",data.log_link);
                startActivity(intent);
                break;
        }
    }

    private void showCancelOrder() {
        // Cancelling happens on ChangeOrderReasonActivity, which gets the order id under the key
        // shippingId; onResume reloads this screen when the user comes back.
        Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
        intent.putExtra("shippingId", orderId);
        startActivity(intent);

    }

    /**
     * Posts order_id and reason to api; a zero error code notifies two EventBus tags and reloads
     * the detail, and any other code shows the server's message.
     */
    private void requestCancelOrder(String api, String orderId, String reason) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            params.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParams = params.toString();
        // Retrofit's enqueue runs the call in the background and delivers both callbacks on the
        // Android main thread, so the views can be touched directly.
        HttpUtils.requestData(api, jsonParams).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse result = response.body();
                    // A null body or a null error field throws here and is caught below, so the
                    // user sees the generic toast and the exception is saved to the crash file.
                    if (result.error.equals("0")) {
                        // The payload is an empty string; receivers pick the event by the tag
                        // passed as the second argument.
                        EventBus.getDefault().post("", "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");

                        SnackUtils.show(titleName, getString(R.string.取消成功), null);

                        // Uses the activity's orderId rather than the parameter, so the reload
                        // always targets the order this screen shows.
                        requestData("staff/paotui/order/detail", RunOrderDetailActivity.this.orderId, true);
                    }
                    else
                        SnackUtils.show(titleName, result.message, null);
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Only transport failures land here; error codes from the server arrive in
                // onResponse.
                SnackUtils.show(titleName, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the progress dialog on every resume, which is how changes made on screens
        // started from here show up once the user returns.
        requestData("staff/paotui/order/detail", orderId, true);
    }

    /**
     * Fetches the order detail and rebuilds the screen from it. loading only decides whether the
     * progress dialog is shown; the success handler dismisses it either way. Views that no branch
     * writes on a given load keep what an earlier load set.
     */
    public void requestData(String api, String orderId, boolean loading) {
        JSONObject params = new JSONObject();
        try {
            // org.json removes the key when put receives null, so a null orderId sends {} with no
            // order_id.
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParams = params.toString();
        if (loading)
            CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(api, jsonParams, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                progressWheel.setVisibility(View.GONE);
                // Fields below are read from response.data without null checks, so the handler
                // expects a full detail object.
                data = response.data;

                // An empty label hides the status row, and with it the entry to the log link.
                if (TextUtils.isEmpty(data.order_status_label)) {
                    rlStaffStatus.setVisibility(View.GONE);
                } else {
                    rlStaffStatus.setVisibility(View.VISIBLE);
                    tvStaffStatus.setText(data.order_status_label);
                }

                // day_num gets a # prefix, so 12 shows as #12.
                tvDayNumRun.setText("#" + data.day_num);
                //预估价格
                if (!TextUtils.isEmpty(response.data.yuji_price) && !"own".equals(data.type)) {
                    mTvGoodsEstimatedMoney.setText(getString(R.string.rmb) + response.data.yuji_price);
                    LayGoodsEstimated.setVisibility(View.VISIBLE);
                } else {
                    // Hidden when there is no estimate or when type is "own". The type check
                    // further down can still hide this block.
                    LayGoodsEstimated.setVisibility(View.GONE);
                }

                tvSendTime.setText(data.pei_time_label);
                // staff_amount must parse as a double; a null or non-numeric value throws out of
                // this handler and leaves the rest of the screen unfilled.
                tvFright.setText(nf.format(Double.parseDouble(data.staff_amount)));

                String paidan_intro = data.paidan_intro;
                // A null or empty paidan_intro is replaced by a placeholder string in the same
                // format.
                tvDesc.setText(String.format(getString(R.string.说明_F), TextUtils.isEmpty(paidan_intro) ? getString(R.string.无2) : paidan_intro));
                // Only pei_type "1" together with online_pay "0" shows the collection hint with
                // daishou_money, and the hint and its icon follow that single test.
                if ("1".equals(data.pei_type) && "0".equals(data.online_pay)) {
                    hintText.setText(getString(R.string.需要配送员代收f,data.daishou_money));
                    hintText.setVisibility(View.VISIBLE);
                    ivDaiShou.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                    ivDaiShou.setVisibility(View.GONE);
                }

                // Only the exact string "0" hides the reminder bar; any other value, null
                // included, shows it with the reminder text and the time hidden.
                if ("0".equals(data.cui_time)) {
                    clReminders.setVisibility(View.GONE);
                } else {
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderCui.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.GONE);
                    tvReminderCui.setText(R.string.被催单);
                }

                // Name and phone, and address and house detail, are each stacked on two lines.
                tvSendName.setText(data.contact + "\n" + data.mobile);
                tvSendAddress.setText(data.addr + "\n" + data.house);

                tvTakeAddress.setText(data.o_addr);

                // The name row and the call button are tested separately, so a phone number with
                // no contact name still shows the call button.
                if (TextUtils.isEmpty(data.o_contact)) {
                    tvTakeName.setVisibility(View.GONE);
                } else {
                    tvTakeName.setVisibility(View.VISIBLE);
                    tvTakeName.setText(data.o_contact + "\n" + data.o_mobile);
                }

                if (TextUtils.isEmpty(data.o_mobile)) {
                    ivTakeCall.setVisibility(View.GONE);
                } else
                    ivTakeCall.setVisibility(View.VISIBLE);//显示电话

                // Both distances are shown as the server formats them; juli_qidian is also
                // compared with "0m" below.
                tvDistanceTwo.setText(data.juli_zhongdian);
                tvDistanceOne.setText(data.juli_qidian);

                //跑腿的时候
                if (data.from.equals("paotui")) {
                    // from must be non-null here. For paotui orders, type picks a text badge and
                    // the labels of the two route points; a type matching none of the first three
                    // tests gets an image badge instead.
                    ivOrderType.setVisibility(View.GONE);
                    tvOrderType.setVisibility(View.VISIBLE);
                    if (data.type.equals("mai") || "shop".equals(data.type)) {
                        tvOrderType.setText(R.string.代购);
                        tvQu.setText(R.string.购);
                        tvSong.setText(R.string.收);
                        // A start distance of exactly "0m" hides the courier-to-start row; any
                        // other text, such as "1.2km", keeps it visible.
                        boolean isZero = "0m".equals(data.juli_qidian);
                        ivWo.setVisibility(isZero ? View.GONE : View.VISIBLE);
                        llWoQu.setVisibility(isZero ? View.GONE : View.VISIBLE);
                    } else if ("song".equals(data.type)) {
                        tvOrderType.setText(R.string.取送);
                        tvQu.setText(R.string.取);
                        tvSong.setText(R.string.送);
                        ivOrderTake.setVisibility(View.VISIBLE);
                        llWoQu.setVisibility(View.VISIBLE);
                    } else if ("bang".equals(data.type)) {
                        tvOrderType.setText(R.string.帮帮);
                        tvQu.setText(R.string.取);
                        tvSong.setText(R.string.送);
                        ivOrderTake.setVisibility(View.VISIBLE);
                        boolean isZero = "0m".equals(data.juli_qidian);
                        ivWo.setVisibility(isZero ? View.GONE : View.VISIBLE);
                        llWoQu.setVisibility(isZero ? View.GONE : View.VISIBLE);
                    } else {
                        // Only three type values set a badge image; any other type keeps the image
                        // from the layout or from an earlier load.
                        ivOrderType.setVisibility(View.VISIBLE);
                        tvOrderType.setVisibility(View.GONE);
                        tvQu.setText(R.string.取m);
                        tvSong.setText(R.string.送m);
                        ivOrderTake.setVisibility(View.VISIBLE);
                        llWoQu.setVisibility(View.VISIBLE);
                        //外卖的时候
                        if ("ele".equals(data.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_eleme);
                        } else if ("meituan".equals(data.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_meituan);
                        } else if ("own".equals(data.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_zifadan);
                        }
                    }
                } else {
                    // Orders from any other source lose the bottom bar here, before the status
                    // switch writes to its buttons.
                    ll_bottom.setVisibility(View.GONE);
                }

                // This runs after the estimate check: "song" hides the block whatever the estimate.
                if ("song".equals(data.type)) {
                    LayGoodsEstimated.setVisibility(View.GONE);
                }

                // Thumbnails appear as a prefix: with two photos, photo1 and photo2 show and
                // photo3 is gone. A fourth or later photo is never displayed.
                List<String> orderPhotos = response.data.product_photo;
                int photoSize = orderPhotos == null ? 0 : orderPhotos.size();
                ivPhoto1.setVisibility(photoSize > 0 ? View.VISIBLE : View.GONE);
                ivPhoto2.setVisibility(photoSize > 1 ? View.VISIBLE : View.GONE);
                ivPhoto3.setVisibility(photoSize > 2 ? View.VISIBLE : View.GONE);

                // Filled in thumbnail order, so index i is the image for mapping key i; with two
                // photos this list has two entries while mapping still holds three views.
                photoUris = new ArrayList<>(3);
                if (ivPhoto1.getVisibility() == View.VISIBLE) {
                    Glide.with(RunOrderDetailActivity.this).load(orderPhotos.get(0)).asBitmap().into(ivPhoto1);
                    photoUris.add(Uri.parse(orderPhotos.get(0)));
                    // A listener is set only on visible slots; a slot hidden by a later load keeps
                    // its old listener but cannot be tapped.
                    ivPhoto1.setOnClickListener(v -> showPhotos(v));
                }

                if (ivPhoto2.getVisibility() == View.VISIBLE) {
                    Glide.with(RunOrderDetailActivity.this).load(orderPhotos.get(1)).asBitmap().into(ivPhoto2);
                    photoUris.add(Uri.parse(orderPhotos.get(1)));
                    ivPhoto2.setOnClickListener(v -> showPhotos(v));
                }

                if (ivPhoto3.getVisibility() == View.VISIBLE) {
                    Glide.with(RunOrderDetailActivity.this).load(orderPhotos.get(2)).asBitmap().into(ivPhoto3);
                    photoUris.add(Uri.parse(orderPhotos.get(2)));
                    ivPhoto3.setOnClickListener(v -> showPhotos(v));
                }

                tvOrderNum.setText(data.order_id);
                // dateline goes to Utils.convertDate with the pattern yyyy-MM-dd HH:mm.
                tvOrderTime.setText(Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm"));

                // Each product is followed by three spaces, the last one included: ["a", "b"]
                // shows as "a   b   ".
                if (response.data.product != null && response.data.product.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String p : response.data.product) {
                        sb.append(p).append("   ");
                    }
                    tvDescription.setText(sb.toString());
                } else {
                    tvDescription.setText(R.string.无);
                }

                tvNote.setText(data.intro);

                // A new adapter is made on every load, so the grid never shows entries left from a
                // previous response.
                picAdapter = new OrderDetailPicAdapter(RunOrderDetailActivity.this);
                pics.setAdapter(picAdapter);
                picAdapter.setData(data.photos);
                pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RunOrderDetailActivity.this, LookImageActivity.class);
                        Bundle bundle = new Bundle();
                        // The image screen receives the whole photos list plus the tapped position
                        // as its starting page.
                        bundle.putStringArrayList("pics", data.photos);
                        intent.putExtras(bundle);
                        intent.putExtra("page", position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                // JudgeRunOrderStatus folds order_status and type into the codes below. A code
                // outside 105, 106, 107, 110 and 111 leaves tvTwo's text and listener as the
                // layout or an earlier load left them.
                int orderStatus = JudgeRunOrderStatus.result(data.order_status, data.type);

                // Reset on every load because the finished cases disable and deselect tvTwo, and a
                // later load must undo that.
                tvTwo.setSelected(true);
                tvTwo.setEnabled(true);
                switch (orderStatus) {
                    case 105:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.抢单);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Grabs the order through the qiang endpoint with the action
                                // run_receive.
                                setChange("staff/waimai/order/qiang", data.order_id, "run_receive", "");
                            }
                        });
                        break;
                    case 106:
                        tvCancle.setVisibility(View.VISIBLE);
                        // For paotui orders, type picks the wording; other from values pick the
                        // start label of their service. Each choice calls showDialog with
                        // run_to_do, and showDialog picks the endpoint from from. A paotui order
                        // whose type fails all three tests keeps tvTwo's previous text and
                        // listener.
                        if (data.from.equals("paotui")) {
                            if ("song".equals(data.type) || "bang".equals(data.type) || "shop".equals(data.type)) {
                                tvTwo.setText(R.string.取货);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDialog(getString(R.string.确定已经取货了吗), data.order_id, "run_to_do");
                                    }
                                });
                            } else if ("mai".equals(data.type) || "shop".equals(data.type)) {
                                tvTwo.setText(R.string.取货);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDialog(getString(R.string.确定已经取货了吗), data.order_id, "run_to_do");
                                    }
                                });
                            } else if ("ele".equals(data.type) || "meituan".equals(data.type) || "own".equals(data.type)) {
                                tvTwo.setText(R.string.已取餐);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDialog(getString(R.string.确定已取餐吗), data.order_id, "run_to_do");
                                    }
                                });
                            }
                        } else if ("paidui".equals(data.from)) {
                            tvTwo.setText(R.string.排队开始);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经开始排队了吗), data.order_id, "run_to_do");
                                }
                            });
                        } else if ("chongwu".equals(data.from)) {
                            tvTwo.setText(R.string.照顾开始);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经开始照顾了吗), data.order_id, "run_to_do");
                                }
                            });
                        } else if ("seat".equals(data.from)) {
                            tvTwo.setText(R.string.开始占座);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经开始占座了吗), data.order_id, "run_to_do");
                                }
                            });
                        } else {
                            tvTwo.setText(R.string.开始服务);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定要开始服务吗), data.order_id, "run_to_do");
                                }
                            });
                        }

                        break;
                    case 107:
                        // Type tests run before from tests. For example, a paotui order of type
                        // bang matches none of them and reaches the last, generic branch.
                        tvCancle.setVisibility(View.GONE);
                        if ("song".equals(data.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经完成了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("mai".equals(data.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经完成了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("ele".equals(data.type) || "meituan".equals(data.type) || "own".equals(data.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经送达了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("paidui".equals(data.from)) {
                            tvTwo.setText(R.string.排队结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("chongwu".equals(data.from)) {
                            tvTwo.setText(R.string.照顾结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("seat".equals(data.from)) {
                            tvTwo.setText(R.string.占座结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else {
                            tvTwo.setText(R.string.完成服务);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog(getString(R.string.确定已经完成服务了吗), data.order_id, "run_done");
                                }
                            });
                        }
                        break;
                    case 110:  //跑腿已完成
                        tvCancle.setVisibility(View.GONE);
                        // Finished paotui orders drop the bottom bar; other sources keep tvTwo as
                        // a disabled, unselected finished marker.
                        if (data.from.equals("paotui")) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            tvTwo.setText(R.string.已完成);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }
                        break;
                    case 111:
                        tvCancle.setVisibility(View.GONE);
                        if (data.from.equals("paotui")) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            // Shows the server's own status label instead of a fixed string.
                            tvTwo.setText(data.order_status_label);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }
                        break;
                }

                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // Overrides what the switch set: tvCancle shows only when the screen was opened
                // with status 2, and the block further down can change that again.
                tvCancle.setVisibility(mStatus == 2 ? View.VISIBLE : View.GONE);

                if (mStatus == 2) {
                    // When aide_order_status is "2", tvCancle gets the in-transfer text and is
                    // grey and disabled, and tvTwo's action from the switch is replaced by a
                    // dialog that only dismisses itself.
                    final boolean inTransfer = "2".equals(data.aide_order_status);
                    tvCancle.setEnabled(!inTransfer);
                    tvCancle.setText(getString(inTransfer ? R.string.str_in_transfer : R.string.str_request_transfer));
                    tvCancle.setTextColor(ContextCompat.getColor(RunOrderDetailActivity.this,
                            inTransfer ? R.color.color_cccccc : R.color.color_666666));
                    if (inTransfer) {
                        tvTwo.setOnClickListener(v -> {
                            new AlertDialog.Builder(RunOrderDetailActivity.this)
                                    .setTitle(R.string.str_tips)
                                    .setMessage(R.string.str_current_in_transfer)
                                    .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        });
                    }
                }

                // The block below decides tvCancle last and wins over everything above.
                // cancleVisibility keeps the visibility chosen so far, so the final branch can
                // restore it after the temporary VISIBLE.
                final boolean isDaijieAndZhuanpai = isDaijieAndZhuanpai(data);
                final boolean noStaffId = Utils.parseInt(data.staff_id) <= 0;
                int cancleVisibility = tvCancle.getVisibility();
                tvCancle.setVisibility(View.VISIBLE);

                if (isDaijieAndZhuanpai) {
                    // Replaces both buttons' listeners, including the debounced one the binder put
                    // on tvCancle, so onClick's tv_cancle case no longer runs for this order.
                    tvCancle.setText(R.string.拒接);
                    tvCancle.setTextColor(Color.parseColor("#0089E8"));
                    tvCancle.setOnClickListener(v -> {
                        setChange("staff/waimai/order/cancel", data.order_id, "jujie", "");
                    });
                    tvTwo.setText(R.string.抢单);
                    tvTwo.setTextColor(Color.parseColor("#0089E8"));
                    tvTwo.setOnClickListener(v -> {
                        setChange("staff/waimai/order/qiang", data.order_id, "run_receive", "");
                    });

                } else if (!noStaffId && Utils.parseInt(data.order_status) <= 4
                        && !"2".equals(data.aide_order_status) ) {
                    // Reached for an assigned order (staff_id above 0) with order_status at most 4
                    // and aide_order_status not "2". Example: from waimai with order_status "2"
                    // shows the button, but from paotui with order_status "2" hides it, since
                    // paotui needs "1".
                    tvCancle.setText(R.string.str_request_transfer);
                    tvCancle.setTextColor(Color.parseColor("#0089E8"));
                    tvCancle.setOnClickListener(v -> {
                        showZhuanpaiDialog(data);
                    });

                    // 仅外卖状态为2或跑腿状态为1时显示转派按钮
                    if (("2".equals(data.order_status) && "waimai".equals(data.from))
                            || ("paotui".equals(data.from) && "1".equals(data.order_status)))
                        tvCancle.setVisibility(View.VISIBLE);
                    else
                        tvCancle.setVisibility(View.GONE);

                } else if (!noStaffId && Utils.parseInt(data.order_status) <= 4
                        && "2".equals(data.aide_order_status)) {
                    // Same status range with aide_order_status "2": tvCancle becomes a grey
                    // cancel-transfer action.
                    tvCancle.setText(R.string.取消转派);
                    tvCancle.setTextColor(Color.parseColor("#999999"));
                    tvCancle.setOnClickListener(v -> {
                        setChange("staff/order/cancel_transfer", data.order_id, "quxiao_zhuanpai", "");
                    });

                } else {
                    // No branch applied, so tvCancle returns to the visibility chosen before this
                    // block.
                    tvCancle.setVisibility(cancleVisibility);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // Failure only clears the dialog; the screen and data keep what the last
                // successful load set.
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Created in initView; showPhotos and onBackPressed both dereference it.
     */
    private ImageWatcherHelper watcherHelper;
    /**
     * Filled once in initView with the three thumbnails at keys 0 to 2.
     */
    private SparseArray<ImageView> mapping = new SparseArray<ImageView>();

    /**
     * Returns without action until a load has produced at least one photo URI; otherwise the
     * viewer opens from the tapped thumbnail.
     */
    private void showPhotos(View view) {
        if (photoUris == null || photoUris.isEmpty())
            return;

        watcherHelper.show((ImageView) view, mapping, photoUris);
    }

    @Override
    public void onBackPressed() {
        // The viewer gets the back key first; the activity handles it only when handleBackPressed
        // returns false.
        if (!watcherHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Item code 18 opens SelectTargetActivity for this order, and any other code opens the same
     * reason screen that cancelling uses.
     */
    private void showZhuanpaiDialog(Data data) {
        ZhuanpaiTypeDialog dialog = new ZhuanpaiTypeDialog(RunOrderDetailActivity.this);
        dialog.setOnItemClickListener(which -> {
            if (which == 18) {
                startActivity(SelectTargetActivity.buildIntent(RunOrderDetailActivity.this, data.order_id));
            } else {
                Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
                intent.putExtra("shippingId", data.order_id);
                startActivity(intent);
            }

        });

        dialog.show();
    }

    /**
     * 判断：是否是待接且是转派过的，如果是，需要做拒接、抢单
     */
    private boolean isDaijieAndZhuanpai(Data data) {
        // Compares staff_id with the part of Api.TOKEN before the first hyphen, so a token of
        // "15-abc" gives "15"; staff_id must be non-null. The result is true only for order_status
        // at most 2, aide_order_status "2" and a staff_id different from that prefix.
        final boolean myPaidan = data.staff_id.equals(Api.TOKEN.split("-")[0]);
        return Utils.parseInt(data.order_status) <= 2
                && "2".equals(data.aide_order_status)
                && !myPaidan;
    }

    /**
     * Posts an order action and then reloads the detail. action chooses the success toast, and
     * values with no branch show none.
     */
    public void setChange(String api, String orderId, String action, String paidanCode) {
        // code is added only for action "paotui" on the finished endpoint; the calls in this class
        // pass other actions, so they send order_id alone.
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);

            if (action.equals("paotui") && api.equals("staff/paotui/order/finished")) {
                params.put("code", paidanCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParams = params.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(api, jsonParams, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                // requestData opens its own progress dialog right after this dismiss, so loading
                // is shown again while the detail reloads.
                requestData("staff/paotui/order/detail", RunOrderDetailActivity.this.orderId, true);


                if ("receive".equals(action)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.接单成功);
                } else if ("send".equals(action)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.开始配送);
                } else if ("send_complete".equals(action)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.完成配送);
                } else if ("run_to_do".equals(action)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.开始服务);
                } else if ("run_done".equals(action)) {
                    // Hides the bar at once for paotui orders; the reload started above redraws
                    // the screen when its response arrives.
                    if (data.from.equals("paotui")) {
                        ll_bottom.setVisibility(View.GONE);
                    }
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.完成服务);
                } else if ("jujie".equals(action)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.拒接成功);
                } else if ("quxiao_zhuanpai".equals(action)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.取消成功);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // A failed action leaves the screen as it was, with no reload.
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    public void showSetMoenyDialog(final String orderId, final String action) {
        final SetMoneyDialog dialog = new SetMoneyDialog(RunOrderDetailActivity.this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The negative button submits the trimmed text as the price.
                String input = dialog.inputMoney.getText().toString().trim();
                setMoney("staff/paotui/order/setprice", orderId, input, action);
            }
        }).show();
    }

    public void setMoney(String api, String orderId, String money, String action) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            // The amount is sent as the text the user typed; on success the detail reloads and a
            // toast confirms.
            params.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParams = params.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(api, jsonParams, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                requestData("staff/paotui/order/detail", RunOrderDetailActivity.this.orderId, true);
                ToastUtil.show(RunOrderDetailActivity.this, getString(R.string.设定总额成功));
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation and maps action to an endpoint. A value with no branch sends nothing.
     */
    public void showDialog(final String name, final String orderId, final String action) {
        // The confirm action sits on the dialog's negative button.
        final RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(name).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // run_to_do and run_done read data.from at click time, so the endpoint follows the
                // most recently loaded detail: paotui orders use pei and finished, and other
                // sources use startwork and finshed.
                if ("send".equals(action)) {
                    setChange("staff/waimai/order/pei", orderId, "send", "");
                } else if ("send_complete".equals(action)) {
                    setChange("staff/waimai/order/finshed", orderId, "send_complete", "");
                } else if ("run_to_do".equals(action)) {
                    if (data.from.equals("paotui")) {
                        setChange("staff/paotui/order/pei", orderId, "run_to_do", "");
                    } else {
                        setChange("staff/paotui/order/startwork", orderId, "run_to_do", "");
                    }
                } else if ("run_done".equals(action)) {
                    if (data.from.equals("paotui")) {
                        setChange("staff/paotui/order/finished", orderId, "run_done", "");
                    } else {
                        setChange("staff/paotui/order/finshed", orderId, "run_done", "");
                    }
                }
            }
        }).show();
    }
}
