/*
 * Lets a staff user rename the account. initView inflates and binds the views. initData turns the
 * right title button into a done button, and onClick either closes the screen or sends the trimmed
 * name. A successful reply posts a "user_changed" event, returns the name to the caller and
 * finishes; failures and server errors are shown as snackbars.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {

    ImageView titleBack;
    TextView titleName;
    TextView titleRight;
    EditText setNameEt;


    @Override
    public void initView() {
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The right title button is made visible and labelled so it serves as the submit action.
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.姓名);
        titleRight.setText(R.string.完成);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // The progress snackbar appears before the empty check, so a blank or all-space
                // entry shows it without sending anything.
                SnackUtils.show(setNameEt, getString(R.string.正在更改), setNameEt);
                String newName = setNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(newName)) {
                    requestUpdateName("staff/account/update_name", newName);
                }
                break;
        }
    }


    private void requestUpdateName(String url, final String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(url, jsonObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A missing body makes the error check throw, which the catch reports as a
                    // toast and logs to the crash file.
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "name");
                        intent.putExtra("value", name);
                        // Posts true under the tag "user_changed" before finishing, so subscribers
                        // for that tag can refresh the user data.
                        EventBus.getDefault().post(true,"user_changed");
                        // The caller receives type "name" and the new name as value, with
                        // RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {

                        SnackUtils.show(setNameEt, staffResponse.message, setNameEt);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setNameEt, getString(R.string.网络出了点小问题), setNameEt);
                // The failure is also written to the debug log with the throwable's text.
                Log.d("112233", t.toString());
            }
        });
    }


}
