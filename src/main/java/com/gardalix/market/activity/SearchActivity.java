/*
 * Searches products by keyword and shows the results in a paged pull-to-refresh list. Two tag
 * areas sit beside it: past queries stored in SharePreferencesUtil, and hot products fetched from
 * SearchPresenter on start. A search can begin from the search button, a history tag or pull-down;
 * each resets page to 1 in replace mode and stores the query. Pull-up reuses that stored query
 * with the next page. onSuccess uses isRefresh to replace or append results, records the query in
 * history, and switches between the result list and ll_content.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.SearchProDataAdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.HotSaleBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.presenter.SearchPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.view.FlowLayout;
import com.gardalix.market.viewinterface.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ImageView iv_back;
    private TextView tv_search;
    private EditText ed_search;
    private RecyclerView rcv;
    private SearchPresenter presenter;
    private BGARefreshLayout refreshLayout;
    private boolean isRefresh = true;
    private int page = 1;
    /** The query of the search on show; load-more asks for its next page. */
    private String query = "";
    private SearchProDataAdapter adapter;

    private FlowLayout mFlowLayout;
    private FlowLayout mFlowLayout1;
    private LinearLayout ll_content;
    private LayoutInflater mInflater;
    private String[] mVals = new String[]{"Java", "Android", "iOS", "Python",
            "Mac OS", "PHP", "JavaScript", "Objective-C", "Groovy", "Pascal", "Ruby", "Go", "Swift"};
    private List<ProductDataBean> prodata = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        iv_back = findViewById(R.id.iv_back);
        tv_search = findViewById(R.id.tv_search);
        ed_search = findViewById(R.id.ed_search);
        ll_content = findViewById(R.id.ll_content);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFlowView();
        presenter = new SearchPresenter(this);
        rcv = findViewById(R.id.rcv);
        refreshLayout = findViewById(R.id.sv_refresh);
        adapter = new SearchProDataAdapter(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        viewHolder.setPullDownRefreshText("往下拉！");
        viewHolder.setRefreshingText("正在刷！");
        viewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(viewHolder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(linearLayoutManager);
        rcv.setAdapter(adapter);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh = true;
                page = 1;
                // The box text is captured here, so later edits don't change which query the
                // pull-up pages continue.
                query = ed_search.getText().toString();
                presenter.getData(query, page + "");
            }
        });
        presenter.getHotData();
    }

    /**
     * Takes a View so it matches the android:onClick handler signature. It opens
     * StoreDetailsActivity without an "id" extra.
     */
    public void ToDetails(View view) {
        startActivity(new Intent(this, StoreDetailsActivity.class));
    }

    /**
     * Saving an empty string and redrawing leaves the history area blank, since "".split(",")
     * yields one empty entry, which initData skips.
     */
    public void clearHistory(View view) {
        SharePreferencesUtil.getInstance().saveHistorySearch("");
        initData();
    }

    private void initFlowView() {
        mInflater = LayoutInflater.from(this);
        mFlowLayout = findViewById(R.id.flowlayout);
        mFlowLayout1 = findViewById(R.id.flowlayout1);
        initData();
    }

    /**
     * The parameter shadows the prodata field, so each tag opens the product at its own index in
     * the hot list, not in the search results.
     */
    private void initHotData(final List<ProductDataBean> prodata) {
        mFlowLayout1.removeAllViews();
        for (int i = 0; i < prodata.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(
                    R.layout.item_search_history, mFlowLayout1, false);
            tv.setText(prodata.get(i).getProName());
            String keyword = tv.getText().toString();
            // Copied into a final local because the anonymous listener can only capture
            // effectively final values, and the loop variable i changes.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SearchActivity.this, StoreDetailsActivity.class)
                            .putExtra("id", prodata.get(position).getProId()));
                }
            });
            mFlowLayout1.addView(tv);
        }
    }

    private void initData() {
        // History is one comma-joined string such as "shoes,tea,". split drops the trailing empty
        // piece, giving ["shoes","tea"], and the reverse loop shows "tea" first, so the most
        // recently added query leads.
        String[] history_array = SharePreferencesUtil.getInstance().readHistorySearch().split(",");
        mFlowLayout.removeAllViews();
        for (int i = history_array.length - 1; i >= 0; i--) {

            // Skips empty pieces, which come from an empty history string or doubled commas.
            if (!history_array[i].equals("")) {
                TextView tv = (TextView) mInflater.inflate(
                        R.layout.item_search_history, mFlowLayout, false);
                tv.setText(history_array[i]);
                final String keyword = tv.getText().toString();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The box is filled first because onSuccess compares and records the box
                        // text, not query.
                        ed_search.setText(keyword);
                        // a new search starts from the first page
                        isRefresh = true;
                        page = 1;
                        query = ed_search.getText().toString();
                        presenter.getData(query, page + "");
                    }
                });
                mFlowLayout.addView(tv);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        // Pull-down rereads the box, so text edited since the last search becomes the new query.
        query = ed_search.getText().toString();
        presenter.getData(query, page + "");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        page++;
        presenter.getData(query, page + "");
        // Returning true keeps the layout in its loading-more state until a callback calls
        // endLoadingMore.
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
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        if (isRefresh) {
            if (body.getData().size() > 0) {
                ToastUtils.show(this, "搜索完成");
                refreshLayout.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                prodata = body.getData();
                adapter.setProDate(updateData(prodata));
                String history = SharePreferencesUtil.getInstance().readHistorySearch();
                // The query is appended only when the stored string does not already contain the
                // box text. An empty box is always contained, so blank searches are never
                // recorded.
                if (!history.contains(ed_search.getText().toString())) {
                    SharePreferencesUtil.getInstance().saveHistorySearch(history + ed_search.getText().toString() + ",");
                }
                // Redraws the history tags so the new query appears first.
                initData();
            } else {
                // When nothing matches, the list is hidden and ll_content is shown. The adapter
                // still gets the empty list, so old results are cleared from it.
                ToastUtils.show(this, "没有搜索到商品");
                prodata = body.getData();
                adapter.setProDate(updateData(prodata));
                refreshLayout.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
            }
        } else {
            if (body.getData().size() > 0) {
                ToastUtils.show(this, "加载更多成功");
                // Appends to the list taken from the first page's response, then passes the whole
                // list to the adapter again.
                prodata.addAll(body.getData());
                adapter.setProDate(updateData(prodata));
            } else {
                // An empty page marks the end. For example, an empty page 3 sets page back to 2,
                // so another pull-up asks for page 3 again.
                page--;
                ToastUtils.show(this, "没有更多了");
            }
        }
    }

    @Override
    public void onGetHotSuccess(HotSaleBean body) {
        initHotData(body.getData());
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
    public void onChargeFailed(String message) {
        // Unlike onFailed, this returns to a fresh state: page 1 in replace mode, with the list
        // hidden and ll_content shown. A pull-up made right after would ask for page 2.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        ToastUtils.show(this, message);
        refreshLayout.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        isRefresh = true;
        page = 1;
    }
}
