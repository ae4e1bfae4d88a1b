/*
 * Screen callbacks: progress, failure text, or a ShareBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.ShareBean;

public interface ShareView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(ShareBean shareBean);
}
