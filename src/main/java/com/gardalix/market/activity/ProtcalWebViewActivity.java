package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.base.Const;

/**
 * Shows an agreement page the server serves. Extras: "title", and "url", a path relative to the
 * server base URL (callers pass it with a trailing space, so it is trimmed).
 */
public class ProtcalWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protcal_webview);
        initTopView(getIntent().getStringExtra("title"), 1);
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(Const.serverUrl() + (url == null ? "" : url.trim()));
    }
}
