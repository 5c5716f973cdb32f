/*
 * Settings screen for a staff member, with a working/resting switch, vibration and speech
 * switches, a media-volume slider, the app version, and links to help, protocol and privacy pages.
 * initView inflates and binds the views and observes a view model that copies page URLs into
 * static Api fields, which onClick later opens. initData fills the controls from Global, Hawk
 * storage and the device, then fetches the account state from the server. onClick handles every
 * bound clickable view: a status change is shown at once, sent to the server and rolled back on
 * network failure. Turning speech on starts a TextToSpeech engine whose init launches a data
 * check, and the answer arrives in onActivityResult.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.dorronor.shbstaff.widget.ExitTipDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能:设置activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    ImageView titleBack;
    TextView titleName;
    ToggleButton remind;
    ToggleButton vibrator;
    RelativeLayout warningLayout;
    RelativeLayout checkUpdate;
    TextView exitLogin;
    SeekBar settingSeekbar;
    TextView volumeNum;
    TextView version;
    /**
     * Request code for the speech-data check. onActivityResult also compares the result code with
     * it, and 1 is the value of TextToSpeech.Engine.CHECK_VOICE_DATA_PASS.
     */
    private static final int CHECK_CODE = 0x1;
    TextView workStatus;
    Data data;
    ToggleButton speech;
    TextView whatSpeech;
    /**
     * Created each time the speech switch is turned on and shut down in onDestroy.
     */
    TextToSpeech tts;
    /**
     * One LayoutParams object is shared by initData and the seek-bar listener. Only its leftMargin
     * changes, moving volumeNum along the slider.
     */
    RelativeLayout.LayoutParams paramsStrength;
    /**
     * Horizontal pixels per volume step, used to place the percentage label above the slider
     * thumb.
     */
    int pixelsPerStep;
    DisplayMetrics displayMetrics;
    ProgressDialog downloadDialog;
    private static final String TAG = "SettingActivity";
    RelativeLayout rProtocol;
    RelativeLayout rYinsi;
    int streamMaxVolume;
    int width;

    /**
     * Integer percent per volume step, so it is rounded down, for example 100 / 15 = 6.
     */
    int percentPerStep;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        MyProtocolViewModel myProtocolViewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // Each emission overwrites the static Api URLs. r_protocol and r_yinsi then open whatever
        // values arrived last, or the earlier Api values if nothing has arrived yet.
        myProtocolViewModel.getContent().observe(this, protocolModel -> {

            // A null model makes the log call throw. The exception is caught here, so the Api
            // fields keep their old values.
            try {
                Log.d(TAG, "initData: 数据发生变化了... "+protocolModel.getPrivacy_protocol());
                Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                Api.privacy_policy = protocolModel.getPrivacy_policy();
                Api.protocol = protocolModel.getProtocol();

            } catch (Exception e) {
                e.printStackTrace();
            }

        });


    }

    @Override
    public void initData() {
        super.initData();
        //设置标题
        titleName.setText(R.string.设置);
        // Runs asynchronously. remind, workStatus and the vibration rule are set only when the
        // reply arrives.
        requestAccount();

        //设置版本号
        version.setText("V" + Utils.getVersion());
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平
        downloadDialog.setCancelable(false);// 阻止点击对话框外部, 取消对话框显示
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //设置震动提醒按钮
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }

        //设置语音播报按钮
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }

        // WRAP_CONTENT params keep the label at its natural size, and only the left margin is set
        // from the slider progress.
        paramsStrength = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //获取手机屏幕的宽度
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;

        //获取音量管理器
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取音乐的最大音量
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Usable track width split into one slot per volume step. Example: a width of 1080 px,
        // dipToPx returning 153 and a maximum of 15 give (1080 - 153) / 15 = 61 px.
        pixelsPerStep = (width - Utils.dipToPx(this, 51)) / streamMaxVolume;
        settingSeekbar.setMax(streamMaxVolume);
        // The stored volume is restored, or half the maximum when none is stored (15 / 2 = 7). The
        // listener is attached later, so this setProgress does not write Hawk again.
        settingSeekbar.setProgress(Hawk.get("volume",streamMaxVolume / 2));
        // The same stored value is applied to the music stream. Flag 0 shows no system volume
        // panel.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume",streamMaxVolume / 2), 0);

        // With 61 px per step and progress 7, the label sits 427 px from the left.
        paramsStrength.leftMargin = pixelsPerStep * settingSeekbar.getProgress();
        volumeNum.setLayoutParams(paramsStrength);

        percentPerStep = (100 /streamMaxVolume);

        // The top step is shown as exactly 100% because rounding would understate it, for example
        // 15 * 6 = 90.
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            // Example: progress 7 with 6% per step shows "42%".
            volumeNum.setText(settingSeekbar.getProgress() * percentPerStep + "%");
        }
        volumeNum.setLayoutParams(paramsStrength);
        //SeekBar的进度变化事件
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, by drag or by code, is saved and applied to the music stream
                // immediately. onStart/StopTrackingTouch do nothing.
                Hawk.put("volume",progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                paramsStrength.leftMargin = pixelsPerStep * progress;

                percentPerStep = (100 /streamMaxVolume);
                volumeNum.setLayoutParams(paramsStrength);

                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(progress * percentPerStep + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 请求骑手自己的信息
     */
    private void requestAccount() {
        // The loading dialog is closed by the finally block on a reply or by onFailure on a
        // network error.
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        Call<StaffResponse> call = HttpUtils.requestData("staff/account/index", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // Only error "0" updates the switches; any other code leaves them as initData
                    // set them. A null body or a missing field throws and ends in the catch, which
                    // shows a toast and saves the exception.
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        //0是下线，1是上线
                        if (data.status.equals("1")) {
                            remind.setChecked(true);
                            workStatus.setText(R.string.工作);
                        } else {
                            remind.setChecked(false);
                            workStatus.setText(R.string.休息);
                        }
                        //如果没有提醒，那么震动也应该是关闭的
                        if (!remind.isChecked()) {
                            vibrator.setChecked(false);
                        }
                    }
                } catch (final Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    // 保存异常信息到本地
                    Utils.saveCrashInfo2File(e);
                } finally {
                    // finally closes the dialog even when parsing throws.
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a pass, such as missing or bad voice data, unchecks the switch and
        // opens the system installer for speech data.
        if (requestCode == CHECK_CODE) {
            if (resultCode == CHECK_CODE) {
                // setLanguage returns an availability code, and missing data or no support for
                // Chinese means the engine cannot speak.
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // If one of two known speech-engine packages is installed, the user is sent to
                    // accessibility settings with a hint toast. Otherwise a download dialog is
                    // shown.
                    if (isTTSApp()) {
                        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                        startActivity(intent);
                        Toast.makeText(SettingActivity.this, R.string.文字转语音, Toast.LENGTH_LONG).show();
                    } else {
                        DownloadTTSDialog dialog = new DownloadTTSDialog(this);
                        dialog.show();
                    }
                    speech.setChecked(false);
                    // Returning here leaves Global.speech and the stored "speech" value unchanged,
                    // so speech stays off.
                    return;
                } else {
                    // Only this path turns speech on, in the switch, in Global and in Hawk.
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech",true);
                }
            } else {
                speech.setChecked(false);
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the r_protocol and r_yinsi cases use this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back://返回
                finish();
                break;
            case R.id.exit_login://退出当前账号
                new ExitTipDialog(this, new ExitTipDialog.setTipDialogCilck() {
                    @Override
                    public void setPositiveListener() {
                        requestLoginOut();
                    }

                    @Override
                    public void setNegativeListener() {

                    }
                }).show();
                break;

            case R.id.check_update://检查更新
                // The update check is delegated to the static MainActivity.instance.
                MainActivity.instance.upData(this, true);
                break;

            case R.id.vibrator://震动提醒
                // Vibration may be on only while the work switch is on. Otherwise the switch is
                // forced back off with a snackbar and nothing is written to Hawk.
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }

                break;
            case R.id.remind://切换工作/休息状态
                // The screen is updated before the server answers. requestWorkStatus reverts the
                // switch, the label, Hawk and the event on a network failure.
                if (remind.isChecked()) {
                    Hawk.put("remind",true);
                    workStatus.setText(R.string.工作);
                    // Listeners on the "request_new_order" tag get true here and false when
                    // resting or logging out.
                    EventBus.getDefault().post(true, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind",false);
                    workStatus.setText(R.string.休息);
                    // Going to rest also switches vibration off and saves that, which keeps the
                    // rule that vibration needs the work switch.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.speech://语音播报
                if (speech.isChecked()) {
                    // Speech is enabled only after the engine initialises and the data check in
                    // onActivityResult passes. tts is replaced on every attempt, after the
                    // previous engine is shut down.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(SettingActivity.this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                checkTts();
                            }
                        }
                    });
                } else {
                    // Turning speech off needs no engine, so it only clears the flag and its
                    // stored value.
                    Global.speech = false;
                    Hawk.put("speech",false);
                }
                break;
            case R.id.what_speech:
                Intent helpIntent = new Intent(this, WhatSpeechActivity.class);
                // The help page is a fixed URL, unlike the protocol pages, which come from Api.
                helpIntent.putExtra("url", "http://help.example/wap/news/help-596.html");
                startActivity(helpIntent);
                break;
            case R.id.r_protocol:
                intent.setClass(this, WhatSpeechActivity.class);
                // Api.protocol is the value last copied from the view model in initView.
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            case R.id.r_yinsi:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
        }
    }

    /**
     * 骑手退出登录
     */
    private void requestLoginOut() {
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest("staff/entry/logout", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    // Any success callback logs out, whatever the response contains.
                    loginOut();
                } catch (final Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    // 保存异常信息到本地
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int responseCode, String message) {
                CustomeroadingIndicatorDialog.dismiss();
                // Network failure still logs out locally, so the user leaves the account even when
                // the server was not told.
                loginOut();
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * 清除登录信息并返回登录页
     */
    private void loginOut() {
        // The intent is built before finishAll, and startActivity comes last, after the session
        // keys are cleared.
        Intent intent = new Intent(this, NewLoginActivity.class);
        ActivityCollector.finishAll();
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token",null);
        Hawk.put("register_id",null);
        // Push notifications stop for the logged-out device.
        JPushInterface.stopPush(getApplicationContext());
        // Tells listeners to stop requesting new orders, as when the staff member goes to rest.
        EventBus.getDefault().post(false, "request_new_order");
        Api.TOKEN = "";
        startActivity(intent);
    }


    /**
     * 骑手切换工作状态
     */
    private void requestWorkStatus(String url, final int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For an int value under a fixed non-null key, JSONObject.put does not throw, so the
            // catch is never reached and the body is always {"status":1} or {"status":0}.
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(url, jsonObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // Success only shows a confirmation snackbar. A non-"0" error code shows
                    // nothing and keeps the switched state.
                    if (staffResponse.error.equals("0")) {
                        if (status == 1) {
                            SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    // 保存异常信息到本地
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // The server keeps the old status, so the switch goes back to it.
                remind.setChecked(status != 1);
                Hawk.put("remind", status != 1);
                // Example: a failed switch to work (status 1) unchecks remind, stores false, shows
                // the rest label and posts false.
                workStatus.setText(status != 1 ? R.string.工作 : R.string.休息);
                EventBus.getDefault().post(status != 1, "request_new_order");
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tts exists only if the speech switch was turned on during this activity's life.
        if (tts != null) {
            tts.shutdown();
        }
    }

    //判断用户设备是否安装有TTS引擎
    public void checkTts() {
        // The engine answers through onActivityResult under CHECK_CODE, and only then is speech
        // turned on or refused.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, CHECK_CODE);
    }

    //判断用户设备是否安装有TTS应用
    public boolean isTTSApp() {
        PackageManager pm = getPackageManager();
        // Scans every installed package and returns true at the first case-insensitive match of
        // either engine name. It returns false when none matches, including for an empty list.
        List<PackageInfo> pkgs = pm.getInstalledPackages(0);
        for (int i = 0; i < pkgs.size(); i++) {
            PackageInfo info = pkgs.get(i);
            if (info.packageName.equalsIgnoreCase("com.iflytek.speechcloud")
                    || info.packageName.equalsIgnoreCase("com.google.android.tts")) {
                return true;
            }
        }
        return false;
    }
}
