/*
 * Coupon centre with paged loading: page and isRefresh record what the current
 * YouhuiPresenter.getData call is for. onSuccess either replaces data (refresh, page 1) or appends
 * to it (load more), then hands data to Youhuidapter. Claiming goes through getCoupon, which
 * remembers the row in position so onGetCouponSuccess can mark that row claimed in place.
 * onSuccess and onFailed both end whichever refresh or load-more indicator is showing.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.Youhuidapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.YouhuiBean;
import com.gardalix.market.bean.YouhuiDataBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.YouhuiPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.YouhuiView;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心：优惠券列表，点击领取；已领取的"去使用"返回 700 给调用方
 */
public class YouhuiActivity extends BaseActivity implements YouhuiView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView rcv;
    private BGARefreshLayout refreshLayout;
    private Youhuidapter adapter;
    private YouhuiPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;
    /**
     * True while the pending request is a refresh or the first load, false during a load-more; it
     * starts true so the first reply replaces the empty list.
     */
    private boolean isRefresh = true;
    private int page = 1;
    /**
     * The row whose claim is under way; onGetCouponSuccess marks it.
     */
    private int position;
    /**
     * The list the adapter shows; a refresh swaps in the reply's own list, and later pages are
     * added into that list.
     */
    private List<YouhuiDataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_youhui);
        initTopView("领券中心", 1);
        presenter = new YouhuiPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        rcv = findViewById(R.id.rcv);
        refreshLayout = findViewById(R.id.sv_refresh);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Youhuidapter(this);
        rcv.setAdapter(adapter);
        presenter.getData(page + "", sharePreferencesUtil.readUid());
    }

    /**
     * 领取优惠券（Youhuidapter 点击未领取的行时调用）
     */
    public void getCoupon(String id, int position) {
        this.position = position;
        presenter.getCoupon(sharePreferencesUtil.readUid(), id);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        presenter.getData(page + "", sharePreferencesUtil.readUid());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        page++;
        presenter.getData(page + "", sharePreferencesUtil.readUid());
        // Returning true tells BGARefreshLayout that loading more has begun, so its footer shows
        // until a reply calls endLoadingMore.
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
    public void onGetCouponSuccess(ZanBean body) {
        ToastUtils.show(this, "领取成功");
        // This works because data is the same list handed to the adapter, so changing the row and
        // notifying that position redraws it as claimed.
        data.get(position).setIsDown("1");
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onSuccess(YouhuiBean body) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (isRefresh) {
            data = body.getData();
        } else {
            if (body.getData().size() > 0) {
                data.addAll(body.getData());
            } else {
                // An empty page undoes the increment: after page 2, a load-more asks for 3, gets
                // nothing, and page returns to 2, so the next pull asks for 3 again.
                page--;
                ToastUtils.show(this, "没有更多了");
            }
        }
        // The load-more, if any, has its page now, so a failed claim steps no page back.
        isRefresh = true;
        adapter.setProDate(data);
    }

    @Override
    public void onFailed(String msg) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (!isRefresh) {
            isRefresh = true;
            page--;
        }
        ToastUtils.show(this, msg);
    }
}
