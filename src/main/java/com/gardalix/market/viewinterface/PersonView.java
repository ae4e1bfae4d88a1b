/*
 * Screen callbacks: progress, failure text, a PersonBean from onSuccess, or a MessageBean from
 * onMessageSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.MessageBean;
import com.gardalix.market.bean.PersonBean;

public interface PersonView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(PersonBean personBean);
    void onMessageSuccess(MessageBean messageBean);
}
