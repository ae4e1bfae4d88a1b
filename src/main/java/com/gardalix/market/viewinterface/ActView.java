/*
 * Screen callbacks: progress on and off, then either failure text or an ActBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.ActBean;

public interface ActView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(ActBean actBean);
}
