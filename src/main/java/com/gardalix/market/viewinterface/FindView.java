package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.FindBean;
import com.gardalix.market.bean.ZanBean;

/**
 * Success for load and coupon differ; failure uses onFailed for both.
 */
public interface FindView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(FindBean findBean);
    void onGetCouponSuccess(ZanBean baseBean);
}
