/*
 * Lets staff edit their personal introduction. The editor is prefilled from Global.intro, and
 * confirm sends the trimmed text as JSON to staff/account/update_intro. A reply with error "0"
 * returns RESULT_OK to the caller and closes the screen, while any other reply shows the server
 * message. Global.intro itself is not written here.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;
    TextView titleName;
    EditText intro;
    TextView confirmUpdate;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_intro);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.个人简介);
        if (!TextUtils.isEmpty(Global.intro)) {
            intro.setText(Global.intro);
            // Puts the cursor after the prefilled text so typing continues at the end.
            intro.setSelection(Global.intro.length());
        }
    }

    @Override
    public void onClick(View v) {


        int id = v.getId();
        if (id == com.yttongcheng.waimaistaff.R.id.title_back) {
            finish();
        } else if (id == R.id.confirm_update) {
            // Trimming means input of only spaces counts as empty. For example, "  hi " is sent as
            // {"intro":"hi"}, while "   " shows the empty-intro snack and sends nothing.
            final String text = intro.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                SnackUtils.show(confirmUpdate, getString(R.string.个人简介不能为空), intro);
                return;
            }

            JsonObject object = new JsonObject();
            object.addProperty("intro", text);
            String url = "staff/account/update_intro";
            HttpUtils.requestData(url, object.toString()).enqueue(new Callback<StaffResponse>() {
                @Override
                public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                    // A null body or a null error field throws here and is caught below, which
                    // shows a generic toast and saves the crash info instead of crashing.
                    try {
                        StaffResponse res = response.body();
                        if (res.error.equals("0")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            SnackUtils.show(confirmUpdate, res.message, intro);
                        }
                    } catch (Exception e) {
                        ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                        Utils.saveCrashInfo2File(e);
                    }
                }

                @Override
                public void onFailure(Call<StaffResponse> call, Throwable t) {
                    // Transport failures only show a network snack; the screen stays open so the
                    // user can retry.
                    SnackUtils.show(confirmUpdate, getString(R.string.网络出了点小问题), null);
                }
            });

        }
    }
}
