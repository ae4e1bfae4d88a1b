/*
 * Screen callbacks: progress, text through onFailed or onCharge, or a BaseBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.BaseBean;

public interface EditNameView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onCharge(String msg);
    void onSuccess(BaseBean editNicknameBean);
}
