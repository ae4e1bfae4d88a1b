/*
 * Shows the user service agreement as a web page loaded from the shop server, whose base address
 * Const.serverUrl() reads from the market.server setting.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.base.Const;

/**
 * 掌购用户服务协议（服务器上的页面）
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before findViewById below, which finds nothing until the layout is set.
        setContentView(R.layout.activity_webview);
        initTopView("掌购用户服务协议", 1);
        WebView webView = findViewById(R.id.webview);
        // Same server as RetrofitManager.
        webView.loadUrl(Const.serverUrl() + "noshop_file/yhxy.html");
    }
}
