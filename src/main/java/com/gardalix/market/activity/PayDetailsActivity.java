/*
 * Shows the user's transaction records page by page, fetching them through PayDetailsPresenter and
 * handing the accumulated list to PayDetailsdapter. The page counter and the isRefresh flag are
 * shared state. Pull-down sets page 1 and replace mode, while pull-up bumps the page and sets
 * append mode. onSuccess and onFailed read the flag to decide whether to replace the list, append
 * to it or step the page back. The first page is requested from onCreate while isRefresh is still
 * true.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.PayDetailsdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.PayDetailsBean;
import com.gardalix.market.bean.PayDetailsDataBean;
import com.gardalix.market.presenter.PayDetailsPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.PayDetailsView;

import java.util.ArrayList;
import java.util.List;

public class PayDetailsActivity extends BaseActivity implements PayDetailsView, BGARefreshLayout.BGARefreshLayoutDelegate {

    private PayDetailsPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;

    private RecyclerView rcv;
    private PayDetailsdapter adapter;
    private BGARefreshLayout refreshLayout;
    private boolean isRefresh = true;
    private int page = 1;

    private List<PayDetailsDataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_details);
        initTopView("交易明细", 1);
        rcv = findViewById(R.id.rcv);
        presenter = new PayDetailsPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        refreshLayout = findViewById(R.id.sv_refresh);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        viewHolder.setPullDownRefreshText("往下拉！");
        viewHolder.setRefreshingText("正在刷！");
        viewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(viewHolder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(linearLayoutManager);
        adapter = new PayDetailsdapter(this);
        rcv.setAdapter(adapter);
        presenter.getData(sharePreferencesUtil.readUid(), page + "");
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        presenter.getData(sharePreferencesUtil.readUid(), page + "");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        page++;
        presenter.getData(sharePreferencesUtil.readUid(), page + "");
        // Returning true keeps the layout in its loading-more state until onSuccess or onFailed
        // calls endLoadingMore.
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
    public void onSuccess(PayDetailsBean body) {
        // Both end calls run whichever gesture started the request, so neither indicator is left
        // showing.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (isRefresh) {
            // A refresh replaces the list with the response's own list, so later pages are
            // appended to that same object.
            data = body.getData();
            ToastUtils.show(this, "刷新成功");
        } else {
            if (body.getData().size() > 0) {
                data.addAll(body.getData());
            } else {
                // An empty page means the end was reached. For example, an empty page 4 sets page
                // back to 3, so the next pull-up asks for page 4 again.
                page--;
                ToastUtils.show(this, "没有更多数据了");
            }
        }
        adapter.setProDate(data);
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
