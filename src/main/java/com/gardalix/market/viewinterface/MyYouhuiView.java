/*
 * Screen callbacks: progress, failure text, or a YouhuiBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.YouhuiBean;

public interface MyYouhuiView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(YouhuiBean youhuiBean);
}
