/*
 * Lets a staff user change the account mobile number by SMS code. initView inflates the layout and
 * binds views. initData shows the current number and watches the new-number box to enable the code
 * button. Tapping the code button starts a 60 second countdown and sends an SMS request; if the
 * reply asks for it, a Handler shows an image-code popup whose code is stored and the SMS request
 * is sent again. Submitting posts the code and number, and on success the new number is returned
 * to the caller and the screen closes.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ImageCodeUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {


    ImageView titleBack;
    TextView titleName;
    TextView currentMobile;
    EditText updateUserPhone;
    TextView verification;
    EditText updateUserCode;
    TextView registerBtn;

    /**
     * Seconds left on the SMS countdown; 60 means no countdown is running, which onTextChanged
     * checks before enabling the code button.
     */
    int time = 60;
    private String imageCode;
    /**
     * Created with the activity, so it handles messages on the main thread; what == 1 is the only
     * message it acts on.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(getString(R.string.手机号));
        // The caller passes the current number as the "mobile" extra; if it is missing, the
        // concatenation appends the text "null".
        currentMobile.setText(getString(R.string.您当前手机号为) + getIntent().getStringExtra("mobile"));
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only an 11-character entry with no countdown running enables the button; typing
                // the 11th digit while time is 42 keeps it disabled.
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.register_btn:
                // The trimmed code and number go out without a local check; the server's error
                // field decides the outcome.
                requestUpdateMobile("staff/account/update_mobile", updateUserCode.getText().toString().trim(), updateUserPhone.getText().toString().trim());
                break;
            case R.id.verification:
                // The countdown starts before the request, so the button stays disabled for the
                // full countdown even if the request fails.
                startTimerTask();
                requestSendSms(updateUserPhone.getText().toString().trim());
                break;
        }
    }

    private void startTimerTask() {
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        // Runs at once and then every 1000 ms on the timer's own thread, so every view change is
        // posted through runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the current value and then decrements it, so the first tick shows
                        // 60s.
                        verification.setText(time-- + "s");
                    }
                });

                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText(R.string.再次获取);
                            // Restoring 60 lets onTextChanged enable the button again on later
                            // edits.
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // Stops this TimerTask so no further ticks are scheduled.
                    cancel();

                }
            }
        }, 0, 1000);
    }


    private void requestSendSms(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", phone);
            // img_code is added only after the user has entered a code in the image popup.
            if (imageCode != null) {
                jsonObject.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData("magic/sendsms", jsonObject.toString());

        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // An error of "0" means success; any other value shows the server's message. A
                    // missing body or field throws and lands in the catch below.
                    if (response.body().error.equals("0")) {
                        //验证成功
                        if (response.body().data.sms_code.equals("1")) {
                            // When data.sms_code is "1" the popup is shown through mHandel; any
                            // other value is reported as a successful send.
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandel.sendMessage(message);
                        } else {
                            SnackUtils.show(verification, getString(R.string.验证码获取成功), verification);
                        }
                    } else {
                        SnackUtils.show(verification, response.body().message, verification);
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply becomes a toast and is written to the
                    // crash file.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);

            }
        });

    }


    /**
     * mobile is final so the callback can return it as the result value.
     */
    private void requestUpdateMobile(String url, String code, final String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sms_code", code);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(url, jsonObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        Intent intent = new Intent();
                        // The caller receives type "phone" and the new number as value, with
                        // RESULT_OK.
                        intent.putExtra("type", "phone");
                        intent.putExtra("value", mobile);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        SnackUtils.show(verification, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
            }
        });
    }


    /******************************************** 图形验证码弹窗 ***********************************************/
    private void showImagePupwindows() {
        // The stored code is sent with this request and every later one, because imageCode is
        // never cleared.
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String code) {
                imageCode = code;
                // This retry sends the phone text untrimmed, unlike the button path in onClick.
                requestSendSms(updateUserPhone.getText().toString());
            }
        });
        // The popup is anchored on the view with id layout in this activity's content.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

}
