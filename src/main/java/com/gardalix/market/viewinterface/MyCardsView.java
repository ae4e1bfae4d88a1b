/*
 * Screen callbacks: progress, failure text, a MyCardsBean from onSuccess, or a
 * GetClearBindStateBean from onClearSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.GetClearBindStateBean;
import com.gardalix.market.bean.MyCardsBean;

public interface MyCardsView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(MyCardsBean myCardsBean);
    void onClearSuccess(GetClearBindStateBean getClearBindStateBean);
}
