/*
 * Lets a staff user reset a password with a phone number, an SMS code and a new password typed
 * twice. Tapping the code button calls requestSendSms. If the server asks for an image code, the
 * request goes through mHandel to showImagePupwindows, whose callback calls requestSendSms again
 * with that code; otherwise startTimerTask runs a countdown on the shared time field. Submitting
 * calls isOk, which fills the four input fields, and requestUpdatePassword sends them. On success
 * the stored session is erased and the login screen opens. initData depends on the views bound in
 * initView.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ImageCodeUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds left in the code-button countdown; 60 means no countdown is running, which the phone
     * watcher checks before enabling the button.
     */
    int time = 60;
    ImageView titleBack;
    TextView titleName;
    EditText updateUserPhone;
    TextView verification;
    EditText updateUserCode;
    EditText updateUserPwd;
    EditText updateUserAgainPwd;
    TextView updateBtn;
    /**
     * These four are filled by isOk and read by the submit branch of onClick.
     */
    String userPhone;
    String code;
    String userPwd;
    String userAgainPwd;
    CoordinatorLayout snackbarContent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Default title; it is replaced below when a phone extra is passed in.
        titleName.setText(R.string.找回密码);
        titleBack.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        verification.setOnClickListener(this);

        String phone = getIntent().getStringExtra("phone");

        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the code button only for exactly 11 characters with no countdown
                // running. For example, 10 digits, or 11 digits at time 42, leave it disabled.
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                    return;
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A non-empty phone extra switches to the change-password variant. Because the watcher is
        // already attached, setText here runs onTextChanged, so an 11-character phone enables the
        // code button at once.
        if (!TextUtils.isEmpty(phone)) {
            titleName.setText(R.string.修改密码);
            updateUserPhone.setText(phone);
            updateUserPhone.setEnabled(false);
        }


    }

    private void startTimerTask() {
        // Disabled before scheduling so the button cannot be tapped again while the countdown
        // runs.
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        /**
         * 倒计时60秒，一次1秒
         */
        new Timer().schedule(new TimerTask() {
            public void run() {
                UpdatePasswordActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Shows the current value and then decrements it, so the first tick reads
                        // "60s".
                        verification.setText(time-- + "s");
                    }
                });

                // At zero the label is reset, time returns to 60 so the phone watcher may enable
                // the button again, and this task is cancelled.
                if (time <= 0) {
                    UpdatePasswordActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            verification.setText(R.string.再次获取);
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    this.cancel();
                }
            }
        }, 0, 1000);
    }


    /**
     * Trims all four inputs into fields, then checks them in order and shows only the first
     * failing message. For example, "abc12" fails the 6-character minimum, and "abc123" confirmed
     * as "abc124" fails the match check.
     */
    public boolean isOk() {
        userPhone = updateUserPhone.getText().toString().trim();
        code = updateUserCode.getText().toString().trim();
        userPwd = updateUserPwd.getText().toString().trim();
        userAgainPwd = updateUserAgainPwd.getText().toString().trim();

        if (TextUtils.isEmpty(userPhone)) {
            SnackUtils.show(snackbarContent, getString(R.string.手机号不能为空哦), verification);
            return false;
        } else if (TextUtils.isEmpty(code)) {
            SnackUtils.show(snackbarContent, getString(R.string.验证码不能为空哦), verification);
            return false;
        } else if (TextUtils.isEmpty(userPwd)) {
            SnackUtils.show(snackbarContent, getString(R.string.密码不能为空哦), verification);
            return false;
        } else if (userPwd.length() < 6) {
            SnackUtils.show(snackbarContent, getString(R.string.密码不能小于6位哦), verification);
            return false;
        } else if (!userPwd.equals(userAgainPwd)) {
            SnackUtils.show(snackbarContent, getString(R.string.两次密码输入不一致), verification);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.verification:
                SnackUtils.show(snackbarContent, getString(R.string.正在获取验证码), verification);
                // The first request carries no image code; the server reply decides whether an
                // image code is needed.
                requestSendSms(updateUserPhone.getText().toString().trim(), null);
                break;
            case R.id.update_btn:
                if (isOk()) {
                    // Relies on the fields isOk has just filled, so it must run after isOk.
                    requestUpdatePassword(userPhone, userPwd, code);
                }
                break;
        }
    }

    /**
     * 找回密码
     *
     * @param mobile
     * @param passwd
     * @param sms_code
     */
    private void requestUpdatePassword(String mobile, String passwd, String sms_code) {
        JSONObject data = new JSONObject();
        try {
            data.put("mobile", mobile);
            data.put("passwd", passwd);
            data.put("sms_code", sms_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object is sent as a string body to the forgot-password endpoint.
        Call<StaffResponse> call = HttpUtils.requestData("staff/entry/forgot", data.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // An error value of "0" means success. A null body throws here and falls into
                    // the catch, which toasts and records the exception.
                    if (response.body().error.equals("0")) {
                        // Removes the stored user, token and source, plus their static copies in
                        // Api, and stops push, so nothing from the old session remains.
                        Hawk.delete("user");
                        Hawk.delete("token");
                        Hawk.delete("from");
                        Api.TOKEN = null;
                        Api.FROM = null;
                        if(!JPushInterface.isPushStopped(UpdatePasswordActivity.this)){
                            JPushInterface.stopPush(UpdatePasswordActivity.this);
                        }
                        Intent intent = new Intent(UpdatePasswordActivity.this, NewLoginActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return
                        // to screens of the old session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        SnackUtils.show(snackbarContent, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(snackbarContent, getString(R.string.网络出了点小问题), verification);
            }
        });
    }


    private void requestSendSms(String mobile, String img_code) {
        JSONObject data = new JSONObject();
        try {
            data.put("mobile", mobile);
            // The image code is added only when non-empty, so the first request sends the mobile
            // number alone.
            if (!TextUtils.isEmpty(img_code)) {
                data.put("img_code", img_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData("magic/sendsms", data.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        // An sms_code of "1" means the server wants an image code first, so the
                        // image popup is shown instead of starting the countdown.
                        if (response.body().data.sms_code.equals("1")) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            mHandel.sendMessage(msg);
                        } else {
                            // The SMS was sent, so the countdown starts and locks the code button
                            // for 60 seconds.
                            startTimerTask();
                            Snackbar.make(snackbarContent, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(snackbarContent, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(snackbarContent, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    /**
     * Only messages with what equal to 1 trigger any action, and they open the image-code popup.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }
    };

    /**
     * The popup is anchored to the layout view. Its callback re-enters requestSendSms with the
     * typed code, and the popup can open again if the server still asks for one.
     */
    private void showImagePupwindows() {
        new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String img_code) {
                requestSendSms(updateUserPhone.getText().toString(), img_code);
            }
        }).ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
