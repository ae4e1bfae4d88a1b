/*
 * Screen callbacks: progress, three failure callbacks taking text, and a LoginBean from
 * onLoginSuccess or a LoginMessageBean from onMessageSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.LoginBean;
import com.gardalix.market.bean.LoginMessageBean;

public interface LoginView {
    void showProgress();
    void hideProgress();
    void onLoginFailed(String msg);
    void onChargeFailed(String msg);
    void onMessageFailed(String msg);
    void onLoginSuccess(LoginBean loginBean);
    void onMessageSuccess(LoginMessageBean loginMessageBean);
}
