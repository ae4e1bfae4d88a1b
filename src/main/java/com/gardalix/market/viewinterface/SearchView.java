/*
 * Screen callbacks: progress, text through onFailed or onChargeFailed, and a HotSaleBean from
 * either onSuccess or onGetHotSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.HotSaleBean;

public interface SearchView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onChargeFailed(String msg);
    void onSuccess(HotSaleBean hotSaleBean);
    void onGetHotSuccess(HotSaleBean hotSaleBean);
}
