/*
 * Screen callbacks: progress, failure text, or an OrderYouhuiBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.OrderYouhuiBean;

public interface OrderYouhuiView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(OrderYouhuiBean orderYouhuiBean);
}
