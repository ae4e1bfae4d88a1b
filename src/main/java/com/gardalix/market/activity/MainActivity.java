package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.fragment.FragmentPerson;
import com.gardalix.market.view.ViewIndicator;

/**
 * 主页：底部 ViewIndicator 切换 首页、发现、商品、个人中心
 */
public class MainActivity extends BaseActivity {
    private FragmentPerson fragmentPerson;
    /**
     * One slot per ViewIndicator tab; an empty slot shows an empty container.
     */
    private Fragment[] fragments;
    private int currentIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentPerson = new FragmentPerson();
        fragments = new Fragment[]{null, null, null, fragmentPerson};
        currentIndex = getIntent().getIntExtra("index", 0);
        // 所有页面一次加入，切换时只显示/隐藏
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                transaction.add(R.id.fl_content, fragments[i]);
                if (i != currentIndex) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commit();
        ViewIndicator indicator = (ViewIndicator) findViewById(R.id.indicator);
        indicator.setOnIndicateListener(new ViewIndicator.OnIndicateListener() {
            @Override
            public void onIndicate(View v, int which) {
                switchTab(which);
            }
        });
        ViewIndicator.setIndicator(currentIndex);
    }

    private void switchTab(int which) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[which] != null) {
            transaction.show(fragments[which]);
        }
        transaction.commit();
        currentIndex = which;
    }
}
