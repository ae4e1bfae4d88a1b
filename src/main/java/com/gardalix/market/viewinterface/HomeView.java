/*
 * Screen callbacks: progress, a single failure callback taking text, and four successes, each with
 * its own bean: HomeBean, AddProductBean, HomeProductBean and HomeTipBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.AddProductBean;
import com.gardalix.market.bean.HomeBean;
import com.gardalix.market.bean.HomeProductBean;
import com.gardalix.market.bean.HomeTipBean;

public interface HomeView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(HomeBean bean);
    void onKindSuccess(AddProductBean addProductBean);

    void onGetProSuccess(HomeProductBean homeProductBean);

    void onTipSuccess(HomeTipBean homeTipBean);
}
