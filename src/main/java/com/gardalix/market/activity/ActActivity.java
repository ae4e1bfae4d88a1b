/*
 * Loads the activity list page by page from ActPresenter and shows it in a RecyclerView inside a
 * BGARefreshLayout. Pull-down resets to page 1 and replaces the list; pull-up asks for the next
 * page and appends it. isRefresh and page are the shared state. Each request sets them first, and
 * the presenter's onSuccess or onFailed reads them to decide whether to replace, append or step
 * the page back.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.Actdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.ActBean;
import com.gardalix.market.bean.ActDataBean;
import com.gardalix.market.presenter.ActPresenter;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.ActView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多活动：活动列表，下拉刷新，上拉加载下一页，点击进入活动详情
 */
public class ActActivity extends BaseActivity implements ActView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView rcv;
    private BGARefreshLayout refreshLayout;
    private Actdapter adapter;
    private ActPresenter presenter;
    /**
     * Tells onSuccess whether the answer replaces the list (refresh) or is appended to it (load
     * more).
     */
    private boolean isRefresh = true;
    /**
     * One-based page number, sent as a string; it is raised before a load-more request and lowered
     * again when that page comes back empty or fails.
     */
    private int page = 1;
    private List<ActDataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act);
        initTopView("热门活动", 1);
        presenter = new ActPresenter(this);
        rcv = findViewById(R.id.rcv);
        refreshLayout = findViewById(R.id.sv_refresh);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Actdapter(this);
        rcv.setAdapter(adapter);
        presenter.getData(page + "");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        presenter.getData(page + "");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        // Example: with pages 1 and 2 shown, this asks for "3"; an empty or failed answer puts
        // page back to 2.
        page++;
        presenter.getData(page + "");
        // True keeps the load-more indicator running until onSuccess or onFailed ends it.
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
    public void onSuccess(ActBean body) {
        // Both indicators are ended because the callback does not track which gesture started the
        // request.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (isRefresh) {
            data = body.getData();
        } else {
            if (body.getData().size() > 0) {
                data.addAll(body.getData());
            } else {
                // 空页：退回页码，下次上拉仍请求这一页
                page--;
                ToastUtils.show(this, "没有更多了");
            }
        }
        adapter.setProDate(data);
    }

    @Override
    public void onFailed(String msg) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (!isRefresh) {
            // A failed refresh leaves page at 1 and keeps the current list on screen.
            page--;
        }
        ToastUtils.show(this, msg);
    }
}
