/*
 * Lists promotional activities in a ListView through HotActAdapter. The two entries are built in
 * code from fixed text and local image resources, then handed to the adapter once in onCreate;
 * nothing is loaded from a server.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.gardalix.market.R;
import com.gardalix.market.adapter.HotActAdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.YouhuiBean;

import java.util.ArrayList;
import java.util.List;

public class HotActActivity extends BaseActivity {


    private ListView rv_audio_info;
    private HotActAdapter adapter;
    private List<YouhuiBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_act);
        initTopView("热门活动", 1);
        rv_audio_info = findViewById(R.id.rv_audio_info);
        adapter = new HotActAdapter(this);
        rv_audio_info.setAdapter(adapter);
        // Each entry holds a title, a description and a drawable id, which the adapter is left to
        // render.
        YouhuiBean bean = new YouhuiBean();
        bean.setName("中秋豪礼送不停 全场5折优惠");
        bean.setDesc("本场活动即将开始，9月18日当天，新老用户可在所有掌购智能便利享受五折优惠，并有机会获得电冰箱、电视机、小米手机等礼物。");
        bean.setImg(R.mipmap.icon_06);

        YouhuiBean bean1 = new YouhuiBean();
        bean1.setName("有态度 高品质容器");
        bean1.setDesc("你是否想要像电视里的主厨一样作出色香味具全的美食，在此之前你需要高品质的容器。");
        bean1.setImg(R.mipmap.icon_07);

        beans.add(bean);
        beans.add(bean1);
        // The adapter receives the data after it is attached to the ListView, so it must refresh
        // itself when setData is called.
        adapter.setData(beans);
    }
}
