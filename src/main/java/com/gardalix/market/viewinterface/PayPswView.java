/*
 * Screen callbacks: progress, three failure callbacks taking text, and three successes. onSuccess
 * and onChangeSuccess each carry a ZanBean, and onMessageSuccess a LoginMessageBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.bean.ZanBean;

public interface PayPswView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onChargeFailed(String msg);
    void onMessageFailed(String msg);
    void onSuccess(ZanBean boolBean);
    void onChangeSuccess(ZanBean setChangeBean);
    void onMessageSuccess(LoginMessageBean loginMessageBean);
}
