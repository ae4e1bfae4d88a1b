/*
 * Screen callbacks: progress, text through onFailed or onChargeFailed, or a BaseBean on success.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.BaseBean;

public interface AddAddressView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onChargeFailed(String msg);
    void onSuccess(BaseBean baseBean);
}
