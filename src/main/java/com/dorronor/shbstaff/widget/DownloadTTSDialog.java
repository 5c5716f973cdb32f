package com.dorronor.shbstaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorronor.shbstaff.R;

import butterknife.ButterKnife;

/**
 * Offers the two speech engines SettingActivity looks for; a choice opens its store page.
 */
public class DownloadTTSDialog extends Dialog {

    TextView xunfei;
    TextView google;

    public DownloadTTSDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_tts);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        // The engines SettingActivity checks for: iFlytek's speech service and Google's TTS.
        String packageName = view.getId() == R.id.xunfei ? "com.iflytek.speechcloud" : "com.google.android.tts";
        dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        getContext().startActivity(intent);
    }
}
