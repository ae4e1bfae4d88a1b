/*
 * Screen callbacks: progress, text through onFailed or onChargeFailed, or a StoreLocationBean on
 * success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.StoreLocationBean;

public interface StoreLocationView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onChargeFailed(String msg);
    void onSuccess(StoreLocationBean storeLocationBean);
}
