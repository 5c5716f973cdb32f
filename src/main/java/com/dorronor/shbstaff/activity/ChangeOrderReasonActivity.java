/*
 * Lets a staff member pick one of five preset reasons or type a custom one, then asks the server
 * to transfer the order named by the shippingId intent extra. onCreate binds the views, caps the
 * custom text at 50 characters, preselects the first reason and requests the remaining transfer
 * count, which is kept in tvTimes' tag. Row clicks update the radio buttons and mReason through
 * onRbClick. The confirm button reads the tag and shows either a limit dialog or a confirmation
 * dialog whose OK posts the transfer. A success response with error "0" returns RESULT_OK and
 * closes the page.
 */
package com.dorronor.shbstaff.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转派原因填写页面
 */
public class ChangeOrderReasonActivity extends AppCompatActivity {
    /**
     * Read from the "shippingId" intent extra and sent as order_id in the transfer request.
     */
    private String mShippingId;
    /**
     * Reason text to submit: set to str_reason_1 in onCreate, replaced by a row's label in
     * onRbClick, and replaced by the custom text at confirm time when row 6 is checked.
     */
    private String mReason;


    /**
     * Assigned by ChangeOrderReasonActivity$$ViewBinder during ButterKnife.bind and nulled on
     * unbind; they are package-visible so the binder can write them.
     */
    TextView tvTitle;
    TextView tvSubtitle;
    RelativeLayout rlReason1;
    RelativeLayout rlReason2;
    RelativeLayout rlReason3;
    RelativeLayout rlReason4;
    RelativeLayout rlReason5;
    RelativeLayout rlReason6;
    TextView tvReason1;
    TextView tvReason2;
    TextView tvReason3;
    TextView tvReason4;
    TextView tvReason5;
    TextView tvReason6;
    RadioButton rbReason1;
    RadioButton rbReason2;
    RadioButton rbReason3;
    RadioButton rbReason4;
    RadioButton rbReason5;
    RadioButton rbReason6;
    ConstraintLayout clReason;
    EditText etCustomReason;
    TextView tvCount;
    TextView tvTimes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order_reason);
        // bind must run before any view field is used, since every following step in onCreate
        // touches those fields.
        ButterKnife.bind(this);
        // The length filter rejects input beyond 50 characters, the same limit the counter in
        // afterTextChanged displays.
        etCustomReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        initTopBar();
        // If the extra is missing this calls finish, but finish does not return from onCreate, so
        // the steps below still run.
        getShippingId();
        // The first button is checked and mReason is set to str_reason_1, so confirming without
        // tapping a row submits this default.
        rbReason1.setChecked(true);
        mReason = getString(R.string.str_reason_1);
        requestTimes();
    }


    private void showZhuanpaiTimes() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.转派次数)
                .setPositiveButton(R.string.确定, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                }).create();
        // Button colors are set in the show listener because an AlertDialog creates its buttons
        // only when it is shown.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }

    /**
     * Sends an empty body; on error "0" it displays the remaining count and stores the raw string
     * in the tag that onClick parses at confirm. Until this succeeds the tag stays unset.
     */
    private void requestTimes() {
        HttpUtils.httpRequest("staff/order/is_transfer", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                if ("0".equals(response.error)) {
                    String has_total = response.data.has_total;
                    tvTimes.setText(getString(R.string.转派次数format, has_total));
                    // 剩余转派次数保存在 tag 中，确认时读取
                    tvTimes.setTag(has_total);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(ChangeOrderReasonActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getShippingId() {
        mShippingId = getIntent().getStringExtra("shippingId");
        if (TextUtils.isEmpty(mShippingId)) {
            Toast.makeText(this, R.string.str_problem, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initTopBar() {
        tvTitle.setText(R.string.str_change_order_reason);
        tvSubtitle.setText(R.string.str_sure);
    }

    /**
     * Shows the typed length against 50; for example 12 characters display "12/50".
     */
    public void afterTextChanged(Editable editable) {
        int length = editable.length();
        String text = String.format("%s/%s", length, 50);
        if (length <= 50) {
            tvCount.setText(text);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                // Row 6 means a custom reason; since onRbClick has no case for row 6, mReason
                // keeps the previous row's text until this step overwrites it with the typed text.
                // Empty custom text stops here with a toast.
                if (rbReason6.isChecked()) {
                    String reason = etCustomReason.getText().toString();
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(this, R.string.str_empty_reason, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mReason = reason;
                }
                // The tag holds the string stored by requestTimes; for example "2" parses to 2 and
                // opens the confirmation, while "0" opens the limit dialog.
                int zpCount = Utils.parseInt((String) tvTimes.getTag());
                if (zpCount <= 0) {
                    showZhuanpaiTimes();
                } else {
                    showConfirmZhuanpai(mReason);
                }
                break;
        }
    }

    /**
     * The reason is captured as a parameter, so the value submitted on OK is the one chosen when
     * the dialog opened.
     */
    private void showConfirmZhuanpai(String reason) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.确认转派)
                .setNegativeButton(R.string.取消, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.确定, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    commitReason(reason);
                }).create();
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0075FF"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0075FF"));
        });
        dialog.show();
    }


    /**
     * Acts as one radio group across separate row layouts: each button is checked only if its row
     * is the clicked view. For example, clicking rl_reason_3 leaves only rbReason3 checked and
     * hides clReason.
     */
    public void onRbClick(View view) {
        rbReason1.setChecked(view.getId() == R.id.rl_reason_1);
        rbReason2.setChecked(view.getId() == R.id.rl_reason_2);
        rbReason3.setChecked(view.getId() == R.id.rl_reason_3);
        rbReason4.setChecked(view.getId() == R.id.rl_reason_4);
        rbReason5.setChecked(view.getId() == R.id.rl_reason_5);
        rbReason6.setChecked(view.getId() == R.id.rl_reason_6);
        clReason.setVisibility(rbReason6.isChecked() ? View.VISIBLE : View.GONE);
        // Rows 1 to 5 copy their label into mReason; row 6 has no case because its text comes from
        // etCustomReason at confirm time.
        switch (view.getId()) {
            case R.id.rl_reason_1:
                mReason = tvReason1.getText().toString();
                break;
            case R.id.rl_reason_2:
                mReason = tvReason2.getText().toString();
                break;
            case R.id.rl_reason_3:
                mReason = tvReason3.getText().toString();
                break;
            case R.id.rl_reason_4:
                mReason = tvReason4.getText().toString();
                break;
            case R.id.rl_reason_5:
                mReason = tvReason5.getText().toString();
                break;
        }
    }

    /**
     * Builds a JSON body with order_id, reason and type 1; only a response with error "0" sets
     * RESULT_OK and closes the page, so any other response leaves the user here.
     */
    private void commitReason(String reason) {
        try {
            JSONObject object = new JSONObject();
            object.put("order_id", mShippingId);
            object.put("reason", reason);
            object.put("type", 1);
            HttpUtils.httpRequest("staff/order/transfer", object.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    ToastUtil.show(ChangeOrderReasonActivity.this, R.string.转派成功);
                    if ("0".equals(response.error)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    Toast.makeText(ChangeOrderReasonActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
