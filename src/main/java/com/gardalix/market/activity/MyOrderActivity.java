/*
 * Lists the user's orders with pull-to-refresh and paging, following the same page and isRefresh
 * protocol as the other paged lists. A refresh resets page to 1 and replaces data; a load-more
 * raises page and appends. The callbacks end both indicators and undo the page step when a
 * load-more brings nothing or fails. The adapter always receives a fresh copy of the accumulated
 * list. createDropAnim builds an animator that changes a view's height frame by frame.
 */
package com.gardalix.market.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.MyOrderAdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.MyOrderBean;
import com.gardalix.market.bean.MyOrderDataBean;
import com.gardalix.market.bean.MyOrderDetailsBean;
import com.gardalix.market.presenter.MyOrderPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.MyOrderView;

import java.util.ArrayList;
import java.util.List;

/*我的订单界面*/
public class MyOrderActivity extends BaseActivity implements MyOrderView, BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView rcv;
    private MyOrderPresenter presenter;
    private MyOrderAdapter adapter;
    private SharePreferencesUtil sharePreferencesUtil;
    private BGARefreshLayout refreshLayout;
    private int page = 1;
    /**
     * Starts true so the first load from onCreate is treated as a refresh.
     */
    private boolean isRefresh = true;
    private List<MyOrderDataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        initTopView("我的订单", 1);//引用自BaseActivity
        rcv = findViewById(R.id.rcv);
        presenter = new MyOrderPresenter(this);
        adapter = new MyOrderAdapter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        refreshLayout = findViewById(R.id.sv_refresh);
        // 下拉刷新头部
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setAdapter(adapter);
        // Initial load of page 1 for the stored uid.
        presenter.getData(sharePreferencesUtil.readUid(), "" + page);

    }

    /**
     * 创建改变视图高度的动画
     */
    private ValueAnimator createDropAnim(final View view, int start, int end) {
        // Animates an int from start to end and writes each value as the view's height in pixels;
        // for 0 to 300 the view grows from nothing to 300 px. The caller must start the animator.
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The view must already have layout params, since they are changed in place and
                // then set again to trigger a new layout.
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return va;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from child screens are passed to the base class only; the list is not reloaded
        // here.
        super.onActivityResult(requestCode, resultCode, data);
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
    public void onSuccess(MyOrderBean body) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (isRefresh) {
            // A refresh replaces the list with the response's own list rather than a copy.
            data = body.getData();
            ToastUtils.show(this, "刷新成功");
            if (data.size() < 1) {
                showNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(20);
                        finish();
                    }
                });
            } else {
                hideNoData();

            }
        } else {
            if (body.getData().size() > 0) {
                // Unlike the collect list, a successful load-more is also confirmed by a toast.
                ToastUtils.show(this, "加载更多成功");
                data.addAll(body.getData());
            } else {
                // Undoes the increment, so the next load-more asks for the same page again.
                page--;
                ToastUtils.show(this, "没有更多数据了");
            }
        }
        // A new list is built each time, so later additions to data reach the adapter only through
        // the next setData; the copy compiles only because MyOrderDataBean is a subtype of
        // MyOrderDetailsBean.
        adapter.setData(new ArrayList<MyOrderDetailsBean>(data));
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

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down restarts paging from page 1 and marks the reply as a replacement.
        isRefresh = true;
        page = 1;
        presenter.getData(sharePreferencesUtil.readUid(), "" + page);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        // The page is raised before the request and lowered again if it comes back empty or fails.
        page++;
        presenter.getData(sharePreferencesUtil.readUid(), "" + page);
        return true;

    }
}
