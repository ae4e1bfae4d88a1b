/*
 * Screen callbacks: progress, failure text, a ZxingPayDetailBean from onSuccess, or a BaseBean
 * from onPaySuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.ZxingPayDetailBean;

public interface ZxingPayDetailView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(ZxingPayDetailBean zxingPayDetailBean);
    void onPaySuccess(BaseBean zxingPayBean);
}
