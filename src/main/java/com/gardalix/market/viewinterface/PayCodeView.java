/*
 * Screen callbacks: progress, text through onFailed or onZxingFailed, and three successes.
 * onPaySuccess and onOrderPaySuccess both carry a PaySuccessBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.PaySuccessBean;
import com.gardalix.market.bean.ZxingPayBean;

public interface PayCodeView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onPaySuccess(PaySuccessBean paySuccessBean);
    void onZxingPaySuccess(ZxingPayBean payBean);

    void onZxingFailed(String msg);

    void onOrderPaySuccess(PaySuccessBean paySuccessBean);
}
