package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.JifenBean;

/**
 * Failure arrives through onLoginFailed, success carries a JifenBean.
 */
public interface JifenView {
    void showProgress();
    void hideProgress();
    void onLoginFailed(String msg);
    void onLoginSuccess(JifenBean jifenBean);
}
