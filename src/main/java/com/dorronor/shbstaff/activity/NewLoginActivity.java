/*
 * Runs the staff login screen: it lets the user reveal or mask the password, opens the
 * password-reset, registration and agreement pages, and submits phone and password to the
 * staff/entry/login endpoint. onViewClicked is the single click handler for all bound views and
 * dispatches by view id. A ViewModel observer copies agreement URLs into static Api fields that
 * the agreement links read later. After a successful login the session data is saved with Hawk and
 * in Api, MainActivity is started and this screen finishes.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLoginActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind; these fields are null before binding and again after unbinding.
     */
    ClearEditText cetPhone;
    RelativeLayout rlPhone;
    EditText cetPasswd;
    ImageView ivExpress;
    RelativeLayout rlPasswd;
    Button btnLogin;
    TextView tvForgetPwd;
    TextView tvEnter;
    TextView pProtocol;
    TextView pYinsi;
    CheckBox cbCheck;
    /**
     * Mirrors whether the password is readable; it starts false to match a masked field and flips
     * together with ivExpress's selected state.
     */
    private boolean isPasswordShown = false;


    /**
     * Holds the payload of the last successful login and is set only inside the login callback.
     */
    private Data data;
    private Context mContext;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);

        mContext = this;

        // ViewModelProviders.of(this) scopes the model to this activity, and observing with this
        // as owner stops callbacks once the activity is destroyed.
        MyProtocolViewModel protocolViewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        protocolViewModel.getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel protocolModel) {
                // A null protocolModel throws here and is only printed, leaving Api's previous
                // URLs in place.
                try {
                    Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                    Api.privacy_policy = protocolModel.getPrivacy_policy();
                    Api.protocol = protocolModel.getProtocol();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // One Intent is built up front and only given a target class in the branches that
        // navigate.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_express:
                if (isPasswordShown) {
                    ivExpress.setSelected(false);
                    // Combining the text class with the password variation masks the input;
                    // switching to the visible-password variation shows it in plain characters.
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    isPasswordShown = false;
                } else {
                    ivExpress.setSelected(true);
                    isPasswordShown = true;
                    cetPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                break;
            case R.id.tv_forget_pwd:
                intent.setClass(NewLoginActivity.this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_enter:
                intent.setClass(NewLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Both values are trimmed, so "  138 " is sent as "138" and an all-space password
                // counts as empty.
                String phone = cetPhone.getText().toString().trim();
                String passwd = cetPasswd.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd)) {
                    ToastUtil.show(mContext, getResources().getString(R.string.账号和密码不能为空));
                    break;
                }
                // The agreement checkbox is tested only after the empty check, so with both fields
                // empty the empty-field message appears instead of the checkbox one.
                if (!cbCheck.isChecked()){
                    Toast.makeText(this, R.string.请勾选协议, Toast.LENGTH_SHORT).show();
                    break;
                }
                requestLogin(phone, passwd);
                break;
            case R.id.p_protocol:

                intent.setClass(this, WhatSpeechActivity.class);
                // Api.protocol holds whatever the observer last copied, or Api's own starting
                // value if no update has arrived yet.
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.p_yinsi:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);

                break;



        }
    }

    private void requestLogin(final String phone, String passwd) {
        // org.json removes a key whose value is null, so if Api.registrationID is null the body
        // carries only mobile and passwd.
        final JSONObject object = new JSONObject();
        try {
            object.put("mobile", phone);
            object.put("passwd", passwd);
            object.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();

        // The dialog is shown before enqueueing and is dismissed on both callback paths.
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        Call<StaffResponse> call = HttpUtils.requestData("staff/entry/login", json);

        // Retrofit on Android runs the call in the background and by default delivers these
        // callbacks on the main thread, where the UI updates below happen.
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body or null error field throws inside the try, so a malformed
                    // response ends in the generic error toast and a crash-file entry.
                    StaffResponse staffResponse = response.body();
                    // Only the string "0" counts as success; any other code shows the server's
                    // message in a snackbar anchored on the login button.
                    if (staffResponse.error.equals("0")) {
                        //登录成功,准备跳转
                        data = staffResponse.data;
                        //保存用户登录信息
                        Hawk.put("user", data);
                        // Token and origin are persisted with Hawk for later launches and also
                        // copied into Api's static fields for the current session.
                        Hawk.put("token", data.token);
                        Hawk.put("from", data.from);
                        Api.TOKEN = data.token;
                        Api.FROM = data.from;
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.登录成功));

                        // Push delivery is resumed only when it was stopped, so a running push
                        // service is left untouched.
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        // Finishing removes the login screen, so Back from MainActivity does not
                        // return here.
                        finish();
                    } else {
                        SnackUtils.show(btnLogin, staffResponse.message, null);
                    }

                } catch (Exception e) {
                    ToastUtil.show(mContext, getResources().getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    // The finally block dismisses the dialog on success, server error and
                    // exception alike.
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomeroadingIndicatorDialog.dismiss();
                SnackUtils.show(btnLogin, getString(R.string.网络出了点小问题), null);
            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * Views are bound again with ButterKnife after the base setup; initView also binds right after
     * setting the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
