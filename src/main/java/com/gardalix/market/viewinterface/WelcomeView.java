/*
 * Screen callbacks: progress, text through onLoginFailed, onCheckCheck or onChargeFailed, and
 * success with a VersionBean or a LoginBean.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.LoginBean;
import com.gardalix.market.bean.VersionBean;

public interface WelcomeView {
    void showProgress();
    void hideProgress();
    void onLoginFailed(String msg);
    void onCheckCheck(String msg);
    void onCheckSuccess(VersionBean versionBean);
    void onChargeFailed(String msg);
    void onLoginSuccess(LoginBean loginBean);
}
