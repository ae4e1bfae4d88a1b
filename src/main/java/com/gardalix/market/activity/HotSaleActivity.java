/*
 * Shows a paged list of hot-selling products in a RecyclerView with pull-to-refresh and load-more.
 * Each fetch goes through the presenter with the page number as a string, and the answer arrives
 * in onSuccess or onFailed. The fields isRefresh and page are shared state: the delegate callbacks
 * set them before each request, and the result handlers read isRefresh to decide whether to
 * replace or extend prodata, and may step page back.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.HotProDataAdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.HotSaleBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.presenter.HotSalePresenter;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.HotSaleView;

import java.util.ArrayList;
import java.util.List;

public class HotSaleActivity extends BaseActivity implements HotSaleView,BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView rcv;
    private BGARefreshLayout refreshLayout;
    private HotProDataAdapter adapter;
    private HotSalePresenter presenter;
    /**
     * Set by whichever gesture started the current request; onSuccess reads it to choose between
     * replacing the list and appending to it.
     */
    private boolean isRefresh = true;
    /**
     * Next page to request, starting at 1; load-more increments it before asking, so successive
     * load-mores request 2, 3 and so on.
     */
    private int page = 1;
    private List<ProductDataBean> prodata = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_sales);
        initTopView("当季热销",1);
        presenter = new HotSalePresenter(this);
        rcv = findViewById(R.id.rcv);
        refreshLayout = findViewById(R.id.sv_refresh);
        adapter = new HotProDataAdapter(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        // Initial load of page 1; isRefresh starts true, so this result replaces the list just as
        // a pull-to-refresh would.
        presenter.getData(page+"");
    }

    public void ToDetails(View view){

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        // Resets paging so the first load-more after a refresh asks for page 2.
        page = 1;
        presenter.getData(page+"");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        page = page+1;
        presenter.getData(page+"");
        // Returning true puts the layout into its loading-more state until endLoadingMore runs in
        // a result callback.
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
    public void onSuccess(HotSaleBean body) {
        // Both end calls run on every result because the same callback answers refresh and
        // load-more requests alike.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (isRefresh) {
            ToastUtils.show(this,"刷新成功");
            prodata = body.getData();
            adapter.setProDate(updateData(prodata));
        }else {
            if (body.getData().size()>0) {
                ToastUtils.show(this,"加载更多成功");
                prodata.addAll(body.getData());
                adapter.setProDate(updateData(prodata));
            }else {
                ToastUtils.show(this,"没有更多了");
                // An empty page means there is no more data. With page 2 loaded, load-more asks
                // for 3 and gets nothing, so page drops back to 2 and the next attempt asks for 3
                // again.
                page--;
            }
        }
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
