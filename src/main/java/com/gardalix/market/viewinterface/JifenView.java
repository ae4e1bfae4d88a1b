package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.JifenBean;

/**
 * Failure arrives through onFailed, success carries a JifenBean.
 */
public interface JifenView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(JifenBean jifenBean);
}
