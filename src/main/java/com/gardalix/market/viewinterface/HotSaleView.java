/*
 * Screen callbacks: progress, failure text, or a HotSaleBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.HotSaleBean;

public interface HotSaleView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(HotSaleBean hotSaleBean);
}
