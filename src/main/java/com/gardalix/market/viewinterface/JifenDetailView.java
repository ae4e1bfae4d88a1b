package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.JifenDetailBean;

/**
 * Failure arrives through onFailed, success carries a JifenDetailBean.
 */
public interface JifenDetailView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(JifenDetailBean jifenDetailBean);
}
