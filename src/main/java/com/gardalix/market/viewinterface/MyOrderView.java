/*
 * Screen callbacks: progress, failure text, or a MyOrderBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.MyOrderBean;

public interface MyOrderView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(MyOrderBean myOrderBean);
}
