/*
 * Screen callbacks: progress, failure text through onFailed or onYouhuiFailed, and four successes
 * carrying a BuyCarBean, a BaseBean, a PaySubmitBean and an OrderYouhuiBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.BuyCarBean;
import com.gardalix.market.bean.OrderYouhuiBean;
import com.gardalix.market.bean.PaySubmitBean;

public interface BuyCarView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(BuyCarBean buyCarBean);
    void onTimeSuccess(BaseBean baseBean);
    void onSubmitSuccess(PaySubmitBean payBean);
    void onYouhuiFailed(String msg);
    void onCouponSuccess(OrderYouhuiBean orderYouhuiBean);
}
