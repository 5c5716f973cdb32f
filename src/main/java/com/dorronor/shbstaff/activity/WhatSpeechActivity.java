/*
 * Hosts a WebView for the "url" extra. JavaScript is on, and a plain WebViewClient keeps link
 * navigation inside the view. A chrome client drives the progress bar and the title, and back
 * steps through the page history before it closes the screen.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;

/**
 * Shows the web page of the String extra "url" (funds, ranking, help, protocols, an order's log),
 * with a progress bar while it loads and the page title in the title bar.
 */
public class WhatSpeechActivity extends BaseActivity {

    ImageView titleBack;
    TextView titleName;
    WebView webView;
    ProgressBar Progress;

    @Override
    public void initView() {
        setContentView(R.layout.activity_what_speech);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Progress.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when the next navigation
                // reports lower progress.
                Progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleName.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Back walks the WebView history first and closes the activity only when no earlier page is
     * left.
     */
    public void onClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
