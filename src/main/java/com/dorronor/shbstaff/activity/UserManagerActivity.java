/*
 * Shows a staff member's profile: avatar, name, phone, sex, identity verification state, bank
 * account state, delivery station and level. It lets the user change sex in place or open other
 * screens for the remaining items. initView sets the layout, binds the views and registers for
 * EventBus. initData starts the profile request and fills the station line from the Data cached in
 * Hawk under "user". requestUserData is the loader: on success it keeps the result in data, writes
 * it back to Hawk, sets Global fields and calls initAccount to fill the views. It runs again when
 * a child screen returns RESULT_OK for request code 1, or when a "user_changed" event carries
 * true.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.dorronor.shbstaff.widget.StaffDeliverInfoDialog;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 资料管理
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;
    TextView titleName;
    ImageView head;
    TextView userName;
    TextView userPhone;
    RelativeLayout userTitleLayout;
    TextView sex;
    LinearLayout setSex;
    TextView identityStatus;
    LinearLayout setIdentity;
    TextView bankStatus;
    LinearLayout setBank;
    LinearLayout updatePwd;
    LinearLayout progress;

    TextView tvGroupInfo;

    TextView tvLevel;

    /**
     * Holds the most recent sex popup so dismiss() can close it. Each showChooseSex call replaces
     * it.
     */
    PopupWindow chooseSexPop;
    /**
     * Read once from Hawk in initData and used only for the station line.
     */
    Data userData;
    /**
     * Replaced by each successful requestUserData. onClick and initAccount read it, and it stays
     * null until the first success.
     */
    Data data;

    @Override
    public void initData() {
        super.initData();
        // The request is asynchronous, so the next line reads the Data already cached under
        // "user", not the one this request will store.
        requestUserData();
        userData = Hawk.get("user");

        String groupName = userData.group.group_name;
        // TextUtils.isEmpty covers both null and "". For example, group_name "" shows the station
        // prefix followed by the no-station text.
        tvGroupInfo.setText(getString(R.string.所属配送站m)  + (!TextUtils.isEmpty(groupName) ? groupName : getString(R.string.暂无所属配送站)));

        titleName.setText(R.string.资料管理);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_manager);
        ButterKnife.bind(this);
        // Needed for changed to receive "user_changed" posts. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "user_changed")
    private void changed(boolean isChanged) {
        // A false payload is ignored, and only true triggers a reload.
        if (isChanged) {
            requestUserData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built up by whichever branch matches.
        Intent intent = new Intent();
        switch (view.getId()) {
            // This id comes from the same R class the view binder used to find title_back, so the
            // case matches the bound view.
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            // These branches read fields of data, which is null until the first successful
            // requestUserData, so until then they do nothing.
            case R.id.user_title_layout:
                if (data == null) {
                    break;
                }
                intent.setClass(UserManagerActivity.this, BaseDataActivity.class);
                intent.putExtra("face", data.face);
                intent.putExtra("name", data.name);
                intent.putExtra("mobile", data.mobile);
                intent.putExtra("verify", data.verify);
                // Every child screen is started with request code 1, so onActivityResult handles
                // them all alike.
                startActivityForResult(intent, 1);
                break;
            case R.id.set_sex:
                showChooseSex();
                break;
            case R.id.set_identity:
                if (data == null) {
                    break;
                }
                intent.setClass(UserManagerActivity.this, SetIdentityActivity.class);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_bank:
                intent.setClass(UserManagerActivity.this, SetBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_pwd:
                if (data == null) {
                    break;
                }
                intent.setClass(UserManagerActivity.this, UpdatePasswordActivity.class);
                intent.putExtra("phone", data.mobile);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_intro:
                intent.setClass(UserManagerActivity.this, UpdateIntroActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves this screen unchanged and triggers no reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // SnackUtils messages on this screen are all anchored on setSex.
            SnackUtils.show(setSex, getString(R.string.修改成功), null);
            requestUserData();
        }
    }

    /**
     * 显示选择性别的pop窗口
     */
    private void showChooseSex() {
        View popView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // MATCH_PARENT in both directions makes the popup cover the whole screen, and true makes
        // it focusable.
        chooseSexPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));

        // The popup is anchored at the bottom, offset 20 pixels upward.
        chooseSexPop.showAtLocation(popView, Gravity.BOTTOM, 0, 20);
        // Touches on the popup's own area that no option takes, such as the space around the two
        // options, close it. Returning false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        TextView man = popView.findViewById(R.id.man);
        TextView woman = popView.findViewById(R.id.woman);

        man.setText(R.string.男);
        woman.setText(R.string.女);

        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 means man and 2 means woman, the same codes initAccount reads from data.sex.
                requestUpdateSex(1);
                // The popup closes at once and does not wait for the server's answer.
                dismiss();
            }
        });

        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    /**
     * 修改性别
     */
    private void requestUpdateSex(final int sex) {
        JSONObject json = new JSONObject();
        try {
            json.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is the JSON text, for example {"sex":2}. The sex label changes only
        // after the server answers.
        HttpUtils.requestData("staff/account/sex", json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse body = response.body();
                    // An error of "0" means success. Any other code shows the server's message. A
                    // null body throws inside the try and ends in the toast and the crash-log
                    // call.
                    if (body.error.equals("0")) {
                        if (sex == 1) {
                            // Only the label is updated. data.sex keeps the old value until the
                            // next requestUserData.
                            UserManagerActivity.this.sex.setText(R.string.男);
                        } else {
                            UserManagerActivity.this.sex.setText(R.string.女);
                        }
                        SnackUtils.show(setSex, getString(R.string.修改成功), null);
                    } else {
                        SnackUtils.show(setSex, body.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
            }
        });
    }


    /**
     * 获取用户信息和绑定
     */
    private void requestUserData() {
        // The profile endpoint is called with an empty body.
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse body = response.body();
                    if (body.error.equals("0")) {

                        data = body.data;
                        // Writing back to Hawk means the next initData reads this newer profile.
                        Hawk.put("user", data);
                        //保存简介
                        Global.intro = data.intro;

                        // The loading view is hidden on success, on an error code and on network
                        // failure.
                        progress.setVisibility(View.GONE);
                        //是否认证
                        if (data.verify.verify.equals("3") || data.verify.verify.equals("2")) {
                            identityStatus.setText(R.string.未认证);
                        } else if (data.verify.verify.equals("1")) {
                            identityStatus.setText(R.string.已认证);
                        } else if (data.verify.verify.equals("0")) {
                            identityStatus.setText(R.string.待审核);
                        }
                        //是否设置银行账号
                        if (TextUtils.isEmpty(data.account_info.account_name)) {
                            bankStatus.setText(R.string.未认证);
                        } else {
                            bankStatus.setText(R.string.已认证);
                        }
                        // Runs after data is assigned, since initAccount reads this.data.
                        initAccount();
                    } else {
                        progress.setVisibility(View.GONE);
                        SnackUtils.show(setSex, body.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                Log.d("112233", t.toString());
            }
        });
    }

    /**
     * 绑定用户信息
     */
    private void initAccount() {
        // This guard lets initAccount do nothing when no profile has been loaded.
        if (data != null) {
            // A null, empty or single-space face gets the bundled default image rounded locally.
            // Anything else is loaded by Glide and cropped to a circle.
            if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            } else {
                Glide.with(this)
                        .load(data.face + "")
                        .transform(new GlideCircleTransform(UserManagerActivity.this))
                        .into(head);
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            Global.from = data.from;
            // Sex codes "1" and "2" map to man and woman. Anything else, including "0", shows not
            // set.
            if (this.data.sex.equals("1")) {
                sex.setText(R.string.男);
            } else if (this.data.sex.equals("2")) {
                sex.setText(R.string.女);
            } else {
                sex.setText(R.string.未设置);
            }

            // The level title is wrapped in parentheses, so a title of "A" displays as "(A)".
            tvLevel.setText("(" + this.data.staff_level.title + ")");
            // The listener is replaced on every load. The dialog is given data.staff_level as it
            // is at click time.
            tvLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaffDeliverInfoDialog staffDeliverInfoDialog = new StaffDeliverInfoDialog(UserManagerActivity.this, data.staff_level);
                    staffDeliverInfoDialog.show();
                }
            });
        }
    }

    /**
     * Does nothing when no popup has been shown or it is already closed. The outside touch and
     * both option clicks go through here.
     */
    private void dismiss() {
        if (chooseSexPop != null && chooseSexPop.isShowing()) {
            chooseSexPop.dismiss();
        }
    }
}
