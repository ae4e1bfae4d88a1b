/*
 * Screen callbacks: progress, three failure callbacks that take text, and two success results, a
 * ZanBean and a LoginMessageBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.bean.ZanBean;

public interface AddCardView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onChargeFailed(String msg);
    void onMessageFailed(String msg);
    void onSuccess(ZanBean baseBean);
    void onMessageSuccess(LoginMessageBean loginMessageBean);
}
