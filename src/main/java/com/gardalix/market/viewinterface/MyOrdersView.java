/*
 * Screen callbacks: progress, failure text, or a MyOrdersBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.MyOrdersBean;

public interface MyOrdersView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(MyOrdersBean myOrdersBean);
}
