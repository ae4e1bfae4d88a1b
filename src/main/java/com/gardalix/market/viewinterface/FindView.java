package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.FindBean;
import com.gardalix.market.bean.ZanBean;

/**
 * Success for load and coupon differ; failure uses onLoginFailed for both.
 */
public interface FindView {
    void showProgress();
    void hideProgress();
    void onLoginFailed(String msg);
    void onLoginSuccess(FindBean findBean);
    void onGetCouponSuccess(ZanBean baseBean);
}
