/*
 * Shows and edits the staff member's basic profile: avatar, name and phone. initView inflates the
 * layout and binds the fields through the generated binder. initData then fills them from the
 * launching intent's face, name, mobile and verify extras and locks the name row when the verify
 * status is 1. onClick either opens the update screens for name and phone or shows a popup to take
 * or pick a photo. onActivityResult then updates the displayed text, or passes the chosen image to
 * uploadHead, which sends it to the server and, on success, redraws the avatar and posts an
 * account_changed event.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.model.Verify;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.PhotoUtilsKt;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;

import java.io.File;
import java.util.List;

import okhttp3.Headers;

import org.simple.eventbus.EventBus;

public class BaseDataActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;
    TextView titleName;
    ImageView head;
    LinearLayout setHead;
    TextView name;
    LinearLayout setName;
    TextView phone;
    LinearLayout setPhone;
    ImageView ivNameArrow;

    /**
     * These are the request codes for the gallery picker and the camera. Both differ from 1, which
     * the name and phone edits share.
     */
    final int REQUEST_IMAGE = 0x111;
    final int CAPTURE_IMAGE = 0x123;
    String face = "";
    Verify verify;
    /**
     * The value stays -1 until initData parses verify.verify, and only the value 1 disables name
     * editing.
     */
    int verifyStatus = -1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_base_data);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        face = intent.getStringExtra("face");
        verify = (Verify) this.getIntent().getSerializableExtra("verify");
        // parseInt throws NumberFormatException if verify.verify is not a number.
        verifyStatus = Integer.parseInt(verify.verify);
        titleName.setText(R.string.基本资料);
        if (intent != null) {
            // If the face extra is null, empty or a single space, the round default picture is
            // shown. Otherwise the string is loaded as a URL through Glide with a circular
            // transform.
            if (TextUtils.isEmpty(face) || TextUtils.equals(face," ")) {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            } else {
                Glide.with(this).load("" + face).transform(new GlideCircleTransform(this)).into(head);
            }
            name.setText(intent.getStringExtra("name"));
            phone.setText(intent.getStringExtra("mobile"));
        }
         // For example, verify "1" disables the name row and hides its arrow, while "0" or "2"
         // leaves it editable.
         if(verifyStatus == 1){
             setName.setEnabled(false);
             ivNameArrow.setVisibility(View.GONE);
         }else{
             setName.setEnabled(true);
             ivNameArrow.setVisibility(View.VISIBLE);
         }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.set_head:
                showChooseHead();
                break;
            case R.id.set_name:
                // Both edit screens use request code 1, and the result's "type" extra tells
                // onActivityResult which field changed.
                startActivityForResult(new Intent(this, UpdateNameActivity.class), 1);

                break;
            case R.id.set_phone:
                Intent mobileIntent = new Intent(this, UpdateMobileActivity.class);
                mobileIntent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                startActivityForResult(mobileIntent, 1);
                break;
        }
    }

    PopupWindow chooseHeadPop;


    private void showChooseHead() {
        View popContentView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // The popup fills the window and is focusable because of the last argument.
        chooseHeadPop = new PopupWindow(popContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(popContentView, Gravity.BOTTOM, 0, 20);
        // A touch on the popup's content view closes the popup, and returning false leaves the
        // event unconsumed.
        popContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // The popup layout's ids man and woman are reused here, and their texts are replaced with
        // the camera and gallery labels.
        TextView camera = popContentView.findViewById(R.id.man);
        TextView gallery = popContentView.findViewById(R.id.woman);
        camera.setText(R.string.拍照);
        gallery.setText(R.string.从相册选择);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtilsKt.openCamera(BaseDataActivity.this, CAPTURE_IMAGE, 60);
                dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtilsKt.selectPhoto(BaseDataActivity.this, REQUEST_IMAGE, 1, 60);
                dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If type is "name", the name text is updated, and any other non-empty type is treated as
        // the phone. An empty type updates nothing and posts no event.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("112233", "111");
            String type = data.getStringExtra("type");
            String result;
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("name")) {
                    result = data.getStringExtra("value");
                    name.setText(result);
                } else {
                    result = data.getStringExtra("value");
                    phone.setText(result);
                }
                EventBus.getDefault().post(true, "account_changed");
                Snackbar.make(name, getString(R.string.修改成功), Snackbar.LENGTH_SHORT).show();
            }
        }
        // The camera branch does not check resultCode itself. It passes resultCode to parseResult,
        // stops on a null or empty path list, and uploads only the first path.
        if (requestCode == CAPTURE_IMAGE) {
            List<String> pathList = PhotoUtilsKt.parseResult(data, resultCode);

            if (pathList == null || pathList.isEmpty()) {
                return;
            }
            uploadHead("staff/account/update_face", new File(pathList.get(0)));
            return;
        }
        // The gallery result is handled only on RESULT_OK, and only its first path is uploaded.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "321");
            List<String> pathList = PhotoUtilsKt.parseResult(data, resultCode);
            if (pathList == null || pathList.isEmpty()) {
                return;
            }
            uploadHead("staff/account/update_face", new File(pathList.get(0)));
        }
    }

    private void dismiss() {
        // This does nothing if the popup was never created or is already closed.
        if (chooseHeadPop != null && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }

    private void uploadHead(String url, final File file) {
        // The long Snackbar is shown before the request starts, so the user sees progress while
        // the upload runs.
        Snackbar.make(setHead, R.string.正在上传, Snackbar.LENGTH_LONG).show();
        HttpUtils.requestFileData(url, "", file, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse response) {
                try {
                    // An error of "0" counts as success, and any other value shows the server's
                    // message. An exception thrown in this handler, for example from a null error
                    // field, is caught here, shown as a toast and saved to a file.
                    if (response.error.equals("0")) {
                        // The avatar is redrawn from the local file, not from a server URL.
                        Glide.with(BaseDataActivity.this).load(file).transform(new GlideCircleTransform(BaseDataActivity.this)).into(head);
                        Snackbar.make(setHead, getString(R.string.上传成功), Snackbar.LENGTH_SHORT).show();
                        EventBus.getDefault().post(true, "account_changed");
                        // RESULT_OK is set so that the caller sees a change when this screen
                        // finishes.
                        setResult(RESULT_OK);
                    } else {
                        Snackbar.make(setHead, response.message, Snackbar.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Every failure shows the same network message, and errorCode is not shown.
                Snackbar.make(setHead, getString(R.string.网络出了点小问题), Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
