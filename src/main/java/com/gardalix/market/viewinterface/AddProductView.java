/*
 * Screen callbacks: progress, a single failure callback taking text, and three successes carrying
 * an AddProductBean, a HomeProductBean and a HotSaleBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.AddProductBean;
import com.gardalix.market.bean.HomeProductBean;
import com.gardalix.market.bean.HotSaleBean;

public interface AddProductView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(AddProductBean addProductBean);

    void onHotSuccess(HomeProductBean homeProductBean);

    void onProductSuccess(HotSaleBean hotSaleBean);
}
