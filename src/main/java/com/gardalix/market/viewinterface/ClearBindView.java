package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.ZanBean;

/**
 * Callbacks are named onLogin* though success carries a ZanBean.
 */
public interface ClearBindView {
    void showProgress();
    void hideProgress();
    void onLoginFailed(String msg);
    void onLoginSuccess(ZanBean clearBindBean);
}
