/*
 * Store picker: onCreate registers a listener on the application's shared LocationService and
 * starts it, and the first fix stops the service and asks StoreLocationPresenter for stores near
 * that longitude and latitude. onSuccess then ticks the store matching the saved store id for the
 * chosen slot and gives the list to StoreItemdapter. onDestroy detaches the listener and stops the
 * service.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.gardalix.market.R;
import com.gardalix.market.adapter.StoreItemdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.StoreLocationBean;
import com.gardalix.market.bean.StoreLocationDataBean;
import com.gardalix.market.presenter.StoreLocationPresenter;
import com.gardalix.market.service.LocationService;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.StoreLocationView;

/**
 * 选择门店：按当前位置由近到远列出门店，当前门店打勾；换店由 StoreItemdapter 确认后返回 100。
 * "index" 为 0 选主门店（storeid），否则选收货地址的门店（storeid1）
 */
public class StoreLocationActivity extends BaseActivity implements StoreLocationView {
    private StoreItemdapter adapter;
    private StoreLocationPresenter presenter;
    private LocationService locationService;
    /**
     * 0 picks the main store's saved id and any other value the delivery address's; the adapter is
     * given the same value.
     */
    private int index;
    private BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 定位一次就够了
            locationService.stop();
            presenter.getData(location.getLongitude(), location.getLatitude());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location);
        initTopView("选择门店", 1);
        index = getIntent().getIntExtra("index", 0);
        RecyclerView rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StoreItemdapter(this, index);
        rcv.setAdapter(adapter);
        // The presenter is built before the service starts, so the listener always finds it set
        // when a fix arrives.
        presenter = new StoreLocationPresenter(this);
        locationService = BaseApplication.getInstance().locationService;
        locationService.registerListener(listener);
        locationService.start();
    }

    @Override
    protected void onDestroy() {
        // The service belongs to the application and outlives this screen, so the listener is
        // removed here; otherwise later fixes would still call into this destroyed activity.
        locationService.unregisterListener(listener);
        locationService.stop();
        super.onDestroy();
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
    public void onFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onChargeFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onSuccess(StoreLocationBean storeLocationBean) {
        String storeId = index == 0 ? SharePreferencesUtil.getInstance().readStoreId() : SharePreferencesUtil.getInstance().readStoreId1();
        for (StoreLocationDataBean store : storeLocationBean.getData()) {
            // Each store is checked only on an exact id match, so when no saved id matches, none
            // is ticked and any earlier tick is cleared.
            store.setCheck(store.getId().equals(storeId));
        }
        adapter.setProDate(storeLocationBean.getData());
    }
}
