/*
 * Lists the user's collected products with pull-to-refresh and paging. page and isRefresh record
 * which kind of request is in flight. A refresh resets page to 1 and replaces data, and a
 * load-more raises page and appends to data. onSuccess and onFailed end both refresh indicators
 * and step page back when a load-more brings nothing or fails. The whole list goes through
 * updateData before reaching the adapter. The cart button is shown by showBuy, and animateBut
 * animates a product image towards it.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.MyCollectDataAdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.MyCollectBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.presenter.MyCollectPresenter;
import com.gardalix.market.util.AnimatorUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.MyCollectView;

import java.util.ArrayList;
import java.util.List;

/*我的收藏界面*/
public class MyCollectActivity extends BaseActivity implements MyCollectView, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView rcv;
    private MyCollectPresenter presenter;
    private RelativeLayout btn_buy;
    private BGARefreshLayout refreshLayout;
    private MyCollectDataAdapter adapter;
    /**
     * Starts true so the first load from onCreate is handled as a refresh.
     */
    private boolean isRefresh = true;
    private SharePreferencesUtil sharePreferencesUtil;
    private int page = 1;
    /**
     * A refresh replaces this with the response's own list, and a load-more appends to it.
     */
    private List<ProductDataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_my_collects);
        initTopView("我的收藏", 1);
        rcv = findViewById(R.id.rcv);
        presenter = new MyCollectPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        refreshLayout = findViewById(R.id.sv_refresh);
        btn_buy = findViewById(R.id.btn_buy);
        // 下拉刷新头部
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(layoutManager);
        adapter = new MyCollectDataAdapter(this);
        rcv.setAdapter(adapter);
        // Initial load of page 1 for the stored uid.
        presenter.getData(sharePreferencesUtil.readUid() , "" + page);
        showBuy();
    }

    public void showBuy() {
        showBuy(btn_buy);
    }

    public void animateBut(ImageView view) {
        // Runs the cart animation from the given image to the cart button inside the rl_main
        // layout.
        AnimatorUtils.doCartAnimator(this, view, btn_buy, (ConstraintLayout) findViewById(R.id.rl_main), null);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        presenter.getData(sharePreferencesUtil.readUid(), "" + page);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        // The page is raised before the request, for example from 2 to 3, and onSuccess or
        // onFailed lower it again if nothing arrives.
        page++;
        presenter.getData(sharePreferencesUtil.readUid(), "" + page);
        // Returning true tells the refresh layout a load is under way; it stays so until onSuccess
        // or onFailed ends it.
        return true;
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
    public void onSuccess(MyCollectBean body) {
        // Both indicators are ended because the same callback serves refresh and load-more.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (isRefresh) {
            data = body.getData();
            ToastUtils.show(this, "刷新成功");
            // An empty refresh shows the no-data view, whose button sets result 20 and closes this
            // screen.
            if (data.size() < 1) {
                showNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(20);
                        finish();
                    }
                });

            } else {
                hideNoData();

            }
        } else {
            if (body.getData().size() > 0) {
                data.addAll(body.getData());
            } else {
                // An empty page undoes the increment, so after page 3 comes back empty the next
                // load-more asks for page 3 again.
                page--;
                ToastUtils.show(this, "没有更多数据了");
            }
        }

        // The adapter always gets the whole accumulated list, not just the newest page.
        adapter.setProDate(updateData(data));
    }

    @Override
    public void onFailed(String message) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (!isRefresh) {
            page--;
        }
        ToastUtils.show(this, message);
    }
}
