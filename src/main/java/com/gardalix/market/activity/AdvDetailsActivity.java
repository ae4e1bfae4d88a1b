/*
 * Shows a promotion detail page for the "id" extra, loaded by StoreDetailPresenter.getAdvData
 * together with the stored uid. onSuccess loads the returned link into a WebView and sets the like
 * and favourite icons from the server flags. The is_zan and is_shoucang flags decide whether a tap
 * sends the add or the cancel request, and the success callbacks flip them. Inside the WebView,
 * links containing "goodsDetail" open StoreDetailsActivity; other links stay in the WebView.
 * onDestroy tears the WebView down before the activity goes.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.StoreDetailBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.StoreDetailPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.StoreDetailsView;

public class AdvDetailsActivity extends BaseActivity implements StoreDetailsView {
    private TextView tv_content;
    private WebView wv_main;
    /**
     * Both flags are false until onSuccess runs, so a tap before the data arrives always sends the
     * add request.
     */
    private boolean is_zan, is_shoucang;
    private TextView tv_price;
    private ImageView iv_zan, iv_shoucang;
    private LinearLayout ll_zan, ll_shoucang;
    private StoreDetailPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_details);
        initTopView("活动详情", 1);
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new StoreDetailPresenter(this);
        iv_zan = findViewById(R.id.iv_zan);
        tv_price = findViewById(R.id.tv_price);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        img = getIntent().getIntExtra("img", 0);

        ll_zan = findViewById(R.id.ll_zan);
        ll_shoucang = findViewById(R.id.ll_shoucang);
        wv_main = findViewById(R.id.wv_main);
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if (is_zan) {
                    // The id is read again from the launching intent on each tap, the same one
                    // used to load the page.
                    presenter.zanCancle(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                } else {
                    presenter.zan(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                }
            }
        });
        //收藏
        ll_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_shoucang is set from the loaded data in onSuccess and by the collect
                // callbacks.
                if (is_shoucang) {
                    presenter.collectCancle(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                } else {
                    presenter.collect(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                }
            }
        });
        presenter.getAdvData(getIntent().getStringExtra("id"), sharePreferencesUtil.readUid());
    }

    @Override
    protected void onDestroy() {
        // The null check keeps the teardown to one pass, since wv_main is cleared to null at the
        // end.
        if (wv_main != null) {
            // A blank page is loaded and the history cleared first, then the WebView is taken out
            // of its parent before destroy(). The cast expects a parent that is a ViewGroup.
            wv_main.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wv_main.clearHistory();

            ((ViewGroup) wv_main.getParent()).removeView(wv_main);
            wv_main.destroy();
            wv_main = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onSuccess(StoreDetailBean body) {
        // JavaScript and DOM storage are turned on before the returned link is loaded.
        wv_main.getSettings().setJavaScriptEnabled(true);
        wv_main.getSettings().setDomStorageEnabled(true);
        wv_main.loadUrl(body.getData().getLinkUrl());
        wv_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("TAG", "url=========" + url);
                // Only the first query parameter's value is taken, whatever its name. For a URL
                // ending in goodsDetail?id=42&x=1, query is "id=42&x=1", id is "id=42" and the
                // value sent on is "42". Without a "?" the whole URL becomes the query.
                if (url.indexOf("goodsDetail") >= 0) {
                    String query = url.substring(url.indexOf("?") + 1);
                    String id = query.split("&")[0];
                    Log.i("TAG", "id=========" + query);
                    Log.i("TAG", "id=========" + id);
                    Log.i("TAG", "id=========" + id.split("=")[1]);
                    startActivity(new Intent(AdvDetailsActivity.this, StoreDetailsActivity.class).putExtra("id", id.split("=")[1]));
                } else {
                    // Every other link loads into this WebView, and returning true tells the
                    // WebView the app handled the navigation.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Only the exact string "1" counts as already liked; any other value shows the plain icon.
        if (body.getData().getIsTrueUpvote().equals("1")) {
            iv_zan.setImageResource(R.mipmap.zan_checked);
            is_zan = true;
        } else {
            iv_zan.setImageResource(R.mipmap.zan);
            is_zan = false;
        }
        if (body.getData().getIsTrueCollct().equals("1")) {
            iv_shoucang.setImageResource(R.mipmap.shoucang_checked);
            is_shoucang = true;
        } else {
            iv_shoucang.setImageResource(R.mipmap.shoucang);
            is_shoucang = false;
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onZanSuccess(ZanBean body) {
        // Setting the flag here makes the next tap send zanCancle.
        iv_zan.setImageResource(R.mipmap.zan_checked);
        is_zan = true;
        ToastUtils.show(this, "点赞成功");
    }

    @Override
    public void onZanCancelSuccess(ZanBean body) {
        iv_zan.setImageResource(R.mipmap.zan);
        is_zan = false;
        ToastUtils.show(this, "取消点赞成功");
    }

    /**
     * Unlike the like callbacks, the favourite callbacks update the icon and flag without showing
     * a toast.
     */
    @Override
    public void onCollectSuccess(ZanBean body) {
        iv_shoucang.setImageResource(R.mipmap.shoucang_checked);
        is_shoucang = true;
    }

    @Override
    public void onCollectCancelSuccess(ZanBean body) {
        iv_shoucang.setImageResource(R.mipmap.shoucang);
        is_shoucang = false;
    }

    int img = 0;
}
