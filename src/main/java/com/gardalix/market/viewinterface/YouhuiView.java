/*
 * Screen callbacks: progress, failure text, a YouhuiBean from onSuccess, or a ZanBean from
 * onGetCouponSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.YouhuiBean;
import com.gardalix.market.bean.ZanBean;

public interface YouhuiView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onGetCouponSuccess(ZanBean zanBean);
    void onSuccess(YouhuiBean youhuiBean);
}
