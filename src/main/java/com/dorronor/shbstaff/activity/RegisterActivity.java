/*
 * Collects a staff sign-up form (name, phone, SMS code, password twice and a city) and submits it
 * to the server. initView binds the layout's views and initData wires the listeners, so initData
 * depends on initView having run first. The city picker is filled by a request on the first city
 * tap, and choosing a city sets city_id. The SMS button sends a code request. The reply either
 * starts a 60-second countdown or, when the server asks for it, goes through mHandel to an
 * image-code popup that resends the request with that code. Submission runs isOk, which copies the
 * form into fields that requestRegister then sends.
 */
package com.dorronor.shbstaff.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.SkillItemAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCityCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.CityResponse;
import com.dorronor.shbstaff.model.DataCity;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ImageCodeUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so one onClick handles back, city, SMS and submit taps
 * by view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.yttongcheng.waimaistaff.R.id.title_back)
    ImageView titleBack;
    @BindView(com.yttongcheng.waimaistaff.R.id.title_name)
    TextView titleName;
    @BindView(R.id.register_user_name)
    EditText userNameEt;
    @BindView(R.id.register_user_phone)
    EditText userPhoneEt;
    @BindView(R.id.verification)
    TextView verificationTv;
    @BindView(R.id.login_user_code)
    EditText userCodeEt;
    @BindView(R.id.login_user_pwd)
    EditText userPwdEt;
    @BindView(R.id.login_user_again_pwd)
    EditText userAgainPwdEt;
    @BindView(R.id.choose_skill)
    TextView chooseSkill;
    @BindView(R.id.skill_grid)
    GridViewForScrollView skillGv;
    @BindView(R.id.skill)
    LinearLayout skill;
    @BindView(R.id.check)
    CheckBox checkCb;
    @BindView(R.id.agreement)
    TextView agreementTv;
    @BindView(R.id.register_btn)
    TextView registerBtn;

    List<Items> skillData = new ArrayList<>();
    SkillItemAdapter skillAdapter;
    /**
     * selectedSkill holds cate_id values and selectedSkillTitle holds the matching titles. The
     * grid listener always adds and removes them together.
     */
    List<String> selectedSkill = new ArrayList<>();

    /**
     * isOk fills these from the trimmed inputs, and the submit path reads them right after.
     */
    String userName;
    String code;
    String userPwd;
    String userPhone;

    List<String> selectedSkillTitle = new ArrayList<>();
    @BindView(R.id.tv_chooseCity)
    TextView tvChooseCity;

    /**
     * Only the city picker's selection listener sets this, and isOk refuses to submit while it is
     * empty.
     */
    private String city_id;

    int type;
    /**
     * Seconds left on the SMS countdown. The value 60 means idle, and the phone watcher enables
     * the button only at that value.
     */
    int time = 60;

    /**
     * Sent as the from field of the registration body.
     */
    String from = "";

    /**
     * options1Items holds province names and options2Items holds a matching list of city-name
     * lists. Both are rebuilt on each successful city request, and data keeps the raw response so
     * a picker choice can map back to a city_id.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    List<DataCity> data;

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Defaults to -1 when the intent carries no type extra.
        type = getIntent().getIntExtra("type", -1);

        titleName.setText(R.string.申请入驻);
        titleBack.setOnClickListener(this);

        skillAdapter = new SkillItemAdapter(this);

        // Created empty here. Its options and select listener are set only once the city list
        // arrives.
        pvOptions = new OptionsPickerView(this);
        pvOptions.setCancelable(true);

        agreementTv.setText(R.string.江湖维修师傅入驻协议);

        from = "paotui";
        skillGv.setAdapter(skillAdapter);
        skillGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes skillData directly, so skillData must list items in the
                // same order the adapter shows them.
                String cate_id = skillData.get(position).cate_id;
                String title = skillData.get(position).title;

                // Toggle: an item that is already chosen is removed from both lists, otherwise it
                // is added to both.
                if (selectedSkill.contains(cate_id)) {
                    selectedSkill.remove(cate_id);
                    selectedSkillTitle.remove(title);
                } else {
                    // Example: with eight skills chosen, tapping a ninth shows the limit message
                    // and returns before setPosition, so nothing changes.
                    if (selectedSkill.size() == 8) {
                        SnackUtils.show(registerBtn, getString(R.string.最多只能选择八个技能), null);
                        return;
                    }
                    selectedSkill.add(cate_id);
                    selectedSkillTitle.add(title);
                }

                skillAdapter.setPosition(position);
            }
        });
        userPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when the text is exactly 11 characters and no
                // countdown is running. So 10 or 12 characters disable it, and so does any edit
                // while time is below 60.
                if (s.toString().length() == 11 && time == 60) {
                    verificationTv.setEnabled(true);
                    verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg)
                    );
                } else {
                    verificationTv.setEnabled(false);
                    verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg)
                    );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verificationTv.setOnClickListener(this);
        tvChooseCity.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;

            // The first tap, or any tap while no cities are loaded, fetches the list, and the
            // request then shows the picker itself. Later taps reuse the filled picker.
            case R.id.tv_chooseCity:
                if (data == null || data.size() <= 0) {
                    requestCity();
                } else {
                    pvOptions.show();
                }
                break;

            case R.id.verification:
                SnackUtils.show(verificationTv, getString(R.string.正在获取验证码), verificationTv);
                // Sends the trimmed phone with no image code, so the body carries only mobile.
                requestSendSms(userPhoneEt.getText().toString().trim(), null);
                break;

            case R.id.register_btn:
                if (isOk()) {
                    // isOk must run first because it fills the fields passed here. The options
                    // argument is null, and JSONObject.put with a null value removes the key, so
                    // the body has no options entry.
                    requestRegister(userName, userPhone, code, userPwd, null);
                }

                break;
        }
    }

    /**
     * 获取省市列表
     */
    private void requestCity() {
        // The body is an empty JSON object, so signBody is "{}".
        JSONObject object = new JSONObject();


        String signBody = object.toString();

        // The progress dialog is dismissed on every outcome below: success, server error and
        // network failure.
        CustomeroadingIndicatorDialog.showProgressDialog(this);

        HttpUtils.httpCityRequest("staff/data/city", signBody, new HttpRequestCityCallback() {
            @Override
            public void onSuccess(CityResponse response) {
                // An error of "0" means success. Any other code shows the server message instead
                // of the picker.
                if (response.error.equals("0")) {

                    options1Items = new ArrayList<>();
                    options2Items = new ArrayList<>();

                    data = response.data;

                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {

                            options1Items.add(data.get(i).province_name);

                            ArrayList<String> arrayList = new ArrayList<>();

                            List<DataCity.ChildrenEntity> children = data.get(i).children;
                            if (children != null && children.size() > 0) {
                                for (int j = 0; j < children.size(); j++) {
                                    arrayList.add(children.get(j).city_name);
                                }
                            } else {
                                // A province with no cities still gets a one-item list holding an
                                // empty string. This keeps one options2Items entry per province,
                                // so picker indexes stay aligned with data.
                                arrayList.add("");
                            }

                            options2Items.add(arrayList);
                        }
                    }
                    // When there are no provinces the picker gets no options, yet it is still
                    // shown further down.
                    if (data != null && data.size() > 0) {
                        pvOptions.setPicker(options1Items, options2Items, true);
                        pvOptions.setCyclic(false);
                    }

                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            if (data == null || data.size() <= 0) {
                                return;
                            }
                            // Choosing the empty placeholder of a city-less province changes
                            // nothing. Otherwise the city's id goes into city_id and the shared
                            // Api.CITY_ID, and the label reads province-city, e.g. province A with
                            // city B shows "A-B".
                            if (data.get(options1).children != null && data.get(options1).children.size() > 0) {
                                city_id = data.get(options1).children.get(option2).city_id;
                                Api.CITY_ID = city_id;
                                tvChooseCity.setText(data.get(options1).province_name + "-" + data.get(options1).children.get(option2).city_name);
                            }
                        }
                    });

                    pvOptions.show();
                    CustomeroadingIndicatorDialog.dismiss();
                } else {
                    CustomeroadingIndicatorDialog.dismiss();
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Disables the SMS button, then a Timer ticking once a second, starting now, drives the
     * countdown label until time runs out.
     */
    private void startTimerTask() {

        verificationTv.setEnabled(false);
        verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg)
        );

        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so every view change is posted to the
                // UI thread. The decrement happens inside the posted runnable, so the label shows
                // the value before it drops, starting at "60s".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verificationTv.setText(time-- + "s");
                    }
                });
                //倒计时结束后恢复按钮
                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verificationTv.setText(R.string.再次获取);
                            time = 60;
                            verificationTv.setEnabled(true);
                            verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg)
                            );
                        }
                    });
                    this.cancel();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Builds the sign-up body from the arguments plus the from and city_id fields, posts it to
     * staff/entry/combine and handles the reply in a Retrofit callback.
     */
    private void requestRegister(String uname, String mobile, String sms_code, String passwd, JSONArray options) {
        JSONObject object = new JSONObject();
        try {
            object.put("uname", uname);
            object.put("mobile", mobile);
            object.put("sms_code", sms_code);
            object.put("passwd", passwd);
            object.put("from", from);
            object.put("city_id", city_id);
            object.put("options", options);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String signBody = object.toString();

        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.requestData("staff/entry/combine", signBody).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // On success (error "0") it posts true under the tag register_status on
                    // EventBus for any subscriber, shows a toast and closes the screen. Other
                    // codes keep the screen open and show the server message.
                    if (response.body().error.equals("0")) {
                        EventBus.getDefault().post(true, "register_status");
                        Toast.makeText(RegisterActivity.this, getString(R.string.注册成功), Toast.LENGTH_SHORT).show();
                        finish();
                        CustomeroadingIndicatorDialog.dismiss();
                    } else {
                        CustomeroadingIndicatorDialog.dismiss();
                        Snackbar.make(verificationTv, response.body().message, Snackbar.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply lands here, such as the null body
                    // Retrofit gives for a non-2xx response. The dialog is closed, a toast is
                    // shown and the exception is written out through Utils.saveCrashInfo2File.
                    CustomeroadingIndicatorDialog.dismiss();
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A network-level failure closes the dialog, shows a snack and logs the throwable.
                CustomeroadingIndicatorDialog.dismiss();
                SnackUtils.show(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
                Log.d("112233",t.toString());
            }
        });
    }

    /**
     * Requests an SMS code for mobile. img_code is added only when non-empty, so the first request
     * from the button omits it and the resend from the image popup includes it. No progress dialog
     * is shown for this request.
     */
    private void requestSendSms(String mobile, String img_code) {
        JSONObject object = new JSONObject();

        try {
            object.put("mobile", mobile);
            if (!TextUtils.isEmpty(img_code)) {
                object.put("img_code", img_code);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String signBody = object.toString();
        HttpUtils.requestData("magic/sendsms", signBody).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        // An sms_code of "1" means the server wants an image code first, so the
                        // handler opens the popup. The countdown starts only after a later reply
                        // without that flag.
                        if (response.body().data.sms_code.equals("1")) {

                            Message msg = Message.obtain();
                            msg.what = 1;
                            mHandel.sendMessage(msg);
                        } else {
                            startTimerTask();
                            Snackbar.make(verificationTv, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(verificationTv, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
            }
        });
    }


    /**
     * Copies the trimmed inputs into the fields and checks them in order, stopping at the first
     * failure with its message. Passwords are trimmed before the checks, so "12345" fails the
     * length rule while " 123456 " passes as 123456 if the confirmation trims the same. The city
     * check looks only at city_id, which comes from the picker.
     */
    public boolean isOk() {
        userName = userNameEt.getText().toString().trim();
        code = userCodeEt.getText().toString().trim();
        userPwd = userPwdEt.getText().toString().trim();
        String againPwd = userAgainPwdEt.getText().toString().trim();
        userPhone = userPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            SnackUtils.show(verificationTv, getString(R.string.用户名不能为空哦), verificationTv);
            return false;

        } else if (TextUtils.isEmpty(userPhone)) {
            SnackUtils.show(verificationTv, getString(R.string.手机号不能为空哦), verificationTv);
            return false;

        } else if (TextUtils.isEmpty(code)) {
            SnackUtils.show(verificationTv, getString(R.string.验证码不能为空哦), verificationTv);
            return false;

        } else if (TextUtils.isEmpty(userPwd)) {
            SnackUtils.show(verificationTv, getString(R.string.密码不能为空哦), verificationTv);
            return false;

        } else if (userPwd.length() < 6) {
            SnackUtils.show(verificationTv, getString(R.string.密码不能小于6位哦), verificationTv);
            return false;

        } else if (!userPwd.equals(againPwd)) {
            SnackUtils.show(verificationTv, getString(R.string.两次密码输入不一致), verificationTv);
            return false;

        } else if (TextUtils.isEmpty(city_id)) {
            SnackUtils.show(verificationTv, getString(R.string.请选择城市), verificationTv);
            return false;

        }
        return true;
    }


    /**
     * Opens the image-code popup anchored to the view with id layout. Entering a code calls
     * requestSendSms again with that code and the current phone text.
     */
    private void showImagePupwindows() {
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String img_code) {
                requestSendSms(userPhoneEt.getText().toString(), img_code);
            }
        });
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

    /**
     * As a field initializer it is built while the activity is constructed, so it binds to the
     * main thread's looper. Only messages with what 1 are acted on, and all others are ignored.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }
    };
}
