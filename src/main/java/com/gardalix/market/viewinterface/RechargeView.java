/*
 * Screen callbacks: progress, failure text, or raw bytes on success.
 */
package com.gardalix.market.viewinterface;

public interface RechargeView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(byte[] bytes);
}
