/*
 * Screen callbacks: progress, failure text, a PersonalImageBean from onSuccess, or a BaseBean from
 * onSaveSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.PersonalImageBean;

public interface PersonalImageView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(PersonalImageBean personalImageBean);
    void onSaveSuccess(BaseBean baseBean);
}
