/*
 * Lets staff pick a rider for an order and hand the order over. On start it requests the remaining
 * transfer count (staff/order/is_transfer) into tvTimes and the rider list for this order and
 * search text into RiderAdapter. A pull down, the title's right button and the keyboard search
 * action each reload that list. Tapping a row stores its position in the adapter's selected field,
 * which confirm reads. With nothing chosen it warns, with no transfers left it shows the limit
 * dialog, and otherwise it asks first and then posts the transfer, returning RESULT_OK to the
 * caller on success.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.BaseHolder;
import com.dorronor.shbstaff.adapter.BaseRvAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffInfoBean;
import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the rider an order is transferred to (staff/order/rider, searchable by keyword), then
 * transfers it with type 2 (staff/order/transfer). String extra "order_id".
 */
public class SelectTargetActivity extends BaseActivity {

    ImageView titleBack;
    TextView titleName;
    TextView titleRight;
    TextView tvTimes;
    TextView tvCancel;
    EditText etSearch;
    Button btConfirm;
    RecyclerView rvList;
    SwipeRefreshLayout refreshLayout;

    /**
     * Order being transferred, read from the "order_id" extra and sent with both the rider query
     * and the transfer; null when the extra is missing.
     */
    private String orderId;
    private RiderAdapter adapter;

    /**
     * Builds the launch intent; the extra key must match the one initData reads.
     */
    public static Intent buildIntent(Context context, String orderId) {
        Intent intent = new Intent(context, SelectTargetActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_target);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("order_id");
        titleName.setText(R.string.选择转派对象);
        titleRight.setText(R.string.搜索);
        adapter = new RiderAdapter(this);
        // A tap only moves the single selection: the whole list is redrawn so the previously
        // checked radio button clears. Unit.INSTANCE is returned because the listener is a Kotlin
        // Function2.
        adapter.setListener((position, rider) -> {
            adapter.selected = position;
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // A swipe reloads with the current keyword; requestRiders stops the spinner in both of its
        // callbacks.
        refreshLayout.setOnRefreshListener(this::requestRiders);
        titleBack.setOnClickListener(v -> finish());
        tvCancel.setOnClickListener(v -> finish());
        titleRight.setOnClickListener(v -> requestRiders());
        // Only the IME search action starts a query and is consumed; other actions return false so
        // their default handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestRiders();
                return true;
            }
            return false;
        });
        btConfirm.setOnClickListener(v -> confirm());
        requestTimes();
        requestRiders();
    }

    /**
     * Fetches how many transfers remain. The raw has_total string goes both into the formatted
     * label and into the view's tag, so confirm can check it without parsing the label. On failure
     * only the server message is shown and the tag stays unset.
     */
    private void requestTimes() {
        HttpUtils.httpRequest("staff/order/is_transfer", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                String has_total = response.data.has_total;
                tvTimes.setText(getString(R.string.转派次数format, has_total));
                // Transfers left, read on confirm.
                tvTimes.setTag(has_total);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(SelectTargetActivity.this, message);
            }
        });
    }

    /**
     * Queries riders for this order, filtered by the trimmed search text; an empty box sends an
     * empty keyword. A JSONException while building the body is only logged and the request still
     * goes out.
     */
    private void requestRiders() {
        JSONObject job = new JSONObject();
        try {
            job.put("order_id", orderId);
            job.put("keyword", etSearch.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestStaffList(job.toString()).enqueue(new Callback<StaffListResponse>() {
            @Override
            public void onResponse(Call<StaffListResponse> call, Response<StaffListResponse> response) {
                refreshLayout.setRefreshing(false);
                // On a non-2xx response Retrofit gives a null body, so reading body.error throws;
                // that exception, like any thrown while filling the list, lands in the catch,
                // which toasts and writes a crash file.
                try {
                    StaffListResponse body = response.body();
                    if ("0".equals(body.error)) {
                        // Error "0" means success. The selection is reset before the rows are
                        // replaced, since an old position could name a different rider or lie past
                        // the end of the new list.
                        adapter.selected = -1;
                        adapter.clearData();
                        adapter.addData(body.data.items);
                        adapter.notifyDataSetChanged();
                    } else {
                        SnackUtils.show(btConfirm, body.message, etSearch);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffListResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                SnackUtils.show(btConfirm, getString(R.string.网络出了点小问题), etSearch);
            }
        });
    }

    /**
     * Checks that a rider is chosen, then picks which dialog to show from the remaining transfer
     * count.
     */
    private void confirm() {
        if (adapter.selected < 0) {
            SnackUtils.show(btConfirm, getString(R.string.请选择转派对象), etSearch);
            return;
        }
        // The rider is resolved before any dialog opens, so the confirm lambda keeps this
        // StaffInfoBean even if the list reloads while the dialog is up.
        StaffInfoBean rider = adapter.getData().get(adapter.selected);
        // No transfers left: the limit dialog, whose OK closes this page.
        if (Utils.parseInt((String) tvTimes.getTag()) <= 0) {
            showDialog(new AlertDialog.Builder(this)
                    .setMessage(R.string.转派次数)
                    .setPositiveButton(R.string.确定, (d, i) -> {
                        d.dismiss();
                        finish();
                    }).create());
        } else {
            showDialog(new AlertDialog.Builder(this)
                    .setMessage(R.string.确认转派)
                    .setNegativeButton(R.string.取消, (d, i) -> d.dismiss())
                    .setPositiveButton(R.string.确定, (d, i) -> {
                        d.dismiss();
                        transfer(rider.staff_id);
                    }).create());
        }
    }

    /**
     * Button colours are set in the show listener because AlertDialog creates its buttons only
     * when it is shown, so getButton returns null before then.
     */
    private void showDialog(AlertDialog dialog) {
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    /**
     * On success it toasts, sets RESULT_OK and closes. On failure the page stays open with the
     * server message, so another rider can be tried.
     */
    private void transfer(String toStaffId) {
        try {
            JSONObject object = new JSONObject();
            object.put("order_id", orderId);
            object.put("type", 2);
            object.put("to_staff_id", toStaffId);
            object.put("reason", "");
            HttpUtils.httpRequest("staff/order/transfer", object.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    ToastUtil.show(SelectTargetActivity.this, R.string.转派成功);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.show(SelectTargetActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Rider rows; the tapped one is checked. */
    static class RiderAdapter extends BaseRvAdapter<StaffInfoBean> {
        /**
         * Adapter position of the checked rider, -1 for none. The activity sets it on tap and
         * resets it on every successful list load.
         */
        int selected = -1;

        RiderAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_select_target;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            StaffInfoBean rider = getData().get(position);
            Utils.LoadRoundPicture(context, rider.face, holder.getView(R.id.iv_face));
            ((TextView) holder.getView(R.id.tv_name)).setText(rider.name);
            ((TextView) holder.getView(R.id.tv_mobile)).setText(rider.mobile);
            ((TextView) holder.getView(R.id.tv_juli)).setText(rider.juli_label);
            ((RadioButton) holder.getView(R.id.rb_select)).setChecked(position == selected);
            // The position is read with getAdapterPosition at tap time rather than taken from the
            // bind, so the reported index stays right if rows shift without a rebind.
            holder.itemView.setOnClickListener(v -> getListener().invoke(holder.getAdapterPosition(), rider));
        }
    }
}
