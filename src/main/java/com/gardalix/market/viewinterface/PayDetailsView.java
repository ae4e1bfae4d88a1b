/*
 * Screen callbacks: progress, failure text, or a PayDetailsBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.PayDetailsBean;

public interface PayDetailsView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(PayDetailsBean payDetailsBean);
}
