/*
 * Shows the privacy agreement in a WebView once MyProtocolViewModel supplies it, then lets the
 * user continue to login or close. onCreate sets the layout, binds the views and calls initData,
 * whose observer stores all three agreement URLs in Api and loads the privacy one into pContent.
 * The confirm and cancel buttons are handled by onClick.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.ProtocolModel;

/***
 * 展示用户隐私协议，用户点击同意后进入登录页
 * 获取视图数据
 */
public class ProtocolActivity extends BaseActivity {


    private static final String TAG = "ProtocolActivity";
    TextView pTitle;
    WebView pContent;
    TextView bConfirm;
    TextView bCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        // The app name is passed as the format argument to the title string resource.
        pTitle.setText(String.format(getString(R.string.用户隐私协议), getString(R.string.app_name)));
        // initData runs after binding because its observer writes into pContent.
        initData();
    }

    @Override
    public void initData() {
        MyProtocolViewModel protocolViewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        protocolViewModel.getContent().observe(this, new Observer<ProtocolModel>() {
            @Override
            public void onChanged(ProtocolModel protocolModel) {
                try {
                    Log.d(TAG, "initData: 数据发生变化了... "+protocolModel.getPrivacy_protocol());
                    Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                    Api.privacy_policy = protocolModel.getPrivacy_policy();
                    Api.protocol = protocolModel.getProtocol();
                    // The WebView is loaded only here, so it stays blank until the ViewModel
                    // delivers; an exception such as a null model is printed and the page is left
                    // as it was.
                    pContent.loadUrl(Api.privacy_protocol);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.b_confirm:
                // Confirm starts the login screen without finishing this one, so Back returns to
                // the agreement; cancel only finishes this activity.
                intent.setClass(this, NewLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.b_cancel:
                finish();
                break;
        }
    }


}
