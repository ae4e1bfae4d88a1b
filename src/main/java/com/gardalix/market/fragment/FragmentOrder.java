/*
 * Shows the user's orders in five tabs, each with its own cached list and page counter, inside a
 * pull-to-refresh, load-more list. Tab clicks, pull-down, pull-up and onResume all go through
 * FragmentOrderPresenter.getData with the uid from SharePreferencesUtil, a page number and the
 * current type. The presenter answers through onSuccess or onFailed. Each request sets the shared
 * fields type and isRefresh first, and the callbacks read them when the response arrives to decide
 * which tab's list to replace or extend. initView creates the presenter and finds the views, so it
 * must run before refresh or any callback.
 */
package com.gardalix.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.MyOrderAdapter;
import com.gardalix.market.base.BaseFragment;
import com.gardalix.market.bean.MyOrderDetailsBean;
import com.gardalix.market.bean.MyOrdersBean;
import com.gardalix.market.presenter.FragmentOrderPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.MyOrdersView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class FragmentOrder extends BaseFragment implements MyOrdersView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private RelativeLayout rl_all, rl_new, rl_hot, rl_all_all, rl_get;
    private TextView tv_all, tv_new, tv_hot, tv_all_all;
    private View v_left, v_right, v_right1, v_all, v_get;
    private RecyclerView rcv;
    private MyOrderAdapter adapter;
    // 当前选中的订单分类，每个分类有自己的页码和数据
    private int type = 0;
    /**
     * True when the next response should replace the current tab's list, as after a tab click, a
     * pull-down or onResume; false for a load-more, whose response is appended.
     */
    private boolean isRefresh = true;
    /**
     * Page counters for types 0 to 4 in order. Each holds the last page requested on that tab, and
     * a refresh of that tab resets it to 1.
     */
    private int page = 1;
    private int page1 = 1;
    private int page2 = 1;
    private int page3 = 1;
    private int page4 = 1;
    private SharePreferencesUtil sharePreferencesUtil;
    private BGARefreshLayout refreshLayout;
    private FragmentOrderPresenter presenter;

    /**
     * Cached lists for types 0 to 4. A tab click shows its cache without a request when the cache
     * is not empty, so switching back keeps the pages already loaded.
     */
    private List<MyOrderDetailsBean> data = new ArrayList<>();
    private List<MyOrderDetailsBean> data1 = new ArrayList<>();
    private List<MyOrderDetailsBean> data2 = new ArrayList<>();
    private List<MyOrderDetailsBean> data3 = new ArrayList<>();
    private List<MyOrderDetailsBean> data4 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // initView creates the presenter, which onResume uses through refresh, so it has to run
        // here before the fragment resumes.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Reloads only the current tab from page 1 and resets only that tab's counter. Other tabs keep
     * their caches and counters until they are refreshed themselves.
     */
    public void refresh() {
        isRefresh = true;
        if (type == 0) {
            page = 1;
        }
        if (type == 1) {
            page1 = 1;
        }
        if (type == 2) {
            page2 = 1;
        }
        if (type == 3) {
            page3 = 1;
        }
        if (type == 4) {
            page4 = 1;
        }
        presenter.getData(sharePreferencesUtil.readUid(), 1, type);

    }

    private void initView(View view) {
        presenter = new FragmentOrderPresenter(this);
        adapter = new MyOrderAdapter(getActivity());
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        rl_new = (RelativeLayout) view.findViewById(R.id.rl_new);
        rl_hot = (RelativeLayout) view.findViewById(R.id.rl_hot);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_new = (TextView) view.findViewById(R.id.tv_new);
        tv_hot = (TextView) view.findViewById(R.id.tv_hot);
        v_left = view.findViewById(R.id.v_left);
        v_right = view.findViewById(R.id.v_right);
        v_right1 = view.findViewById(R.id.v_right1);
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        rl_all_all = (RelativeLayout) view.findViewById(R.id.rl_all_all);
        tv_all_all = (TextView) view.findViewById(R.id.tv_all_all);
        v_all = view.findViewById(R.id.v_all);
        rl_get = (RelativeLayout) view.findViewById(R.id.rl_get);
        v_get = view.findViewById(R.id.v_get);
        sharePreferencesUtil = new SharePreferencesUtil();
        // 为BGARefreshLayout设置代理
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.sv_refresh);
        // The second argument enables the load-more footer, and that footer is what leads to
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcv.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setAdapter(adapter);
        // 点击事件
        rl_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                type = 4;
                v_left.setVisibility(View.GONE);
                v_right.setVisibility(View.GONE);
                v_right1.setVisibility(View.GONE);
                v_all.setVisibility(View.GONE);
                v_get.setVisibility(View.VISIBLE);
                if (data4.size() > 0) {
                    // Showing the cache makes no request, so onSuccess never runs for it. The list
                    // is made visible and the no-data view hidden here, in case the previous tab
                    // left the no-data view showing.
                    refreshLayout.setVisibility(View.VISIBLE);
                    hideNoData();
                    adapter.setData(data4);
                } else {
                    presenter.getData(sharePreferencesUtil.readUid(), page4, type);
                }

            }
        });
        rl_all_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                type = 0;
                v_left.setVisibility(View.GONE);
                v_right.setVisibility(View.GONE);
                v_right1.setVisibility(View.GONE);
                v_all.setVisibility(View.VISIBLE);
                v_get.setVisibility(View.GONE);
                if (data.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    hideNoData();
                    adapter.setData(data);
                } else {
                    presenter.getData(sharePreferencesUtil.readUid(), page, type);
                }

            }
        });
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                type = 1;
                v_left.setVisibility(View.VISIBLE);
                v_right.setVisibility(View.GONE);
                v_right1.setVisibility(View.GONE);
                v_all.setVisibility(View.GONE);
                v_get.setVisibility(View.GONE);
                if (data1.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    hideNoData();
                    adapter.setData(data1);
                } else {
                    presenter.getData(sharePreferencesUtil.readUid(), page1, type);
                }

            }
        });
        rl_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                type = 2;

                v_left.setVisibility(View.GONE);
                v_right.setVisibility(View.VISIBLE);
                v_right1.setVisibility(View.GONE);
                v_all.setVisibility(View.GONE);
                v_get.setVisibility(View.GONE);
                if (data2.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    hideNoData();
                    adapter.setData(data2);
                } else {
                    presenter.getData(sharePreferencesUtil.readUid(), page2, type);
                }

            }
        });
        rl_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                type = 3;

                v_left.setVisibility(View.GONE);
                v_right.setVisibility(View.GONE);
                v_right1.setVisibility(View.VISIBLE);
                v_all.setVisibility(View.GONE);
                v_get.setVisibility(View.GONE);
                if (data3.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    hideNoData();
                    adapter.setData(data3);
                } else {
                    presenter.getData(sharePreferencesUtil.readUid(), page3, type);
                }
            }
        });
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
    public void onSuccess(MyOrdersBean body) {
        // Both are ended because this response may answer either a pull-down or a load-more.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // 店铺
        adapter.setMoney(body.getHandMoney(), body.getStoreImg(), body.getStore());
        // A refresh stores the response's own list object as the tab's cache, so later load-mores
        // append to that same list. An empty refresh hides the list and shows the no-data view.
        if (isRefresh) {
            if (body.getData().size() < 1) {
                refreshLayout.setVisibility(View.GONE);
                showNoData(null);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                hideNoData();
            }
            // Any type other than 0 to 3 falls into the last branch and fills data4.
            if (type == 0) {
                data = body.getData();
                adapter.setData(data);
            } else if (type == 1) {
                data1 = body.getData();
                adapter.setData(data1);
            } else if (type == 2) {
                data2 = body.getData();
                adapter.setData(data2);
            } else if (type == 3) {
                data3 = body.getData();
                adapter.setData(data3);
            } else {
                data4 = body.getData();
                adapter.setData(data4);
            }
        } else {
            // A load-more appends to the tab's cache and hands the grown list to the adapter
            // again. An empty page means no more data: a toast is shown and the counter steps
            // back. For example, page1 is 3, load-more asks for 4, gets nothing, and page1 returns
            // to 3, so the next pull-up asks for 4 again.
            if (body.getData().size() > 0) {
                if (type == 0) {
                    data.addAll(body.getData());
                    adapter.setData(data);
                } else if (type == 1) {
                    data1.addAll(body.getData());
                    adapter.setData(data1);
                } else if (type == 2) {
                    data2.addAll(body.getData());
                    adapter.setData(data2);
                } else if (type == 3) {
                    data3.addAll(body.getData());
                    adapter.setData(data3);
                } else {
                    data4.addAll(body.getData());
                    adapter.setData(data4);
                }
            } else {
                ToastUtils.show(getActivity(), "没有更多了");
                stepPageBack();

            }
        }

    }

    /**
     * Steps the current tab's page counter back, so the next load-more asks for the same page.
     */
    private void stepPageBack() {
        // The final else takes every type not 0 to 3, which matches the branch order in onSuccess.
        if (type == 0) {
            page--;
        } else if (type == 1) {
            page1--;
        } else if (type == 2) {
            page2--;
        } else if (type == 3) {
            page3--;
        } else {
            page4--;
        }
    }


    @Override
    public void onFailed(String message) {
        // Both loading states end here too, so the layout does not stay refreshing after an error.
        // A failed refresh leaves the cached list and the reset counter as they were.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A failed load-more steps its tab's page back, so the next one asks for the same page.
        if (!isRefresh) {
            stepPageBack();
        }
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down takes the same steps as refresh: it resets the current tab's counter and
        // requests page 1.
        isRefresh = true;
        if (type == 0) {
            page = 1;
        }
        if (type == 1) {
            page1 = 1;
        }
        if (type == 2) {
            page2 = 1;
        }
        if (type == 3) {
            page3 = 1;
        }
        if (type == 4) {
            page4 = 1;
        }
        presenter.getData(sharePreferencesUtil.readUid(), 1, type);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Only the current tab's counter is incremented, and that page is requested. currentpage
        // would stay 1 only for a type outside 0 to 4. Returning true keeps the layout in its
        // loading-more state until onSuccess or onFailed calls endLoadingMore.
        isRefresh = false;
        int currentpage = 1;
        if (type == 0) {
            page++;
            currentpage = page;
        }
        if (type == 1) {
            page1++;
            currentpage = page1;
        }
        if (type == 2) {
            page2++;
            currentpage = page2;
        }
        if (type == 3) {
            page3++;
            currentpage = page3;
        }
        if (type == 4) {
            page4++;
            currentpage = page4;
        }
        presenter.getData(sharePreferencesUtil.readUid(), currentpage, type);
        return true;
    }
}
