/*
 * Single-page browser screen: onCreate sets the header from the launching Intent and loads the
 * address into the WebView, and keeps no other state.
 */
package com.drabedex.edu.module.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;

/**
 * 网页：标题取 "title"，地址取 "loadURL"
 */
public class WebActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        // 页面内跳转留在本页
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("loadURL"));
    }
}
