package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.WalletBean;
import com.gardalix.market.bean.WalletRechargeBean;

/**
 * onFailed is the only failure callback for both wallet and recharge results.
 */
public interface WalletView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(WalletBean walletBean);
    void onRechargeSuccess(WalletRechargeBean walletRechargeBean);
}
