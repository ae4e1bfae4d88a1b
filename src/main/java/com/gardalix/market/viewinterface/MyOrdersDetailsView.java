/*
 * Screen callbacks: progress, failure text, a MyOrdersDetailsBean from onSuccess, or a BaseBean
 * from onRemoveSuccess.
 */
package com.gardalix.market.viewinterface;

import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.MyOrdersDetailsBean;

public interface MyOrdersDetailsView {
    void showProgress();
    void hideProgress();
    void onFailed(String msg);
    void onSuccess(MyOrdersDetailsBean myOrdersDetailsBean);
    void onRemoveSuccess(BaseBean baseBean);
}
