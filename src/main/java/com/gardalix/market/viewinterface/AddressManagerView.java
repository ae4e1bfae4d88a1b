/*
 * Screen callbacks: progress, failure text, an AddressManagerBean from onSuccess, or a BaseBean
 * from onRemoveSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.AddressManagerBean;
import com.gardalix.market.bean.BaseBean;

public interface AddressManagerView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(AddressManagerBean addressManagerBean);
    void onRemoveSuccess(BaseBean baseBean);
}
