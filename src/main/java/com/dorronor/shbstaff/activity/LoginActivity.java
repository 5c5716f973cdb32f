/*
 * Logs a staff user in with mobile number and password, and links to the registration and
 * password-change screens. initView sets the layout. initData finds views in that layout, wires
 * the clicks, and adds a touch handler that toggles password visibility when the right-hand icon
 * is tapped. requestLogin posts the credentials plus Api.registrationID as JSON while a progress
 * dialog shows. On error "0" it stores the returned user, token and from value in Hawk and in
 * Api's static fields, then opens MainActivity and finishes. Other outcomes dismiss the dialog and
 * report through a snackbar or toast.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEt;
    private EditText userPwdEt;
    private Button loginBtn;
    private TextView enterTv;
    private TextView forgetPwdTv;

    /**
     * Set only after a successful login response.
     */
    private Data data;

    @Override
    public void initData() {
        super.initData();
        // findViewById needs the layout set in initView, so initData relies on that having run
        // first.
        userNameEt = findViewById(R.id.login_user_name);
        userPwdEt = findViewById(R.id.login_user_pwd);
        loginBtn = findViewById(R.id.login_btn);
        enterTv = findViewById(R.id.enter);
        forgetPwdTv = findViewById(R.id.forget_pwd);
        forgetPwdTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        enterTv.setOnClickListener(this);
        userPwdEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 is the right-hand drawable. With no right icon there is nothing to tap,
                // so the touch passes through.
                Drawable drawable = userPwdEt.getCompoundDrawables()[2];
                if (drawable == null) return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //min = padding+icon padding+text   max = etWidth-padding
                        if (event.getX() > (userPwdEt.getWidth() - userPwdEt.getPaddingRight() - drawable.getIntrinsicWidth())) {
                            Drawable passwordIcon = getResources().getDrawable(R.mipmap.login_password);
                            Drawable drawableYes = getResources().getDrawable(R.mipmap.login_seeno);
                            Drawable drawableNo = getResources().getDrawable(R.mipmap.login_seeyes);
                            // The new icons copy the current icon's size, because
                            // setCompoundDrawables draws them using the bounds they already have.
                            passwordIcon.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            drawableYes.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            drawableNo.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            int inputType = userPwdEt.getInputType();
                            // Only this exact input type counts as hidden. Hidden text switches to
                            // visible with the see-yes icon, and any other type switches back to
                            // hidden with the see-no icon.
                            if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                                userPwdEt.setCompoundDrawables(passwordIcon, null, drawableNo, null);
                                userPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            } else {
                                userPwdEt.setCompoundDrawables(passwordIcon, null, drawableYes, null);
                                userPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            }
                        }
                        break;
                }

                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected.
                final String account = userNameEt.getText().toString().trim();
                final String password = userPwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, R.string.账号和密码不能为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestLogin(account, password);
                }

                break;
            case R.id.enter:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd:
                Intent forgetPwdIntent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                startActivity(forgetPwdIntent);
                break;
        }
    }

    private void requestLogin(String account, String password) {
        JSONObject data = new JSONObject();
        // If put throws, the error is only printed, and the request still goes out with whatever
        // fields were added.
        try {
            data.put("mobile", account);
            data.put("passwd", password);
            data.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = data.toString();
        // The dialog is shown before the request is queued, and both callbacks dismiss it.
        CustomeroadingIndicatorDialog.showProgressDialog(this);

        final Call<StaffResponse> staffResponseCall = HttpUtils.requestData("staff/entry/login", json);
        staffResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                try {
                    StaffResponse staffResponse = response.body();
                    // Error "0" means success. A missing body or field throws here, and the catch
                    // block handles it like any other exception.
                    if (staffResponse.error.equals("0")) {


                        LoginActivity.this.data = staffResponse.data;
                        // Hawk keeps the user, token and from value across app restarts, while
                        // Api's static fields hold them for the running process.
                        Hawk.put("user", LoginActivity.this.data);
                        Hawk.put("token", LoginActivity.this.data.token);
                        Hawk.put("from", LoginActivity.this.data.from);
                        Api.TOKEN = LoginActivity.this.data.token;
                        Api.FROM = LoginActivity.this.data.from;

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.登录成功), Toast.LENGTH_SHORT).show();
                        // Finishing removes the login screen, so Back from MainActivity does not
                        // return here.
                        finish();
                    } else {
                        // Any other error code shows the server's message in a snackbar anchored
                        // to the login button.
                        SnackUtils.show(loginBtn, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    // Exceptions show a generic toast, and the details are written to a crash
                    // file.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    // The finally block dismisses the dialog on success, on rejection and on
                    // exception.
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomeroadingIndicatorDialog.dismiss();
                SnackUtils.show(loginBtn, getString(R.string.网络出了点小问题), null);
            }
        });
    }

}
