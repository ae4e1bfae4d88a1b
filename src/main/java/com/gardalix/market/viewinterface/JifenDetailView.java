package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.JifenDetailBean;

/**
 * Failure arrives through onLoginFailed, success carries a JifenDetailBean.
 */
public interface JifenDetailView {
    void showProgress();
    void hideProgress();
    void onLoginFailed(String msg);
    void onLoginSuccess(JifenDetailBean jifenDetailBean);
}
