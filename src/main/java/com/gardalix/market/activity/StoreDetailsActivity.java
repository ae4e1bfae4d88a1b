/*
 * Shows a product detail screen. onCreate binds the views and asks the presenter for details using
 * the intent's "id" extra and the stored uid. onSuccess keeps the product in data, loads its link
 * in the WebView, fills the prices and sets the like and collect icons and flags. The like and
 * collect taps call the presenter's add or cancel method depending on those flags, and the
 * matching success callbacks flip them. The cart button adds one to the product's sum and writes
 * it into a comma-separated "proid=sum" string saved through SharePreferencesUtil.
 */
package com.gardalix.market.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.bean.StoreDetailBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.StoreDetailPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.StoreDetailsView;

/**
 * 商城商品详情
 */
public class StoreDetailsActivity extends BaseActivity implements StoreDetailsView {

    /**
     * Shows the product's link page, and is cleared, detached, destroyed and set to null in
     * onDestroy.
     */
    private WebView wv_main;
    private ImageView iv_zan, iv_shoucang;
    private StoreDetailPresenter presenter;
    private LinearLayout ll_zan, ll_shoucang;
    private SharePreferencesUtil sharePreferencesUtil;
    //是否赞过
    private boolean is_zan, is_shoucang;
    private TextView tv_price, desc_posprice;//desc_posprice原价
    /**
     * Taken from the "img" intent extra in onCreate, 0 when the extra is absent.
     */
    int img = 0;
    private RelativeLayout btn_buy;
    private Button btn_car;
    private TextView tv_content;
    /**
     * Set only by onSuccess, so it stays null until the details arrive, and the cart click checks
     * for that.
     */
    private ProductDataBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        initTopView("商品详情", 1);
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new StoreDetailPresenter(this);
        iv_zan = findViewById(R.id.iv_zan);
        tv_price = findViewById(R.id.tv_price);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        img = getIntent().getIntExtra("img", 0);
        ll_zan = findViewById(R.id.ll_zan);
        ll_shoucang = findViewById(R.id.ll_shoucang);
        wv_main = findViewById(R.id.wv_main);
        desc_posprice = findViewById(R.id.desc_posprice);
        btn_buy = findViewById(R.id.btn_buy);
        btn_car = findViewById(R.id.btn_car);
        // Also called in onResume and after each cart add, so the buy view is refreshed whenever
        // the cart may have changed.
        showBuy(btn_buy);
        btn_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the details have loaded there is nothing to add. A sold-out product
                // (sellOut 1) leaves the stored cart and the result code unchanged.
                if (data == null) {
                    return;
                }
                if (data.getSellOut() == 1) {
                    ToastUtils.show(StoreDetailsActivity.this, "商品已售罄");
                } else {
                    // The calling activity receives result code 500 only after at least one item
                    // was added.
                    setResult(500);
                    // The new sum is one more than the sum on the object updateData returns, e.g.
                    // 2 becomes 3.
                    data.setSum(updateData(data).getSum() + 1);
                    updateSum(data);
                    showBuy(btn_buy);
                }

            }
        });


        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag changes only in onZanSuccess or onZanCancelSuccess, so taps made before
                // a reply arrives send the same request again.
                if (is_zan) {
                    presenter.zanCanclePro(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                } else {
                    presenter.zanPro(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                }

            }
        });
        ll_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收藏
                if (is_shoucang) {
                    presenter.collectCancle(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                } else {
                    presenter.collect(sharePreferencesUtil.readUid(), getIntent().getStringExtra("id"));
                }

            }
        });
        // Details load on every creation, and the like and collect state shown comes from this
        // reply.
        presenter.getData(getIntent().getStringExtra("id"), sharePreferencesUtil.readUid());
    }

    /**
     * 商品数量
     *
     * @param data
     */
    private void updateSum(ProductDataBean data) {
        // The stored value looks like "7=2,9=1". An empty string means nothing is stored yet, and
        // the else branch then writes a single entry.
        String product = sharePreferencesUtil.readBuyProduct();
        if (!product.equals("")) {
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                // Only the first entry whose proid matches is replaced, e.g. proid 9 with sum 2
                // turns "7=2,9=1" into "7=2,9=2", and the method returns before the append below.
                if (value[0].equals(data.getProid())) {
                    String item = data.getProid() + "=" + data.getSum();
                    pro[i] = item;
                    product = TextUtils.join(",", pro);
                    sharePreferencesUtil.saveBuyProducts(product);
                    Log.i("TAG", "***product***" + product);
                    return;
                }
            }
            // Reached only when no entry matches, e.g. proid 5 with sum 1 turns "7=2,9=1" into
            // "7=2,9=1,5=1".
            product += ("," + data.getProid() + "=" + data.getSum());
            sharePreferencesUtil.saveBuyProducts(product);
            Log.i("TAG", "***product***" + product);
        } else {
            sharePreferencesUtil.saveBuyProducts(data.getProid() + "=" + data.getSum());
            Log.i("TAG", "***product***" + sharePreferencesUtil.readBuyProduct());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning from another screen, where the stored cart may have changed.
        showBuy(btn_buy);
    }

    @Override
    protected void onDestroy() {
        if (wv_main != null) {
            // The content is blanked and the history cleared, and the view is removed from its
            // parent before destroy() is called on it.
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
        data = body.getData();
        // JavaScript and DOM storage are enabled before loadUrl so that the first page already has
        // them.
        wv_main.getSettings().setJavaScriptEnabled(true);
        wv_main.getSettings().setDomStorageEnabled(true);
        wv_main.loadUrl(body.getData().getLinkUrl());
        wv_main.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        tv_price.setText(body.getData().getPrice() + "元");
        // The two prices are compared as strings. Price "80" with posprice "100" shows "80元" and a
        // struck-through "100元", while equal strings hide the original price.
        if (!body.getData().getPrice().equals(body.getData().getPosprice())) {
            desc_posprice.setText(body.getData().getPosprice() + "元");
            desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            desc_posprice.setVisibility(View.VISIBLE);
        } else {
            desc_posprice.setVisibility(View.GONE);
        }
        // Only "1" counts as liked, and any other value shows the plain icon with is_zan false.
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
        // Each of these four callbacks sets the icon and flag together, so the next tap sends the
        // opposite request.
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

    @Override
    public void onCollectSuccess(ZanBean body) {
        iv_shoucang.setImageResource(R.mipmap.shoucang_checked);
        is_shoucang = true;
        ToastUtils.show(this, "收藏成功");
    }

    @Override
    public void onCollectCancelSuccess(ZanBean body) {
        iv_shoucang.setImageResource(R.mipmap.shoucang);
        is_shoucang = false;
        ToastUtils.show(this, "取消收藏成功");
    }


}
