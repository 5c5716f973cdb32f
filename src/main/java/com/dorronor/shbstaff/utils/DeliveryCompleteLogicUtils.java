/*
 * Drives the courier's "delivered" action for one order: a confirmation dialog, a fresh location
 * fix, an optional pickup-code prompt, then a request to "staff/order/finished".
 * doDeliveryComplete records the order and whether a code is needed. Confirming starts location,
 * and onLocationChange stores the position and then shows the code dialog or calls
 * completeDelivery. If the server replies with is_forced "1", a second dialog lets the user resend
 * with is_forced "1". All state lives in fields shared by these steps, so a new doDeliveryComplete
 * call overwrites the order in progress.
 */
package com.dorronor.shbstaff.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.map_proxy.MapUtil;
import com.dorronor.maplib.location.WWLocationChangeListener;
import com.dorronor.maplib.location.WWLocationClient;
import com.dorronor.maplib.model.WWLocationInfo;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.RejectReceivingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class DeliveryCompleteLogicUtils implements WWLocationChangeListener {
    private static final String TAG = "jyw";
    private String lat;
    private String lng;
    private String orderId;
    private WWLocationClient wwLocationClient;
    /**
     * True when the order needs a pickup code before completion; it picks the branch taken in
     * onLocationChange.
     */
    private boolean isSong = false;
    private String pickupCode = "";
    private final Context context;

    public DeliveryCompleteLogicUtils(Context context) {
        this.context = context;
        initGaodeMap();
    }

    public void doDeliveryComplete(String orderId) {
        // show() returns at once, so the fields below are set before the user can click, and the
        // click handler and onLocationChange see this order.
        new RejectReceivingDialog(this.context).setTitle(this.context.getString(R.string.确定已经送达了吗)).setNegativeButton(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Completion waits for a new fix; the progress dialog stays up until
                // onLocationChange or the request callback dismisses it.
                if (DeliveryCompleteLogicUtils.this.wwLocationClient != null) {
                    DeliveryCompleteLogicUtils.this.wwLocationClient.startLocation();
                }
                CustomeroadingIndicatorDialog.showProgressDialog(DeliveryCompleteLogicUtils.this.context);
            }
        }).show();
        this.orderId = orderId;
        this.isSong = false;
        // Clearing pickupCode stops a code entered for an earlier order from being sent with this
        // one.
        this.pickupCode = "";
        Log.d(TAG, "doDeliveryComplete: 不是送类型的跑腿单");
    }

    /**
     * isSong true sends the user through the pickup-code dialog after the fix.
     */
    public void doDeliveryComplete(String orderId, boolean isSong) {
        new RejectReceivingDialog(this.context).setTitle(this.context.getString(R.string.确定已经送达了吗)).setNegativeButton(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (DeliveryCompleteLogicUtils.this.wwLocationClient != null) {
                    DeliveryCompleteLogicUtils.this.wwLocationClient.startLocation();
                }
                CustomeroadingIndicatorDialog.showProgressDialog(DeliveryCompleteLogicUtils.this.context);
            }
        }).show();
        this.orderId = orderId;
        this.isSong = isSong;
        this.pickupCode = "";
        Log.d(TAG, "doDeliveryComplete: 是送类型的跑腿单");
    }

    /**
     * isForced is "0" for a first attempt and "1" when the user insists after the server's
     * distance warning. Position and pickupCode come from the fields, so a forced retry resends
     * the same position and code.
     */
    private void completeDelivery(String orderId, final String isForced) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
            object.put("is_forced", isForced);
            if (!TextUtils.isEmpty(this.pickupCode)) {
                object.put("code", this.pickupCode);
            }
            object.put("lat", this.lat);
            object.put("lng", this.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        // A forced retry comes straight from a dialog, not through location, so the progress
        // dialog has to be shown here.
        if ("1".equals(isForced)) {
            CustomeroadingIndicatorDialog.showProgressDialog(this.context);
        }
        HttpUtils.httpRequest("staff/order/finished", json, new HttpRequestCallback() {
            @Override // com.dorronor.shbstaff.listener.HttpRequestCallback
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                // Example: the first attempt sends is_forced "0"; a reply with is_forced "1" opens
                // the far-from-user dialog, and confirming it calls completeDelivery with "1".
                if ("1".equals(response.data.is_forced)) {
                    DeliveryCompleteLogicUtils.this.showForceCompleteDialog(response.data.order_id);
                } else {
                    ToastUtil.show(DeliveryCompleteLogicUtils.this.context, R.string.完成配送);
                    EventBus.getDefault().post("", "complete_changed");
                }
            }

            @Override // com.dorronor.shbstaff.listener.HttpRequestCallback
            public void onFailure(int errorCode, String message) {
                // A failure only closes the progress dialog; no retry is made.
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    private void showForceCompleteDialog(final String orderId) {
        new RejectReceivingDialog(this.context).setTitle(this.context.getString(R.string.当前距用户较远)).setNegativeButton(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                DeliveryCompleteLogicUtils.this.completeDelivery(orderId, "1");
            }
        }).show();
    }

    private void initGaodeMap() {
        this.wwLocationClient = MapUtil.getLocationClient(this.context);
        if (this.wwLocationClient != null) {
            this.wwLocationClient.setOnLocationChangeListener(this);
        }
    }

    private void showPickupCodeDialog(final String orderId) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.getcode_page_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(this.context).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog, so only its two buttons do.
        dialog.setCancelable(false);
        final EditText etCode = view.findViewById(R.id.et_code);
        TextView confirmButton = view.findViewById(R.id.tv_confirm);
        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                String code = etCode.getText().toString();
                // An empty code keeps the dialog open with a toast; a non-empty code is stored so
                // completeDelivery and any forced retry include it.
                if (!TextUtils.isEmpty(code)) {
                    DeliveryCompleteLogicUtils.this.pickupCode = code;
                    DeliveryCompleteLogicUtils.this.completeDelivery(orderId, "0");
                    dialog.dismiss();
                    return;
                }
                ToastUtil.show(DeliveryCompleteLogicUtils.this.context, "请填写取件码");
            }
        });
        dialog.show();
    }

    @Override // com.dorronor.maplib.location.WWLocationChangeListener
    public void onLocationChange(WWLocationInfo locationInfo) {
        // Stopping on the first callback gives one fix per confirmation. The listener is only set
        // on a non-null client, so the field is non-null here.
        this.wwLocationClient.stopLocation();
        if (locationInfo != null) {
            if (locationInfo.isLocationSuccess()) {
                this.lat = String.valueOf(locationInfo.getLatitude());
                this.lng = String.valueOf(locationInfo.getLongitude());
                if (this.isSong) {
                    showPickupCodeDialog(this.orderId);
                    // The progress dialog is closed while the user types the code;
                    // completeDelivery with "0" does not reopen it.
                    CustomeroadingIndicatorDialog.dismiss();
                    return;
                } else {
                    completeDelivery(this.orderId, "0");
                    return;
                }
            }
            WWLocationInfo.LocationError info = locationInfo.getErrorInfo();
            // A failed or null fix ends the flow with a toast; nothing is sent and the user must
            // confirm again.
            ToastUtil.show(this.context, R.string.定位失败);
            CustomeroadingIndicatorDialog.dismiss();
            if (info == null) {
                return;
            }
            Log.e("AmapError", "location Error, ErrCode:" + info.getErrorCode() + ", errInfo:" + info.getDescription());
            return;
        }
        ToastUtil.show(this.context, R.string.定位失败);
        CustomeroadingIndicatorDialog.dismiss();
    }
}
