/*
 * Shows the staff identity verification page and uploads a real name, ID number and ID photo for
 * review. The Verify object passed in the intent sets the starting state: pending and rejected
 * show a tip, while approved fills the fields with the stored data and locks them. Tapping the
 * photo opens a bottom chooser that starts the camera or the gallery, and onActivityResult stores
 * the returned paths and previews the first one. Submitting checks the inputs, picks the photo
 * file and posts everything to the verify endpoint; on success it returns RESULT_OK and closes.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Verify;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.PhotoUtilsKt;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class SetIdentityActivity extends BaseActivity implements View.OnClickListener {

    ImageView titleBack;
    TextView titleName;
    EditText trueName;
    EditText userCard;
    ImageView addCard;
    Button okBtn;
    TextView tip;

    PopupWindow chooseHeadPop;
    /**
     * The two request codes differ, which lets onActivityResult tell camera results apart from
     * gallery results.
     */
    final int REQUEST_IMAGE = 0x111;
    final int CAPTURE_IMAGE = 0x123;
    /**
     * Paths returned by the last camera or gallery pick; only the first entry is previewed and
     * uploaded.
     */
    List<String> path = new ArrayList<>();
    Verify verify;
    String fileName;

    int verifyStatus;//认证状态：0-审核中，1-认证成功，2-需重新申请


    public SetIdentityActivity() {
        // -1 marks that no status has been read yet; initData replaces it.
        verifyStatus = -1;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves verify null and the next line throws; a non-numeric verify string
        // makes parseInt throw NumberFormatException.
        verify = (Verify) getIntent().getSerializableExtra("verify");
        verifyStatus = Integer.parseInt(verify.verify);
        titleName.setText(R.string.身份认证);
        if (verifyStatus == 0) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.请耐心等待哦);
        } else if (verifyStatus == 1) {
            trueName.setText(verify.id_name);
            userCard.setText(verify.id_number);
            Glide.with(this).load("" + verify.id_photo).into(addCard);
            trueName.setEnabled(false);
            userCard.setEnabled(false);
            addCard.setEnabled(false);
            okBtn.setEnabled(false);
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.认证成功);
        } else if (verifyStatus == 2) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(R.string.请重新申请哦);
        }


    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_identity);
        ButterKnife.bind(this);
    }

    /**
     * 上传一个身份认证出来
     */
    private void requestSetIdentity(String url, String name, String id, File file) {
        // Only the name and ID number go into the JSON, and the photo travels as the separate file
        // part. A JSONException is only printed, and whatever was already put is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id_name", name);
            jsonObject.put("id_number", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestFileData(url, jsonObject.toString(), file, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse staffResponse) {
                super.onSuccess(headers, staffResponse);
                try {
                    // An error value of "0" means the request was accepted; otherwise the server
                    // message is shown. A null response or a null error field throws into the
                    // catch, which shows the generic error toast and writes the crash to file.
                    if (staffResponse.error.equals("0")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SnackUtils.show(addCard, staffResponse.message, trueName);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorNum, String msg) {
                super.onFailure(errorNum, msg);
                SnackUtils.show(addCard, getString(R.string.网络出了点小问题), trueName);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.add_card:
                showChooseHead();
                break;
            case R.id.ok_btn:
                String userName = trueName.getText().toString().trim();
                String userId = userCard.getText().toString().trim();
                // Both values are trimmed first, so input made only of whitespace counts as empty.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId)) {
                    SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                    break;
                }
                File file = null;
                // With no picked photo the code falls back to fileName; with a picked photo it
                // uses the first path. An empty candidate in either case stops the submit with the
                // same message.
                if (path.size() == 0) {
                    if (TextUtils.isEmpty(fileName)) {
                        SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                        return;
                    }
                    file = new File(fileName);
                } else {
                    if (TextUtils.isEmpty(path.get(0))) {
                        SnackUtils.show(addCard, getString(R.string.请填写正确的信息), trueName);
                        return;
                    }
                    file = new File(path.get(0));
                }
                requestSetIdentity("staff/account/verify", userName, userId, file);
                break;
        }
    }

    private void showChooseHead() {

        // Hides the keyboard from the name field so it does not cover the chooser.
        InputMethodManager im = (InputMethodManager) BaseApplication.context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(trueName.getWindowToken(), 0);
        View cusView = LayoutInflater.from(SetIdentityActivity.this).inflate(R.layout.user_manager_pop, null);
        // A full-screen, focusable popup with a transparent background. A new one is built on each
        // tap and replaces the stored reference.
        chooseHeadPop = new PopupWindow(cusView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(cusView, Gravity.BOTTOM, 0, 20);
        // Touches on the popup's background close it; returning false leaves the event free for
        // further handling.
        cusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return false;
            }
        });
        // The chooser layout's two options are reused and relabelled as camera and gallery.
        TextView camera = cusView.findViewById(R.id.man);
        TextView gallery = cusView.findViewById(R.id.woman);
        camera.setText(R.string.拍照);
        gallery.setText(R.string.从相册选择);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the capture with CAPTURE_IMAGE so its result is routed to the first
                // branch of onActivityResult.
                PhotoUtilsKt.openCamera(SetIdentityActivity.this, CAPTURE_IMAGE, 60);
                dismiss();
            }
        });
        gallery.setOnClickListener(view -> {
            // Asks for a single photo under REQUEST_IMAGE.
            PhotoUtilsKt.selectPhoto(SetIdentityActivity.this, REQUEST_IMAGE, 1, 60);
            dismiss();
        });

    }

    private void dismiss() {
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch passes resultCode to parseResult instead of checking it; a null or
        // empty list keeps the earlier path and preview.
        if (requestCode == CAPTURE_IMAGE) {
            List<String> list = PhotoUtilsKt.parseResult(data, resultCode);
            if (list == null || list.isEmpty()) {
                return;
            }
            path = list;
            Glide.with(this).load(list.get(0)).into(addCard);
        }

        // The gallery branch requires RESULT_OK; the picked list replaces path, and its first
        // entry is previewed.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            List<String> list = PhotoUtilsKt.parseResult(data, resultCode);
            if (list == null || list.isEmpty()) {
                return;
            }
            path = list;
            Glide.with(this).load(path.get(0)).into(addCard);
        }
    }
}
