/*
 * Screen callbacks: progress, failure text, or a MyCollectBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.MyCollectBean;

public interface MyCollectView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(MyCollectBean myCollectBean);
}
