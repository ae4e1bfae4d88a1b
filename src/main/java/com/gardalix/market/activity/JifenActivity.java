/*
 * Shows the signed-in user's points total. onCreate reads the stored uid and asks the presenter
 * for the score, onSuccess writes it into tv_score, and a failure becomes a toast. toDetails opens
 * the points history screen.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.JifenBean;
import com.gardalix.market.presenter.JifenPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.JifenView;

public class JifenActivity extends BaseActivity implements JifenView {
    private SharePreferencesUtil sharePreferencesUtil;
    private TextView tv_score;
    private JifenPresenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        initTopView("我的积分",4);
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new JifenPresenter(this);
        tv_score = findViewById(R.id.tv_score);
        // The uid comes from shared preferences saved at login, and the request is made once per
        // creation of this activity.
        presenter.getData(sharePreferencesUtil.readUid());
    }

    /**
     * Takes a View so it fits the signature of a layout click handler; it only starts
     * JifenDetailsActivity.
     */
    public void toDetails(View view){
        startActivity(new Intent(this,JifenDetailsActivity.class));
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
    public void onSuccess(JifenBean body) {
        tv_score.setText(body.getData().getIntegralNum());
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(JifenActivity.this,message);
    }
}
