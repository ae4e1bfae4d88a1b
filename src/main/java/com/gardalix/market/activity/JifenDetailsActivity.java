/*
 * Lists how the user earned points. onCreate binds a JifenDetailsAdapter to a ListView and asks
 * the presenter for page 1 of the records for the stored uid. onSuccess hands the returned list to
 * the adapter and onFailed shows a toast. Only the first page is requested, because page is never
 * changed.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.gardalix.market.R;
import com.gardalix.market.adapter.JifenDetailsAdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.JifenDetailBean;
import com.gardalix.market.bean.YouhuiBean;
import com.gardalix.market.presenter.JifenDetailPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.JifenDetailView;

import java.util.ArrayList;
import java.util.List;

public class JifenDetailsActivity extends BaseActivity implements JifenDetailView {
    private ListView rv_audio_info;
    private JifenDetailsAdapter adapter;
    private JifenDetailPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;
    private List<YouhuiBean> beans = new ArrayList<>();
    private int page=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_hot_act layout, which supplies the ListView looked up below.
        setContentView(R.layout.activity_hot_act);
        initTopView("积分获取详情",1);
        rv_audio_info = findViewById(R.id.rv_audio_info);
        adapter = new JifenDetailsAdapter(this);
        presenter = new JifenDetailPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        rv_audio_info.setAdapter(adapter);
        // The page is sent as a string, here always "1".
        presenter.getData(sharePreferencesUtil.readUid(),page+"");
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
    public void onSuccess(JifenDetailBean body) {
        // The whole response list goes to the adapter in one call; nothing is kept in beans.
        adapter.setData(body.getData());
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(JifenDetailsActivity.this,message);
    }
}
