package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.ZanBean;

/**
 * Screen callbacks: progress shown and hidden, then failure text or the unbind result, a ZanBean.
 */
public interface ClearBindView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(ZanBean clearBindBean);
}
