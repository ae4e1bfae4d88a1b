/*
 * Screen callbacks: progress, a MessageBean or a BaseBean on success. Unlike onFailed,
 * onMessageFailed carries no text.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.MessageBean;

public interface MessageView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onMessageFailed();
    void onSuccess(MessageBean messageBean);
    void onMessageSuccess(BaseBean msgBean);
}
