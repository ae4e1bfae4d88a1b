/*
 * Shows the user's items in two tabs, each with its own cached list and page counter, using
 * BGARefreshLayout for pull-to-refresh and load-more. The status string picks the tab: "0" uses
 * beans and page, and "1" uses beans_no and page_no. Each fetch goes through the presenter with
 * the page, the stored uid and the status. The reply comes back to onSuccess or onFailed, which
 * read isRefresh to decide whether to replace the list, append to it, or step the page back.
 * Result code 700 from the screen opened by the centre image is passed on to this screen's caller.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.MyYouhuidapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.YouhuiBean;
import com.gardalix.market.bean.YouhuiDataBean;
import com.gardalix.market.presenter.MyYouhuiPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.MyYouhuiView;

import java.util.ArrayList;
import java.util.List;

public class MyYouhuiActivity extends BaseActivity implements MyYouhuiView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView rcv;
    private MyYouhuiPresenter presenter;
    private MyYouhuidapter adapter;
    private SharePreferencesUtil sharePreferencesUtil;
    private BGARefreshLayout refreshLayout;
    private ImageView iv_youhui_center;

    private View v_left;
    private View v_right;

    /**
     * Cached results for status "0" and "1". A tab switch shows the cache when it is non-empty
     * instead of fetching again.
     */
    private List<YouhuiDataBean> beans = new ArrayList<>();
    private List<YouhuiDataBean> beans_no = new ArrayList<>();

    /**
     * True when the pending request is a first load or a refresh, and false for load-more. The
     * reply handlers read it to choose between replacing the list and appending to it, or rolling
     * back the page.
     */
    private boolean isRefresh = true;
    private int page = 1;
    private int page_no = 1;
    /**
     * The selected tab: "0" for the left one and "1" for the right one. The screen starts on the
     * left tab.
     */
    private String status = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_youhui);
        initTopView("我的优惠券", 1);

        rcv = findViewById(R.id.rcv);
        iv_youhui_center = findViewById(R.id.iv_youhui_center);
        presenter = new MyYouhuiPresenter(this);
        adapter = new MyYouhuidapter(this);
        sharePreferencesUtil = new SharePreferencesUtil();

        refreshLayout = findViewById(R.id.sv_refresh);
        // 为BGARefreshLayout 设置代理
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);

        v_left = findViewById(R.id.v_left);
        v_right = findViewById(R.id.v_right);

        iv_youhui_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0. onActivityResult checks only the result code, not the request
                // code.
                startActivityForResult(new Intent(MyYouhuiActivity.this, YouhuiActivity.class), 0);
            }
        });

        // First load of the left tab. isRefresh starts true, so the reply replaces beans.
        presenter.getData(page + "", sharePreferencesUtil.readUid(), status);
    }

    /**
     * Switches to status "0" and shows the centre image. If the cache is empty, it fetches using
     * the current value of page, which stays at whatever load-more left it at.
     */
    public void onLeft(View v) {
        status = "0";
        iv_youhui_center.setVisibility(View.VISIBLE);
        if (beans.size() > 0) {
            adapter.setProDate(beans);
            showNoDataIfEmpty(beans);
        } else {
            isRefresh = true;
            presenter.getData(page + "", sharePreferencesUtil.readUid(), status);
        }
        v_left.setVisibility(View.VISIBLE);
        v_right.setVisibility(View.GONE);
    }


    /**
     * Same as onLeft for status "1", but it uses page_no and hides the centre image.
     */
    public void onRight(View v) {
        status = "1";
        iv_youhui_center.setVisibility(View.GONE);
        if (beans_no.size() > 0) {
            adapter.setProDate(beans_no);
            showNoDataIfEmpty(beans_no);
        } else {
            isRefresh = true;
            presenter.getData(page_no + "", sharePreferencesUtil.readUid(), status);
        }
        v_left.setVisibility(View.GONE);
        v_right.setVisibility(View.VISIBLE);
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
    public void onSuccess(YouhuiBean body) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // The reply is filed under the status current when it arrives. On refresh, the list is
        // replaced and the empty view is checked. On load-more, a non-empty page is appended, and
        // an empty one only raises a toast.
        if (status.equals("0")) {
            if (isRefresh) {
                ToastUtils.show(this, "刷新成功");
                beans = body.getData();
                showNoDataIfEmpty(beans);
            } else {
                if (body.getData().size() > 0) {
                    beans.addAll(body.getData());
                } else {
                    ToastUtils.show(this, "没有更多了");
                }
            }
            adapter.setProDate(beans);
        } else {
            if (isRefresh) {
                ToastUtils.show(this, "刷新成功");
                beans_no = body.getData();
                showNoDataIfEmpty(beans_no);
            } else {
                if (body.getData().size() > 0) {
                    beans_no.addAll(body.getData());
                } else {
                    ToastUtils.show(this, "没有更多了");
                }
            }

            adapter.setProDate(beans_no);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 700 from the opened screen is forwarded to this screen's caller, and this screen
        // closes as well.
        if (resultCode == 700) {
            setResult(700);
            finish();
        }
    }

    /**
     * Shows the empty view, whose click closes this screen with result 30, or hides it when the
     * list has items.
     */
    private void showNoDataIfEmpty(List<YouhuiDataBean> beans) {
        if (beans.size() < 1) {
            showNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(30);
                    finish();
                }
            });
        } else {
            hideNoData();
        }
    }

    @Override
    public void onFailed(String message) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (!isRefresh) {
            // Example: load-more on the left tab moves page from 2 to 3. If that call fails, page
            // goes back to 2, so the next load-more requests 3 again. A failed refresh leaves the
            // counter at 1, where the refresh already set it.
            if (status.equals("0")) {
                page--;
            } else {
                page_no--;
            }
        }
        ToastUtils.show(this, message);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down resets the current tab's counter to 1 and reloads, and the reply then replaces
        // that tab's list.
        isRefresh = true;
        if (status.equals("0")) {
            page = 1;
            presenter.getData(page + "", sharePreferencesUtil.readUid(), status);
        } else {
            page_no = 1;
            presenter.getData(page_no + "", sharePreferencesUtil.readUid(), status);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Marks the request as load-more, so onSuccess appends to the list and onFailed undoes
        // this increment.
        isRefresh = false;
        if (status.equals("0")) {
            page++;
            presenter.getData(page + "", sharePreferencesUtil.readUid(), status);
        } else {
            page_no++;
            presenter.getData(page_no + "", sharePreferencesUtil.readUid(), status);
        }

        // Returning true tells BGARefreshLayout that loading has begun. onSuccess and onFailed end
        // it through endLoadingMore.
        return true;
    }
}
