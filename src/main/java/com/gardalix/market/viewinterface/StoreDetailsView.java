/*
 * Screen callbacks: progress, failure text, a StoreDetailBean from onSuccess, and four more
 * successes. onCollectSuccess and onZanSuccess each have a cancel form, and all four carry a
 * ZanBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.StoreDetailBean;
import com.gardalix.market.bean.ZanBean;

public interface StoreDetailsView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(StoreDetailBean storeDetailBean);
    void onCollectSuccess(ZanBean boolBean);
    void onCollectCancelSuccess(ZanBean cancelCollectBean);
    void onZanSuccess(ZanBean boolBean);
    void onZanCancelSuccess(ZanBean cancelZanBean);
}
